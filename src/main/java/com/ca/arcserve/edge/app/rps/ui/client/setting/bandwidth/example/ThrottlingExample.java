/*
 * A GWT entry point that builds an example throttling panel 760 pixels wide and attaches it to the
 * page.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.example;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * The example page throttling.html: the throttling control in its element "throttling-example".
 */
public class ThrottlingExample implements EntryPoint {

	@Override
	public void onModuleLoad() {
		ExampleThrottlingPanel panel = new ExampleThrottlingPanel();
		panel.setWidth(760);
		// RootPanel.get returns null when the page has no element with this id. add would then
		// throw.
		RootPanel.get("throttling-example").add(panel);
	}
}
