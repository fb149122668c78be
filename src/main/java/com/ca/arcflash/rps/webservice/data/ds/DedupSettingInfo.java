/*
 * Serializable dedup settings of one data store, held by DataStoreSettingInfo as GDDSetting.
 * Besides block size, data capacity, hash role mode and memory figures, it keeps three location
 * triples of path, user and password: one for data, one for index and one for hash, each set and
 * read on its own.
 */
package com.ca.arcflash.rps.webservice.data.ds;

/** Dedup settings of a data store: block size (KB), role paths and accounts, hash memory (MB), hash role mode (1 memory, 2 SSD). */
public class DedupSettingInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int blockSize;
    /**
     * No unit is stated here for dataCapacity, and it is stored without validation.
     */
    private int dataCapacity;
    /**
     * Values other than 1 or 2 are accepted; nothing here rejects them.
     */
    private int hashRoleMode;
    /**
     * memorySize is an int count of MB, while memMinRequireSize is a long with no unit stated.
     * Nothing here compares them, so a memory size below the minimum is not rejected at this
     * point.
     */
    private int memorySize;
    private long memMinRequireSize;
    /**
     * The data, index and hash triples are independent, so each role may use a different account,
     * and an unset user or password stays null.
     */
    private String dataStorePath;
    private String dataStoreUser;
    private String dataStorePassword;
    /**
     * Index location, whose status counterpart is DedupPrimaryRoleStatus with its index-named
     * sizes.
     */
    private String indexStorePath;
    private String indexStoreUser;
    private String indexStorePassword;
    /**
     * Hash location, matching the hash-path figures in DedupHashRoleStatus.
     */
    private String hashStorePath;
    private String hashStoreUser;
    private String hashStorePassword;

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getDataCapacity() {
        return dataCapacity;
    }

    public void setDataCapacity(int dataCapacity) {
        this.dataCapacity = dataCapacity;
    }

    public int getHashRoleMode() {
        return hashRoleMode;
    }

    public void setHashRoleMode(int hashRoleMode) {
        this.hashRoleMode = hashRoleMode;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    public long getMemMinRequireSize() {
        return memMinRequireSize;
    }

    public void setMemMinRequireSize(long memMinRequireSize) {
        this.memMinRequireSize = memMinRequireSize;
    }

    public String getDataStorePath() {
        return dataStorePath;
    }

    public void setDataStorePath(String dataStorePath) {
        this.dataStorePath = dataStorePath;
    }

    public String getDataStoreUser() {
        return dataStoreUser;
    }

    public void setDataStoreUser(String dataStoreUser) {
        this.dataStoreUser = dataStoreUser;
    }

    public String getDataStorePassword() {
        return dataStorePassword;
    }

    public void setDataStorePassword(String dataStorePassword) {
        this.dataStorePassword = dataStorePassword;
    }

    public String getIndexStorePath() {
        return indexStorePath;
    }

    public void setIndexStorePath(String indexStorePath) {
        this.indexStorePath = indexStorePath;
    }

    public String getIndexStoreUser() {
        return indexStoreUser;
    }

    public void setIndexStoreUser(String indexStoreUser) {
        this.indexStoreUser = indexStoreUser;
    }

    public String getIndexStorePassword() {
        return indexStorePassword;
    }

    public void setIndexStorePassword(String indexStorePassword) {
        this.indexStorePassword = indexStorePassword;
    }

    public String getHashStorePath() {
        return hashStorePath;
    }

    public void setHashStorePath(String hashStorePath) {
        this.hashStorePath = hashStorePath;
    }

    public String getHashStoreUser() {
        return hashStoreUser;
    }

    public void setHashStoreUser(String hashStoreUser) {
        this.hashStoreUser = hashStoreUser;
    }

    public String getHashStorePassword() {
        return hashStorePassword;
    }

    public void setHashStorePassword(String hashStorePassword) {
        this.hashStorePassword = hashStorePassword;
    }
}
