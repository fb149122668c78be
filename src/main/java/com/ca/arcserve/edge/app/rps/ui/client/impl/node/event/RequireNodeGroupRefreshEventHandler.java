/*
 * Receiver interface for RequireNodeGroupRefreshEvent, called from that event's dispatch method
 * with the group ID and name.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.EventHandler;

public interface RequireNodeGroupRefreshEventHandler extends EventHandler {
	void onRequireNodeGroupRefresh(RequireNodeGroupRefreshEvent event);
}
