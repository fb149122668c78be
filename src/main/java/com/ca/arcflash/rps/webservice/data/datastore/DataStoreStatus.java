/*
 * Serializable snapshot of one data store's state, as carried inside DataStoreStatusListElem: a
 * running-state code, a dedup flag, three data-size totals, elapsed and remaining time, an error
 * text, and two nested objects. DataStoreCommonStatus gives the destination disk figures and
 * DedupInstanceStatus the per-role dedup figures. Both stay null until set, so readers must check
 * them before descending.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/** Status of a data store: running state (DataStoreRunningState value), sizes and usage. */
public class DataStoreStatus implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a long while DataStoreRunningState codes are int. To read it, narrow it with (int)
     * and pass it to DataStoreRunningState.parseInt, which turns any code no state has, e.g. 42,
     * into DS_UNKNOWN.
     */
    private long overallStatus;
    /**
     * Kept as a long flag like DataStoreSettingInfo.enableGDD; nothing here ties it to whether
     * GDDStoreStatus is set.
     */
    private long enableGDD;
    private long totalSrcDataSize;
    private long uniqueDataSize;
    private long compressDataSize;
    /**
     * elapsedTimeInSec and estRemainTimeInSec are independent stored values; nothing here computes
     * one from the other or from the sizes.
     */
    private long elapsedTimeInSec;
    private long estRemainTimeInSec;
    /**
     * Null until an error text is set.
     */
    private String statusErrorMessage;
    private DataStoreCommonStatus commonStoreStatus;
    private DedupInstanceStatus GDDStoreStatus;

    public long getOverallStatus() {
        return overallStatus;
    }

    public void setOverallStatus(long overallStatus) {
        this.overallStatus = overallStatus;
    }

    public long getEnableGDD() {
        return enableGDD;
    }

    public void setEnableGDD(long enableGDD) {
        this.enableGDD = enableGDD;
    }

    public long getTotalSrcDataSize() {
        return totalSrcDataSize;
    }

    public void setTotalSrcDataSize(long totalSrcDataSize) {
        this.totalSrcDataSize = totalSrcDataSize;
    }

    public long getUniqueDataSize() {
        return uniqueDataSize;
    }

    public void setUniqueDataSize(long uniqueDataSize) {
        this.uniqueDataSize = uniqueDataSize;
    }

    public long getCompressDataSize() {
        return compressDataSize;
    }

    public void setCompressDataSize(long compressDataSize) {
        this.compressDataSize = compressDataSize;
    }

    public long getElapsedTimeInSec() {
        return elapsedTimeInSec;
    }

    public void setElapsedTimeInSec(long elapsedTimeInSec) {
        this.elapsedTimeInSec = elapsedTimeInSec;
    }

    public long getEstRemainTimeInSec() {
        return estRemainTimeInSec;
    }

    public void setEstRemainTimeInSec(long estRemainTimeInSec) {
        this.estRemainTimeInSec = estRemainTimeInSec;
    }

    public String getStatusErrorMessage() {
        return statusErrorMessage;
    }

    public void setStatusErrorMessage(String statusErrorMessage) {
        this.statusErrorMessage = statusErrorMessage;
    }

    public DataStoreCommonStatus getCommonStoreStatus() {
        return commonStoreStatus;
    }

    public void setCommonStoreStatus(DataStoreCommonStatus commonStoreStatus) {
        this.commonStoreStatus = commonStoreStatus;
    }

    public DedupInstanceStatus getGDDStoreStatus() {
        return GDDStoreStatus;
    }

    public void setGDDStoreStatus(DedupInstanceStatus GDDStoreStatus) {
        this.GDDStoreStatus = GDDStoreStatus;
    }
}
