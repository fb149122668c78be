/*
 * Callback that receives a BusyEvent when the event is dispatched to it.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event;

import com.google.gwt.event.shared.EventHandler;

public interface BusyEventHandler extends EventHandler {
	void onBusy(BusyEvent event);
}
