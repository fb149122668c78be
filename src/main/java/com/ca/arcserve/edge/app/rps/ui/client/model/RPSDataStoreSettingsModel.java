/*
 * A GXT model for one data store's settings: its identity and status, the storage path with share
 * name and credentials, and on/off flags each paired with a method code for encryption and
 * compression. Every value lives in the inherited property map under a fixed string key, so a
 * getter and its setter agree only because both use the same literal. Deduplication options are
 * kept in a separate RPSDedupSettingsModel, reached through a public field.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RPSDataStoreSettingsModel extends BaseModelData {
   
    /**
     * This is created together with the model, so callers can fill it without a null check.
     * Because it is a plain field and not one of this model's properties, code that copies or
     * reads properties generically will miss it.
     */
    public RPSDedupSettingsModel dedupSettingModel = new RPSDedupSettingsModel();

    /**
     * Boxed getters such as this one return null until the matching setter has run, so callers
     * must check before unboxing.
     */
    public Integer getNodeId() {
        return this.get("NodeId");
    }

    public void setNodeId(Integer NodeId) {
        this.set("NodeId", NodeId);
    }
    
    public Integer getDataStoreId() {
        return this.get("DataStoreId");
    }

    public void setDataStoreId(Integer dataStoreId) {
        this.set("DataStoreId", dataStoreId);
    }

    public String getDataStoreName() {
        return (String) this.get("DataStoreName");
    }

    public void setDataStoreName(String dataStoreName) {
        this.set("DataStoreName", dataStoreName);
    }
    
    public String getDataStoreDisplayName() {
        return (String) this.get("DataStoreDisplayName");
    }

    public void setDataStoreDisplayName(String dataStoreDisplayName) {
        this.set("DataStoreDisplayName", dataStoreDisplayName);
    }

    
    public Integer getStatus() {
        return (Integer) this.get("Status");
    }

    public void setStatus(Integer status) {
        this.set("Status", status);
    }
    
    public void setStorePath(String StorePath) {
        this.set("StorePath", StorePath);
    }

    public String getStorePath() {
        return this.get("StorePath");
    }
    
    public void setStoreSharedName(String StoreSharedName) {
        this.set("StoreSharedName", StoreSharedName);
    }

    public String getStoreSharedName() {
        return this.get("StoreSharedName");
    }
    
    public void setStoreUser(String StoreUser) {
        this.set("StoreUser", StoreUser);
    }

    public String getStoreUser() {
        return this.get("StoreUser");
    }
    
    /**
     * Credentials go into the same property map as every other value, so any code that reads all
     * properties also sees them.
     */
    public void setStorePassword(String StorePassword) {
        this.set("StorePassword", StorePassword);
    }

    public String getStorePassword() {
        return this.get("StorePassword");
    }

    public void setEnableGDD(Boolean EnableGDD) {
        this.set("EnableGDD", EnableGDD);
    }

    public Boolean getEnableGDD() {
        return this.get("EnableGDD");
    }

    public void setEnableEncryption(Boolean EnableEncryption) {
        this.set("EnableEncryption", EnableEncryption);
    }

    public Boolean getEnableEncryption() {
        return this.get("EnableEncryption");
    }
    
    public void setEncryptionMethod(Integer EncryptionMethod) {
        this.set("EncryptionMethod", EncryptionMethod);
    }

    public Integer getEncryptionMethod() {
        return this.get("EncryptionMethod");
    }

    public void setEncryptionPwd(String EncryptionPwd) {
        this.set("EncryptionPwd", EncryptionPwd);
    }

    public String getEncryptionPwd() {
        return this.get("EncryptionPwd");
    }

    public void setEnableCompression(Boolean EnableCompression) {
        this.set("EnableCompression", EnableCompression);
    }

    public Boolean getEnableCompression() {
        return this.get("EnableCompression");
    }

    public void setCompressionMethod(Integer CompressionMethod) {
        this.set("CompressionMethod", CompressionMethod);
    }

    public Integer getCompressionMethod() {
        return this.get("CompressionMethod");
    }
    
    public void setIsNewCreate(boolean IsNewCreate) {
        this.set("IsNewCreate", IsNewCreate);
    }
    
    /**
     * This reads through the default-value get, so an unset key gives false instead of null and
     * the primitive return cannot fail on unboxing. The IsDataStoreChanged getter below works the
     * same way.
     */
    public boolean getIsNewCreate() {
        return this.get("IsNewCreate", false);
    }
    
    public void setIsDataStoreChanged(boolean isDataStoreChanged) {
        this.set("IsDataStoreChanged", isDataStoreChanged);
    }
    
    public boolean getIsDataStoreChanged() {
        return this.get("IsDataStoreChanged", false);
    }
}
