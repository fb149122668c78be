/*
 * Receiver interface for RequireNodesRefreshEvent, called from that event's dispatch method.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.EventHandler;

public interface RequireNodesRefreshEventHandler extends EventHandler{
	void onRequireNodesRefresh(RequireNodesRefreshEvent event);
}
