/*
 * An event passed through the node manager to ask listening views to reload; the flag travels with
 * it, and handlers read it through isActiveSyncFromRps.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the Recovery Point Server list to reload; activeSyncFromRps also asks the servers to
 * refresh their data store summaries first.
 */
public class RequireRPSUIRefreshEvent extends GwtEvent<RequireRPSUIRefreshEventHandler> {

	/**
	 * Key used to register and unregister handlers, as the deploy info panel does on attach and
	 * detach.
	 */
	public static final Type<RequireRPSUIRefreshEventHandler> TYPE = new Type<RequireRPSUIRefreshEventHandler>();

	private final boolean activeSyncFromRps;

	public RequireRPSUIRefreshEvent(boolean activeSyncFromRps) {
		this.activeSyncFromRps = activeSyncFromRps;
	}

	public boolean isActiveSyncFromRps() {
		return activeSyncFromRps;
	}

	@Override
	public Type<RequireRPSUIRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(RequireRPSUIRefreshEventHandler handler) {
		handler.onRequireRPSUIRefresh(this);
	}
}
