/*
 * Groups a data store's ProtectedNodeInDestination entries under one plan, in the form that
 * getNodesFromDataStroe returns.
 */
package com.ca.arcserve.edge.app.rps.webservice.contract.rps.node;

import java.util.List;

/** A plan that has recovery points in a data store, with its nodes. */
public class PlanInDestination implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * planUuid identifies the plan, while planName is carried next to it as text.
     */
    private String planUuid;
    private String planName;
    /**
     * Held by reference; each entry also carries a planName field of its own.
     */
    private List<ProtectedNodeInDestination> nodeList;

    public String getPlanUuid() {
        return planUuid;
    }

    public void setPlanUuid(String planUuid) {
        this.planUuid = planUuid;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public List<ProtectedNodeInDestination> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<ProtectedNodeInDestination> nodeList) {
        this.nodeList = nodeList;
    }
}
