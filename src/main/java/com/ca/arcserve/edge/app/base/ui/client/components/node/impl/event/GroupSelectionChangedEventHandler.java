/*
 * Callback that receives a GroupSelectionChangedEvent when the event is dispatched to it.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface GroupSelectionChangedEventHandler extends EventHandler {
	void onGroupSelectionChanged(GroupSelectionChangedEvent event);
}
