/*
 * Adds two fields to the base registration info. An import can then pass a server's machine kind
 * and deploy target through importRpsNodes, which takes the base type.
 */
package com.ca.arcserve.edge.app.rps.webservice.contract.rps.node;

import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

/** A Recovery Point Server to import, with the deployment to run on it. */
public class NodeRegistrationInfoForRPS extends NodeRegistrationInfo {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false.
     */
    private boolean physicsMachine;
    /**
     * null until the setter is called.
     */
    private DeployTargetDetail targetDetail;

    public boolean isPhysicsMachine() {
        return physicsMachine;
    }

    public void setPhysicsMachine(boolean physicsMachine) {
        this.physicsMachine = physicsMachine;
    }

    public DeployTargetDetail getTargetDetail() {
        return targetDetail;
    }

    public void setTargetDetail(DeployTargetDetail targetDetail) {
        this.targetDetail = targetDetail;
    }
}
