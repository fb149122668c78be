/*
 * Serializable holder of three size figures and one health value for a data store destination.
 * DedupDataRoleStatus inherits all four, so a field added here appears in both.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/** Disk usage of the data store destination. */
public class DataStoreCommonStatus implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The long size fields start at 0 and healthStatus at null until a setter runs, so a zero
     * reading cannot be told apart from one never filled in.
     */
    private long dataDirSize;
    private long dataVolumeFreeSize;
    private long dataVolumeTotalSize;
    private DataStoreHealthStatus healthStatus;

    public long getDataDirSize() {
        return dataDirSize;
    }

    public void setDataDirSize(long dataDirSize) {
        this.dataDirSize = dataDirSize;
    }

    public long getDataVolumeFreeSize() {
        return dataVolumeFreeSize;
    }

    public void setDataVolumeFreeSize(long dataVolumeFreeSize) {
        this.dataVolumeFreeSize = dataVolumeFreeSize;
    }

    public long getDataVolumeTotalSize() {
        return dataVolumeTotalSize;
    }

    public void setDataVolumeTotalSize(long dataVolumeTotalSize) {
        this.dataVolumeTotalSize = dataVolumeTotalSize;
    }

    public DataStoreHealthStatus getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(DataStoreHealthStatus healthStatus) {
        this.healthStatus = healthStatus;
    }
}
