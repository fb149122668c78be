/*
 * A GXT model for bandwidth throttling. It keeps a simple throttling value and an advanced-setting
 * flag in the inherited property map. The per-day throttling models are kept in a public plain
 * field, so code that handles the model only through its properties will not see them.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.List;

public class BandWidthThrottlingModel extends BaseModelData {
    private static final long serialVersionUID = 1L;
    public List<DailyBandWidthThrottlingModel> dailyListModel;

    public void setSimpleThrottling(Long throttling) {
        this.set("throttling", throttling);
    }

    public Long getSimpleThrottling() {
        return this.get("throttling");
    }

    public void setEnableAdvancedSetting(Boolean isEnableAdvancedSetting) {
        this.set("enableAdvancedSetting", isEnableAdvancedSetting);
    }

    public Boolean isEnableAdvancedSetting() {
        return (Boolean) this.get("enableAdvancedSetting");
    }
}
