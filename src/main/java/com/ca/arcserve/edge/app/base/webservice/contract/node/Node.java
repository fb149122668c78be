/*
 * Serializable bean for one node in deploy commands. remoteDeployStatus is a raw int rather than a
 * DeployStatus, so callers convert between the two. A fresh Node reads 0, which is the value of
 * DeployStatus.NONE.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/** A node for the deploy commands: id, host name and deployment status (a DeployStatus value). */
public class Node implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String hostname;
    private int remoteDeployStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public int getRemoteDeployStatus() {
        return remoteDeployStatus;
    }

    public void setRemoteDeployStatus(int remoteDeployStatus) {
        this.remoteDeployStatus = remoteDeployStatus;
    }
}
