/*
 * A serializable bean that carries everything IRPSDataStoreService.submitDataSeedingJob needs for
 * one seeding job. The source is a server and data store pair or a share folder with its path and
 * credentials. The target is always a server and data store pair. The nodes to copy are listed as
 * ProtectedNodeInDestination entries. The accessors only store and return the values and check
 * nothing.
 */
package com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore;

import java.util.List;

import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;

/** A data seeding (migration) job: copy the recovery points of seedingNodes from a source data store, or from a share folder (sourceRpsNodeId -1), to a target data store. */
public class DataSeedingJobScript implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Together with sourceDataStoreUuid this picks the source store, the same way
     * getDataStoreByGuid picks a store by node id and uuid.
     */
    private int sourceRpsNodeId;
    private String sourceDataStoreUuid;
    /**
     * Together with targetDataStoreUuid this picks where the recovery points go.
     */
    private int targetRpsNodeId;
    private String targetDataStoreUuid;
    /**
     * The nodes to seed, in the same type that getNodesFromDataStroe and getNodesFromShareFolder
     * return. The list is held by reference, so later changes by the caller show here.
     */
    private List<ProtectedNodeInDestination> seedingNodes;
    /**
     * Its default is false, and nothing here keeps it in step with sourceRpsNodeId.
     */
    private boolean fromShareFolder;
    private String srcShareFolderPath;
    private String srcShareFolderUserName;
    /**
     * Held as a plain String and serialized with the rest of the script.
     */
    private String srcShareFolderPassword;
    /**
     * A list of password strings, held by reference like seedingNodes and serialized with the
     * script.
     */
    private List<String> sessionPasswordPool;

    public int getSourceRpsNodeId() {
        return sourceRpsNodeId;
    }

    public void setSourceRpsNodeId(int sourceRpsNodeId) {
        this.sourceRpsNodeId = sourceRpsNodeId;
    }

    public String getSourceDataStoreUuid() {
        return sourceDataStoreUuid;
    }

    public void setSourceDataStoreUuid(String sourceDataStoreUuid) {
        this.sourceDataStoreUuid = sourceDataStoreUuid;
    }

    public int getTargetRpsNodeId() {
        return targetRpsNodeId;
    }

    public void setTargetRpsNodeId(int targetRpsNodeId) {
        this.targetRpsNodeId = targetRpsNodeId;
    }

    public String getTargetDataStoreUuid() {
        return targetDataStoreUuid;
    }

    public void setTargetDataStoreUuid(String targetDataStoreUuid) {
        this.targetDataStoreUuid = targetDataStoreUuid;
    }

    public List<ProtectedNodeInDestination> getSeedingNodes() {
        return seedingNodes;
    }

    public void setSeedingNodes(List<ProtectedNodeInDestination> seedingNodes) {
        this.seedingNodes = seedingNodes;
    }

    public boolean isFromShareFolder() {
        return fromShareFolder;
    }

    public void setFromShareFolder(boolean fromShareFolder) {
        this.fromShareFolder = fromShareFolder;
    }

    public String getSrcShareFolderPath() {
        return srcShareFolderPath;
    }

    public void setSrcShareFolderPath(String srcShareFolderPath) {
        this.srcShareFolderPath = srcShareFolderPath;
    }

    public String getSrcShareFolderUserName() {
        return srcShareFolderUserName;
    }

    public void setSrcShareFolderUserName(String srcShareFolderUserName) {
        this.srcShareFolderUserName = srcShareFolderUserName;
    }

    public String getSrcShareFolderPassword() {
        return srcShareFolderPassword;
    }

    public void setSrcShareFolderPassword(String srcShareFolderPassword) {
        this.srcShareFolderPassword = srcShareFolderPassword;
    }

    public List<String> getSessionPasswordPool() {
        return sessionPasswordPool;
    }

    public void setSessionPasswordPool(List<String> sessionPasswordPool) {
        this.sessionPasswordPool = sessionPasswordPool;
    }
}
