/*
 * Event carrying one activeSyncFromRps flag; dispatch calls onRequireNodesRefresh on handlers
 * registered under the static TYPE.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.GwtEvent;

public class RequireNodesRefreshEvent extends GwtEvent<RequireNodesRefreshEventHandler>{

	public static Type<RequireNodesRefreshEventHandler> TYPE = new Type<RequireNodesRefreshEventHandler>();
	
	private boolean activeSyncFromRps;
	
	public RequireNodesRefreshEvent() {
		// The no-argument form sets activeSyncFromRps to false.
		this(false);
	}
	
	public RequireNodesRefreshEvent(boolean _activeSyncFromRps) {
		super();
		this.activeSyncFromRps = _activeSyncFromRps;
	}
	
	@Override
	protected void dispatch(RequireNodesRefreshEventHandler handler) {
		handler.onRequireNodesRefresh(this);
	}

	@Override
	public Type<RequireNodesRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

	public boolean isActiveSyncFromRps() {
		return activeSyncFromRps;
	}

	public void setActiveSyncFromRps(boolean activeSyncFromRps) {
		this.activeSyncFromRps = activeSyncFromRps;
	}
	
}
