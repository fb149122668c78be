/*
 * Event with no payload; dispatch calls onNodeSelectionRefresh on handlers registered under the
 * static TYPE.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.google.gwt.event.shared.GwtEvent;

public class NodeReSelectedEvent extends GwtEvent<NodeReSelectedEventHandler> {

	public static Type<NodeReSelectedEventHandler> TYPE = new Type<NodeReSelectedEventHandler>();
	
	@Override
	protected void dispatch(NodeReSelectedEventHandler handler) {
		handler.onNodeSelectionRefresh(this);
	}

	@Override
	public Type<NodeReSelectedEventHandler> getAssociatedType() {
		return TYPE;
	}

}
