/*
 * Event carrying a node group ID and an optional name; dispatch calls onRequireNodeGroupRefresh on
 * handlers registered under the static TYPE.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.GwtEvent;

public class RequireNodeGroupRefreshEvent extends GwtEvent<RequireNodeGroupRefreshEventHandler> {
	public static Type<RequireNodeGroupRefreshEventHandler> TYPE = new Type<RequireNodeGroupRefreshEventHandler>();
	/**
	 * This is a boxed Integer, so the ID may be null.
	 */
	private Integer selectedNodeGroupID;
	private String name;
	
	public RequireNodeGroupRefreshEvent(Integer selectedNodeGroupID) {
		this.selectedNodeGroupID = selectedNodeGroupID;
	}
	
	public RequireNodeGroupRefreshEvent(Integer selectedNodeGroupID, String name){
		// Delegates the ID to the one-argument constructor; when that constructor is used alone,
		// name stays null.
		this(selectedNodeGroupID);
		this.name = name;
	}

	@Override
	protected void dispatch(RequireNodeGroupRefreshEventHandler handler) {
		handler.onRequireNodeGroupRefresh(this);
	}

	@Override
	public Type<RequireNodeGroupRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

	public Integer getSelectedNodeGroupID() {
		return selectedNodeGroupID;
	}

	public void setSelectedNodeGroupID(Integer selectedNodeGroupID) {
		this.selectedNodeGroupID = selectedNodeGroupID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
