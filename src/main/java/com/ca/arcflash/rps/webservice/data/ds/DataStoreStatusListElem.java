/*
 * A list row holding three references as given, with equality delegated through getId to the
 * settings' datastore_name.
 */
package com.ca.arcflash.rps.webservice.data.ds;

import java.util.List;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;

/**
 * A data store of a server as listed: its settings, status and the names of the plans that use it.
 * Equal when the data store id (datastore_name) is equal, so a poll result matches the row shown.
 */
public class DataStoreStatusListElem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private DataStoreSettingInfo dataStoreSetting;
    private DataStoreStatus dataStoreStatus;
    private List<String> associatedPlan;

    public DataStoreSettingInfo getDataStoreSetting() {
        return dataStoreSetting;
    }

    public void setDataStoreSetting(DataStoreSettingInfo dataStoreSetting) {
        this.dataStoreSetting = dataStoreSetting;
    }

    public DataStoreStatus getDataStoreStatus() {
        return dataStoreStatus;
    }

    public void setDataStoreStatus(DataStoreStatus dataStoreStatus) {
        this.dataStoreStatus = dataStoreStatus;
    }

    public List<String> getAssociatedPlan() {
        return associatedPlan;
    }

    public void setAssociatedPlan(List<String> associatedPlan) {
        this.associatedPlan = associatedPlan;
    }

    /**
     * Null when no settings are set, and also when the settings have no datastore_name.
     */
    private String getId() {
        return dataStoreSetting == null ? null : dataStoreSetting.getDatastore_name();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataStoreStatusListElem)) {
            return false;
        }
        // A null id makes the element unequal to everything but itself (the this == obj check),
        // even to another element whose id is null. The instanceof test also admits subclasses.
        String id = getId();
        return id != null && id.equals(((DataStoreStatusListElem) obj).getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, matching equals. Two elements with the same datastore_name,
        // e.g. two polls of one store, give the same hash and count as one entry in a HashSet.
        String id = getId();
        return id == null ? 0 : id.hashCode();
    }
}
