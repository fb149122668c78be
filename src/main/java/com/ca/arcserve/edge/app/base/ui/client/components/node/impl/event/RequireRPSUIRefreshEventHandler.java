/*
 * Callback that receives a RequireRPSUIRefreshEvent when the event is dispatched to it.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RequireRPSUIRefreshEventHandler extends EventHandler {
	void onRequireRPSUIRefresh(RequireRPSUIRefreshEvent event);
}
