/*
 * A GXT model for retention settings: a retention count, daily, weekly and monthly counts, and a
 * flag that selects advanced retention. The daily and weekly counts are stored under DayCount and
 * WeekCount, which differ from their accessor names, so code reading the map must use those keys.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RpsRetentionModel extends BaseModelData {
	private static final long serialVersionUID = -5449173268064913704L;

	public Integer getRentionCount() {
        return this.get("RetentionCount");
    }

    public void setRetentionCount(Integer count) {
        this.set("RetentionCount", count);
    }
    
    public Integer getDailyCount() {
        return this.get("DayCount");
    }

    public void setDailyCount(Integer count) {
        this.set("DayCount", count);
    }
    
    public Integer getWeeklyCount() {
        return this.get("WeekCount");
    }

    public void setWeeklyCount(Integer count) {
        this.set("WeekCount", count);
    }
    
    public Integer getMontlyCount() {
        return this.get("MonthlyCount");
    }

    public void setMonthlyCount(Integer count) {
        this.set("MonthlyCount", count);
    }

    /**
     * This reads with a false default, so an unset flag gives false rather than a null that the
     * primitive return would fail to unbox.
     */
    public boolean isUseAdvancedRetention() {
        return (Boolean) this.get("useAdvancedRetention", false);
    }
    
    public void setUseAdvancedRetention(Boolean use) {
        this.set("useAdvancedRetention", use);
    }
}
