/*
 * Serializable disk figures of the dedup index location, the primary role that DedupInstanceStatus
 * keeps singly, with one health value.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/** Disk usage of the dedup index (primary role). */
public class DedupPrimaryRoleStatus implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Same shape as DataStoreCommonStatus but with index-named fields and no shared base, so code
     * that handles both must read each type separately. Sizes start at 0 and healthStatus at null.
     */
    private long indexDirSize;
    private long indexVolumeFreeSize;
    private long indexVolumeTotalSize;
    private DataStoreHealthStatus healthStatus;

    public long getIndexDirSize() {
        return indexDirSize;
    }

    public void setIndexDirSize(long indexDirSize) {
        this.indexDirSize = indexDirSize;
    }

    public long getIndexVolumeFreeSize() {
        return indexVolumeFreeSize;
    }

    public void setIndexVolumeFreeSize(long indexVolumeFreeSize) {
        this.indexVolumeFreeSize = indexVolumeFreeSize;
    }

    public long getIndexVolumeTotalSize() {
        return indexVolumeTotalSize;
    }

    public void setIndexVolumeTotalSize(long indexVolumeTotalSize) {
        this.indexVolumeTotalSize = indexVolumeTotalSize;
    }

    public DataStoreHealthStatus getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(DataStoreHealthStatus healthStatus) {
        this.healthStatus = healthStatus;
    }
}
