/*
 * Serializable status of one dedup hash role, pairing the disk figures of its hash path with
 * memory figures, each group with its own health value. DedupInstanceStatus holds an array of
 * these, one per hash role.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

/** Disk and memory usage of a dedup hash role. */
public class DedupHashRoleStatus implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Disk group: size of the hash directory, free and total space of its volume, and
     * pathHealthStatus for that volume. All of them start at 0 or null.
     */
    private long hashDirSize;
    private long hashVolumeFreeSize;
    private long hashVolumeTotalSize;
    private DataStoreHealthStatus pathHealthStatus;
    /**
     * Memory group: memory the hash role uses, memory available and total memory, rated separately
     * by sysMemhealthStatus, so a role can be GREEN on disk and RED on memory.
     */
    private long memUsedByHashRole;
    private long memAvailSize;
    private long memTotalSize;
    private DataStoreHealthStatus sysMemhealthStatus;

    public long getHashDirSize() {
        return hashDirSize;
    }

    public void setHashDirSize(long hashDirSize) {
        this.hashDirSize = hashDirSize;
    }

    public long getHashVolumeFreeSize() {
        return hashVolumeFreeSize;
    }

    public void setHashVolumeFreeSize(long hashVolumeFreeSize) {
        this.hashVolumeFreeSize = hashVolumeFreeSize;
    }

    public long getHashVolumeTotalSize() {
        return hashVolumeTotalSize;
    }

    public void setHashVolumeTotalSize(long hashVolumeTotalSize) {
        this.hashVolumeTotalSize = hashVolumeTotalSize;
    }

    public DataStoreHealthStatus getPathHealthStatus() {
        return pathHealthStatus;
    }

    public void setPathHealthStatus(DataStoreHealthStatus pathHealthStatus) {
        this.pathHealthStatus = pathHealthStatus;
    }

    public long getMemUsedByHashRole() {
        return memUsedByHashRole;
    }

    public void setMemUsedByHashRole(long memUsedByHashRole) {
        this.memUsedByHashRole = memUsedByHashRole;
    }

    public long getMemAvailSize() {
        return memAvailSize;
    }

    public void setMemAvailSize(long memAvailSize) {
        this.memAvailSize = memAvailSize;
    }

    public long getMemTotalSize() {
        return memTotalSize;
    }

    public void setMemTotalSize(long memTotalSize) {
        this.memTotalSize = memTotalSize;
    }

    public DataStoreHealthStatus getSysMemhealthStatus() {
        return sysMemhealthStatus;
    }

    public void setSysMemhealthStatus(DataStoreHealthStatus sysMemhealthStatus) {
        this.sysMemhealthStatus = sysMemhealthStatus;
    }
}
