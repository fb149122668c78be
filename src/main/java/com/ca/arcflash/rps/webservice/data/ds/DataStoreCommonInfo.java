/*
 * Serializable location and account for reaching a data store, held by DataStoreSettingInfo as
 * DSCommSetting.
 */
package com.ca.arcflash.rps.webservice.data.ds;

/** Location of a data store and the account that reaches it. */
public class DataStoreCommonInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String storePath;
    /**
     * user and password are plain strings kept apart from storePath; unlike ConnectionInfo, no
     * field holds a domain.
     */
    private String user;
    private String password;
    /**
     * storeSharedName is a separate setting from storePath; nothing here derives one from the
     * other.
     */
    private String storeSharedName;

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStoreSharedName() {
        return storeSharedName;
    }

    public void setStoreSharedName(String storeSharedName) {
        this.storeSharedName = storeSharedName;
    }
}
