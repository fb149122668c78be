/*
 * Serializable container for the dedup role statuses of one data store, referenced from
 * DataStoreStatus.GDDStoreStatus: one primary (index) role plus arrays of data roles and hash
 * roles.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/** Status of the dedup roles of a data store. */
public class DedupInstanceStatus implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private DedupPrimaryRoleStatus primaryRoleStatus;
    /**
     * The arrays are stored and returned as the same references, so writing into a returned array
     * changes this object. Both are null until set and may differ in length.
     */
    private DedupDataRoleStatus[] dataRoleStatusArray;
    private DedupHashRoleStatus[] hashRoleStatusArray;

    public DedupPrimaryRoleStatus getPrimaryRoleStatus() {
        return primaryRoleStatus;
    }

    public void setPrimaryRoleStatus(DedupPrimaryRoleStatus primaryRoleStatus) {
        this.primaryRoleStatus = primaryRoleStatus;
    }

    public DedupDataRoleStatus[] getDataRoleStatusArray() {
        return dataRoleStatusArray;
    }

    public void setDataRoleStatusArray(DedupDataRoleStatus[] dataRoleStatusArray) {
        this.dataRoleStatusArray = dataRoleStatusArray;
    }

    public DedupHashRoleStatus[] getHashRoleStatusArray() {
        return hashRoleStatusArray;
    }

    public void setHashRoleStatusArray(DedupHashRoleStatus[] hashRoleStatusArray) {
        this.hashRoleStatusArray = hashRoleStatusArray;
    }
}
