/*
 * Receiver interface for NodeSelectionChangedEvent, called from that event's dispatch method.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.EventHandler;

public interface NodeSelectionChangedEventHandler extends EventHandler{
	void onNodeSelectionChanged(NodeSelectionChangedEvent event);
}
