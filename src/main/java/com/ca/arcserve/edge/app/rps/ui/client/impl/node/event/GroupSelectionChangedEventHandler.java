/*
 * Callback interface that GroupSelectionChangedEvent.dispatch calls with the event holding the
 * selected group.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.EventHandler;

public interface GroupSelectionChangedEventHandler extends EventHandler{
	void onGroupSelectionChanged(GroupSelectionChangedEvent event);
}
