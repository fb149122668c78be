/*
 * Serializable filter with two keys, both needed to pick one history: the data store key as text
 * and the server id. Values that were never set read null and 0.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.jobhistory;

/** Selects the job history of one data store (datastoreUUID = datastore_name) on one server. */
public class JobHistoryFilter implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String datastoreUUID;
    private int serverId;

    public String getDatastoreUUID() {
        return datastoreUUID;
    }

    public void setDatastoreUUID(String datastoreUUID) {
        this.datastoreUUID = datastoreUUID;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
