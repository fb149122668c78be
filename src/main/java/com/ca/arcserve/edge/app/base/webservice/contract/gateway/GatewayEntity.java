/*
 * Serializable pair of a gateway id and a display name. The numeric record id sits inside its own
 * GatewayId object, so reaching it takes getId().getRecordId(). That call throws
 * NullPointerException if the id was never set.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.gateway;

/** A gateway (site) through which the console reaches nodes. */
public class GatewayEntity implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private GatewayId id;
    private String name;

    public GatewayId getId() {
        return id;
    }

    public void setId(GatewayId id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
