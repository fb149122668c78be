/*
 * The two times are public fields rather than map properties, so get(key) never sees them. Only
 * the throttle value lives in the property map, as a Long that may be null.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * One throttle item of a day: from startTimeModel to endTimeModel the bandwidth is limited to the
 * throttle value (0 or less means no limit).
 */
public class ThrottleModel extends BaseModelData {
    private static final long serialVersionUID = 1L;

    public DayTimeModel startTimeModel;

    public DayTimeModel endTimeModel;

    public Long getThrottleValue() {
        return get("throttleValue");
    }

    public void setThrottleValue(Long throttleValue) {
        set("throttleValue", throttleValue);
    }
}
