/*
 * A GXT model for when merges start and stop. Each end has a type code, a time held as a Long and
 * a day of the week. Start and stop values use separate keys in the property map, so setting one
 * never changes the other, and every getter returns null until its setter runs.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RpsScheduleModel extends BaseModelData {
	private static final long serialVersionUID = -4944997600252799205L;

	//Merge Start Time
	public Integer getMergeStartType() {
        return this.get("MergeStartType");
    }

    public void setMergeStartType(Integer MergeStartType) {
        this.set("MergeStartType", MergeStartType);
    }
    
    /**
     * Times are stored as Long while the type and day values are Integer. Each getter casts to its
     * declared type, so a value stored under its key must come through the matching setter.
     */
    public Long getMergeStartTime() {
        return this.get("MergeStartTime");
    }

    public void setMergeStartTime(Long MergeStartTime) {
        this.set("MergeStartTime", MergeStartTime);
    }
    
    public Integer getMergeStartDayOfWeek() {
        return this.get("MergeStartDayOfWeek");
    }

    public void setMergeStartDayOfWeek(Integer MergeStartDayOfWeek) {
        this.set("MergeStartDayOfWeek", MergeStartDayOfWeek);
    }
    
  //Merge Stop Time
   	public Integer getMergeStopType() {
           return this.get("MergeStopType");
       }

       public void setMergeStopType(Integer MergeStopType) {
           this.set("MergeStopType", MergeStopType);
       }
       
       public Long getMergeStopTime() {
           return this.get("MergeStopTime");
       }

       public void setMergeStopTime(Long MergeStopTime) {
           this.set("MergeStopTime", MergeStopTime);
       }
       
       public Integer getMergeStopDayOfWeek() {
           return this.get("MergeStopDayOfWeek");
       }

       public void setMergeStopDayOfWeek(Integer MergeStopDayOfWeek) {
           this.set("MergeStopDayOfWeek", MergeStopDayOfWeek);
       }
}
