/*
 * Extends RpsNode with one data store, so each row for a server's store also carries all of the
 * server's fields. The copying constructor takes every server field through its setter and then
 * adds the store. equals and hashCode build on RpsNode's checks by adding the store.
 */
package com.ca.arcserve.edge.app.rps.webservice.contract.rps.node;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;

/**
 * A data store row handed to menus and panels: the fields of its server plus the data store.
 * Equal when both the server and the data store are equal.
 */
public class RPSDataStoreNode extends RpsNode {
    private static final long serialVersionUID = 1L;

    private DataStoreStatusListElem datastoreInfo;

    public RPSDataStoreNode() {
    }

    /**
     * Copies the server's fields one by one, while the list and the Date are shared with node
     * rather than copied. A field added to RpsNode must also be copied here, or it stays at its
     * default. node must not be null.
     */
    public RPSDataStoreNode(RpsNode node, DataStoreStatusListElem datastoreInfo) {
        setNode_id(node.getNode_id());
        setNode_name(node.getNode_name());
        setNode_description(node.getNode_description());
        setUsername(node.getUsername());
        setPassword(node.getPassword());
        setMajor_version(node.getMajor_version());
        setMinor_version(node.getMinor_version());
        setBuild_number(node.getBuild_number());
        setUpdate_version(node.getUpdate_version());
        setSiteName(node.getSiteName());
        setPolicy_count(node.getPolicy_count());
        setDataStoreModels(node.getDataStoreModels());
        setManaged(node.getManaged());
        setDeployTaskStatus(node.getDeployTaskStatus());
        setRemoteDeployStatus(node.getRemoteDeployStatus());
        setRemoteDeployTime(node.getRemoteDeployTime());
        this.datastoreInfo = datastoreInfo;
    }

    public DataStoreStatusListElem getDatastoreInfo() {
        return datastoreInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // super.equals already requires the exact same class, so the cast below cannot fail.
        if (!super.equals(obj)) {
            return false;
        }
        DataStoreStatusListElem other = ((RPSDataStoreNode) obj).datastoreInfo;
        return datastoreInfo == null ? other == null : datastoreInfo.equals(other);
    }

    @Override
    public int hashCode() {
        // Built the same way as equals. For example, node_id 5 with a store hash of 2 gives 31 * 5
        // + 2 = 157, and a null store adds 0.
        return 31 * super.hashCode() + (datastoreInfo == null ? 0 : datastoreInfo.hashCode());
    }
}
