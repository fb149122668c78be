/*
 * A GXT model for deduplication settings: block size, the index, data and hash file locations each
 * with its own user and password, memory limits, data capacity and a hash role mode code. Values
 * are kept in the property map under keys that match the accessor names. It extends BaseModel
 * rather than BaseModelData, so in GXT a set can also notify registered change listeners.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModel;

public class RPSDedupSettingsModel extends BaseModel {
    public Integer getBlockSize() {
        return this.get("BlockSize");
    }

    public void setBlockSize(Integer BlockSize) {
        this.set("BlockSize", BlockSize);
    }

    /**
     * Each of the three file locations follows one pattern of path, user and password under its
     * own keys. Setting one location's values leaves the others untouched.
     */
    public String getIndexFilePath() {
        return this.get("IndexFilePath");
    }

    public void setIndexFilePath(String IndexFilePath) {
        this.set("IndexFilePath", IndexFilePath);
    }

    public void setIndexFileUser(String IndexFileUser) {
        this.set("IndexFileUser", IndexFileUser);
    }

    public String getIndexFileUser() {
        return this.get("IndexFileUser");
    }

    public void setIndexFilePassword(String IndexFilePassword) {
        this.set("IndexFilePassword", IndexFilePassword);
    }

    public String getIndexFilePassword() {
        return this.get("IndexFilePassword");
    }

    public String getDataFilePath() {
        return this.get("DataFilePath");
    }

    public void setDataFilePath(String DataFilePath) {
        this.set("DataFilePath", DataFilePath);
    }

    public void setDataFileUser(String DataFileUser) {
        this.set("DataFileUser", DataFileUser);
    }

    public String getDataFileUser() {
        return this.get("DataFileUser");
    }

    public void setDataFilePassword(String DataFilePassword) {
        this.set("DataFilePassword", DataFilePassword);
    }

    public String getDataFilePassword() {
        return this.get("DataFilePassword");
    }

    public String getHashFilePath() {
        return this.get("HashFilePath");
    }

    public void setHashFilePath(String HashFilePath) {
        this.set("HashFilePath", HashFilePath);
    }

    public void setHashFileUser(String HashFileUser) {
        this.set("HashFileUser", HashFileUser);
    }

    public String getHashFileUser() {
        return this.get("HashFileUser");
    }
    public void setHashFilePassword(String HashFilePassword) {
        this.set("HashFilePassword", HashFilePassword);
    }

    public String getHashFilePassword() {
        return this.get("HashFilePassword");
    }
   
    /**
     * MaxMemorySize holds a Long while MemorySize holds an Integer. The generic get casts to the
     * declared return type, so a value of the other type stored under either key outside these
     * setters would throw ClassCastException where it is read.
     */
    public Long getMaxMemorySize() {
        return this.get("MaxMemorySize");
    }
    
    public void setMaxMemorySize(Long MaxMemorySize) {
        this.set("MaxMemorySize", MaxMemorySize);
    }
    
    public Integer getMemorySize() {
        return this.get("MemorySize");
    }
    
    public void setMemorySize(Integer MemorySize) {
        this.set("MemorySize", MemorySize);
    }
    
    /**
     * Like every getter here, this returns null until it is set, because no default value is
     * supplied.
     */
    public Integer getDataCapacity() {
        return this.get("DataCapacity");
    }
    
    public void setDataCapacity(Integer DataCapacity) {
        this.set("DataCapacity", DataCapacity);
    }
    
    public Integer getHashRoleMode() {
		return this.get("HashRoleMode");
	}

	public void setHashRoleMode(Integer HashRoleMode) {
		this.set("HashRoleMode", HashRoleMode);
	}
}
