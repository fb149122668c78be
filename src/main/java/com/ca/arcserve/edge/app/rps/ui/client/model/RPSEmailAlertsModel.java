/*
 * Extends the shared email alerts model with data store space notification: an enable flag plus a
 * threshold number and its unit, each stored under its own key in the property map.
 */
package com.ca.arcserve.edge.app.rps.ui.client.model;

import com.ca.arcflash.ui.client.model.EmailAlertsModel;
import com.ca.arcflash.ui.client.model.IEmailConfigModel;

public class RPSEmailAlertsModel extends EmailAlertsModel implements IEmailConfigModel{
	private static final long serialVersionUID = 5360619216643114211L;

	public Boolean getEnableDataStoreSpaceNotification() {
		return this.get("enableDataStoreSpaceNotification");
	}
	public void setEnableDataStoreSpaceNotification(Boolean enableDataStoreSpaceNotification) {
		this.set("enableDataStoreSpaceNotification", enableDataStoreSpaceNotification);
	}
	
	public Double getDataStoreSpaceMeasureNum() {
		return this.get("dataStoreSpaceMeasureNum");
	}
	/**
	 * The setter takes a primitive double, which is autoboxed to a Double. The getter therefore
	 * returns a Double, and it is null until this setter has run.
	 */
	public void setDataStoreSpaceMeasureNum(double dataStoreSpaceMeasureNum) {
		this.set("dataStoreSpaceMeasureNum", dataStoreSpaceMeasureNum);
	}
	
	public String getDataStoreSpaceMeasureUnit() {
		return this.get("dataStoreSpaceMeasureUnit");
	}
	public void setDataStoreSpaceMeasureUnit (String dataStoreSpaceMeasureUnit) {
		this.set("dataStoreSpaceMeasureUnit", dataStoreSpaceMeasureUnit);
	}
}
