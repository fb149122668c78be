/*
 * Wraps the gateway's numeric record id in its own serializable type; an unset id reads 0.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.gateway;

/** Id of a gateway (site). */
public class GatewayId implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int recordId;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
