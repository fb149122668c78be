/*
 * Serializable settings of one data store: identity, dedup, compression and encryption options, a
 * node limit, and two nested objects. DSCommSetting gives the store location and account, and
 * GDDSetting gives the dedup role paths and accounts. DataStoreStatusListElem pairs these settings
 * with a DataStoreStatus and takes its identity from them.
 */
package com.ca.arcflash.rps.webservice.data.ds;

/** Settings of a data store. datastore_name is its unique id, displayName the name shown; the enable flags are 1 or 0. */
public class DataStoreSettingInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int node_id;
    /**
     * DataStoreStatusListElem compares datastore_name in equals and hashCode. Changing it on a
     * settings object held by a list element inside a HashSet or HashMap leaves that element under
     * a stale hash.
     */
    private String datastore_name;
    private String displayName;
    private long enableGDD;
    private long enableCompression;
    /**
     * compressionMethod and encryptionMethod are int codes whose values are not defined here; they
     * are stored beside the enable flags and not checked against them.
     */
    private int compressionMethod;
    private long enableEncryption;
    private int encryptionMethod;
    private String encryptionPwd;
    /**
     * maxNodeCount is stored as given; no check here keeps it positive.
     */
    private int maxNodeCount;
    /**
     * Both nested objects start null. enableGDD and GDDSetting are independent fields, and nothing
     * here keeps them in step.
     */
    private DataStoreCommonInfo DSCommSetting;
    private DedupSettingInfo GDDSetting;

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public String getDatastore_name() {
        return datastore_name;
    }

    public void setDatastore_name(String datastore_name) {
        this.datastore_name = datastore_name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getEnableGDD() {
        return enableGDD;
    }

    public void setEnableGDD(long enableGDD) {
        this.enableGDD = enableGDD;
    }

    public long getEnableCompression() {
        return enableCompression;
    }

    public void setEnableCompression(long enableCompression) {
        this.enableCompression = enableCompression;
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(int compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public long getEnableEncryption() {
        return enableEncryption;
    }

    public void setEnableEncryption(long enableEncryption) {
        this.enableEncryption = enableEncryption;
    }

    public int getEncryptionMethod() {
        return encryptionMethod;
    }

    public void setEncryptionMethod(int encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public String getEncryptionPwd() {
        return encryptionPwd;
    }

    public void setEncryptionPwd(String encryptionPwd) {
        this.encryptionPwd = encryptionPwd;
    }

    public int getMaxNodeCount() {
        return maxNodeCount;
    }

    public void setMaxNodeCount(int maxNodeCount) {
        this.maxNodeCount = maxNodeCount;
    }

    public DataStoreCommonInfo getDSCommSetting() {
        return DSCommSetting;
    }

    public void setDSCommSetting(DataStoreCommonInfo DSCommSetting) {
        this.DSCommSetting = DSCommSetting;
    }

    public DedupSettingInfo getGDDSetting() {
        return GDDSetting;
    }

    public void setGDDSetting(DedupSettingInfo GDDSetting) {
        this.GDDSetting = GDDSetting;
    }
}
