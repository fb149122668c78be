/*
 * Maps each deployment state to a fixed int through value(). Nodes store these ints, not ordinals,
 * so existing numbers must stay as they are when constants are added or reordered. There is no
 * lookup from an int back to a constant here.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/** Deployment status of a node (RpsNode/Node remoteDeployStatus holds value()). */
public enum DeployStatus {
    NONE(0),
    DEPLOY_PENDING_SCHEDULE(1),
    DEPLOY_RUNNING(2),
    DEPLOY_SUCCESS(3),
    DEPLOY_FAILED(4),
    DEPLOY_CANCELED(5);

    private final int value;

    private DeployStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
