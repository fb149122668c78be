/*
 * Receiver interface for NodeReSelectedEvent, called from that event's dispatch method.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.EventHandler;

public interface NodeReSelectedEventHandler extends EventHandler{
	void onNodeSelectionRefresh(NodeReSelectedEvent event);
}
