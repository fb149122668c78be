/*
 * A serializable result of IRPSNodeService.importRpsNodes.
 */
package com.ca.arcserve.edge.app.rps.webservice.contract.rps.node;

import java.util.List;

/** Result of importing servers: ids of those the console already had. */
public class AddRpsNodesResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Node ids held by reference; null when the setter was never called.
     */
    private List<Integer> haveExistedRpsNodeIds;

    public List<Integer> getHaveExistedRpsNodeIds() {
        return haveExistedRpsNodeIds;
    }

    public void setHaveExistedRpsNodeIds(List<Integer> haveExistedRpsNodeIds) {
        this.haveExistedRpsNodeIds = haveExistedRpsNodeIds;
    }
}
