/*
 * The constructor stores both values as boxed ints in the property map, and the getters cast and
 * unbox them. Neither range is checked.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A time of day: hour 0-24 and minutes 0-59 (24:00 is the end of the day).
 */
public class DayTimeModel extends BaseModelData {
    private static final long serialVersionUID = 1L;

    public DayTimeModel(int hour, int minutes) {
        set("hour", hour);
        set("minutes", minutes);
    }

    public int getHour() {
        return (Integer) get("hour");
    }

    public int getMinutes() {
        return (Integer) get("minutes");
    }
}
