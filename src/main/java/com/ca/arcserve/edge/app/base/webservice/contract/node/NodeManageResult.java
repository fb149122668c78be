/*
 * Serializable result pairing the managing-console status with that console's name. The status is
 * a nested three-way enum, finer than NodeManagedStatus, which only says managed or not.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/** Which console manages a node, and the name of that console. */
public class NodeManageResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With ManagedByAnotherConsole, the console name field tells which other console manages the
     * node.
     */
    public enum NodeManagedStatusByConsole {
        NotManaged,
        ManagedByCurrentConsole,
        ManagedByAnotherConsole
    }

    private NodeManagedStatusByConsole managedStatus;
    private String mnanagedConsoleName;

    public NodeManagedStatusByConsole getManagedStatus() {
        return managedStatus;
    }

    public void setManagedStatus(NodeManagedStatusByConsole managedStatus) {
        this.managedStatus = managedStatus;
    }

    public String getMnanagedConsoleName() {
        return mnanagedConsoleName;
    }

    public void setMnanagedConsoleName(String mnanagedConsoleName) {
        this.mnanagedConsoleName = mnanagedConsoleName;
    }
}
