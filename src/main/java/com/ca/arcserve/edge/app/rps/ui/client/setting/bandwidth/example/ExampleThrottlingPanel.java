/*
 * Supplies ThrottlingPanel with its seven day details and fixed English texts. initScheduleDetails
 * fills scheduleDetails with one ExampleThrottlingDetail per weekday. Each detail receives its
 * index and a reference back to this panel.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.example;

import com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.ThrottlingDetail;
import com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.ThrottlingPanel;

/**
 * The smallest concrete throttling panel: one example detail per weekday, Monday first.
 */
public class ExampleThrottlingPanel extends ThrottlingPanel {

	@Override
	protected void initScheduleDetails() {
		// Seven slots, with index 0 for Monday, the same order as the day list in
		// ThrottlingCopyWindow. Each detail is given its own index so it knows which day it holds.
		scheduleDetails = new ThrottlingDetail[7];
		for (int i = 0; i < scheduleDetails.length; i++) {
			scheduleDetails[i] = new ExampleThrottlingDetail(i, this);
		}
	}

	@Override
	protected String getScheduleSubTitle() {
		// These tool tip and label texts are plain English strings and are not localized.
		return "Bandwidth schedule";
	}

	@Override
	protected String getScheduleLabelDescription() {
		return "Limit the bandwidth by time of day";
	}

	@Override
	protected String getScheduleStartDateToolTip() {
		return "Start date";
	}

	@Override
	protected String getScheduleStartTimeToolTip() {
		return "Start time";
	}

	@Override
	protected String getScheduleDisableToolTip() {
		return "Disabled";
	}
}
