/*
 * Permission constants for node creation, plan creation and six data store actions, compared as
 * enum identities.
 */
package com.arcserve.edge.rbac.model;

/**
 * Permissions checked before a menu item or button is offered.
 */
public enum PermissionIdentity {
    NODE_CREATE,
    PLAN_CREATE,
    DATASTORE_VIEW,
    DATASTORE_CREATE,
    DATASTORE_UPDATE,
    DATASTORE_DELETE,
    DATASTORE_IMPORT,
    DATASTORE_RPS_JUMPSATRT
}
