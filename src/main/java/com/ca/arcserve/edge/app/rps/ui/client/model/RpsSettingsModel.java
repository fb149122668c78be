/*
 * Client-side GXT model that holds RPS settings. Scalar values such as the store limit, node id,
 * catalog flag and recovery figures live in the BaseModelData property map under fixed string
 * keys. Five sub-models, for schedule, replication, data store, retention and email alerts, are
 * public fields created with each instance.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RpsSettingsModel extends BaseModelData {

    private static final long serialVersionUID = -684779624212871287L;
    
    /**
     * The sub-model fields are plain Java fields, not map properties, so getting or setting by key
     * never reaches them.
     */
    public RpsScheduleModel rpsScheduleModel = new RpsScheduleModel();
    
    public RpsReplicationModel rpsReplicationModel = new RpsReplicationModel();
    
    public RPSDataStoreSettingsModel rpsDataStoreSettingsModel = new RPSDataStoreSettingsModel();
    
    public RpsRetentionModel rpsRetentionSettingsModel = new RpsRetentionModel();

    public RPSEmailAlertsModel rpsEmailAlertsModel = new RPSEmailAlertsModel();

    /**
     * Each getter casts the stored value, so a value stored under the same key with another type
     * fails with ClassCastException when read; a key never set returns null.
     */
    public Long getStoreLimit() {
        return (Long)get("StoreLimit");
    }

    public void setStoreLimit(Long StoreLimit) {
        set("StoreLimit", StoreLimit);
    }

    public Long getOriStoreLimit() {
        return (Long)get("OriStoreLimit");
    }

    public void setOriStoreLimit(Long OriStoreLimit) {
        set("OriStoreLimit", OriStoreLimit);
    }
    
    public Integer getNodeId() {
        return (Integer)get("NodeId");
    }

    public void setNodeId(Integer NodeId) {
        set("NodeId", NodeId);
    }
    
    public Boolean getDoCatalog() {
        return (Boolean)get("DoCatalog");
    }

    public void setDoCatalog(Boolean DoCatalog) {
        set("DoCatalog", DoCatalog);
    }
    
    public Long getRecoveryDay() {
        return (Long)get("RecoveryDay");
    }

    public void setRecoveryDay(Long RecoveryDay) {
        set("RecoveryDay", RecoveryDay);
    }
    
    public Integer getRecoveryDayUnit() {
        return (Integer)get("RecoveryDayUnit");
    }

    public void setRecoveryDayUnit(Integer RecoveryDayUnit) {
        set("RecoveryDayUnit", RecoveryDayUnit);
    }
    
    public Long getRecoveryNum() {
        return (Long)get("RecoveryNum");
    }

    public void setRecoveryNum(Long RecoveryNum) {
        set("RecoveryNum", RecoveryNum);
    }
}
