/*
 * A serializable bean for one Recovery Point Server as the management service lists it. It holds
 * identity, credentials, version parts, deployment status and the server's data stores. Identity
 * is node_id alone, because equals and hashCode look at nothing else. Collections and stores can
 * therefore hold one entry per server even when other fields differ. RPSDataStoreNode copies all
 * of these fields into its rows.
 */
package com.ca.arcserve.edge.app.rps.webservice.contract.rps.node;

import java.util.Date;
import java.util.List;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManagedStatus;

/** A Recovery Point Server known to the console, with its data stores (dataStoreModels). Equal by node_id. */
public class RpsNode implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The only field that equals and hashCode read.
     */
    private int node_id;
    private String node_name;
    private String node_description;
    private String username;
    /**
     * Held as a plain String, serialized with the node and copied into each RPSDataStoreNode.
     */
    private String password;
    /**
     * The version parts are separate Strings, so comparing them orders them as text, not as
     * numbers.
     */
    private String major_version;
    private String minor_version;
    private String build_number;
    private String update_version;
    private String siteName;
    private int policy_count;
    /**
     * The server's data stores, held by reference. RPSDataStoreNode rows share this same list.
     */
    private List<DataStoreStatusListElem> dataStoreModels;
    private NodeManagedStatus managed;
    /**
     * deployTaskStatus and remoteDeployStatus are plain int codes that default to 0.
     */
    private int deployTaskStatus;
    private int remoteDeployStatus;
    /**
     * null until set; it is shared, not copied, by RPSDataStoreNode.
     */
    private Date remoteDeployTime;

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getNode_description() {
        return node_description;
    }

    public void setNode_description(String node_description) {
        this.node_description = node_description;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMajor_version() {
        return major_version;
    }

    public void setMajor_version(String major_version) {
        this.major_version = major_version;
    }

    public String getMinor_version() {
        return minor_version;
    }

    public void setMinor_version(String minor_version) {
        this.minor_version = minor_version;
    }

    public String getBuild_number() {
        return build_number;
    }

    public void setBuild_number(String build_number) {
        this.build_number = build_number;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getPolicy_count() {
        return policy_count;
    }

    public void setPolicy_count(int policy_count) {
        this.policy_count = policy_count;
    }

    public List<DataStoreStatusListElem> getDataStoreModels() {
        return dataStoreModels;
    }

    public void setDataStoreModels(List<DataStoreStatusListElem> dataStoreModels) {
        this.dataStoreModels = dataStoreModels;
    }

    public NodeManagedStatus getManaged() {
        return managed;
    }

    public void setManaged(NodeManagedStatus managed) {
        this.managed = managed;
    }

    public int getDeployTaskStatus() {
        return deployTaskStatus;
    }

    public void setDeployTaskStatus(int deployTaskStatus) {
        this.deployTaskStatus = deployTaskStatus;
    }

    public int getRemoteDeployStatus() {
        return remoteDeployStatus;
    }

    public void setRemoteDeployStatus(int remoteDeployStatus) {
        this.remoteDeployStatus = remoteDeployStatus;
    }

    public Date getRemoteDeployTime() {
        return remoteDeployTime;
    }

    public void setRemoteDeployTime(Date remoteDeployTime) {
        this.remoteDeployTime = remoteDeployTime;
    }

    /**
     * The classes are compared with getClass rather than instanceof, so subclass rows compare only
     * among themselves. For example, two RpsNode objects with node_id 7 and different names are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A data store row (RPSDataStoreNode) is never equal to its server row.
        return obj != null && obj.getClass() == getClass() && ((RpsNode) obj).node_id == node_id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which is consistent with equals because equal nodes share
        // node_id.
        return node_id;
    }
}
