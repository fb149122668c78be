/*
 * Two-state enum; NodeManageResult carries a three-state equivalent.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/** Whether this console manages a node. */
public enum NodeManagedStatus {
    Unmanaged,
    Managed
}
