/*
 * Event carrying an array of selected RPS nodes and a refreshOnly flag; dispatch calls
 * onNodeSelectionChanged on each registered handler. The array may be null or any length, so
 * handlers such as RpsActionView check it themselves.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.event.shared.GwtEvent;

public class NodeSelectionChangedEvent extends GwtEvent<NodeSelectionChangedEventHandler>{
	
	public static Type<NodeSelectionChangedEventHandler> TYPE = new Type<NodeSelectionChangedEventHandler>();
	
	private RpsNode[] selectNode;
	
	/**
	 * Stays false unless the two-argument constructor sets it; there is no setter, so it is fixed
	 * once the event is created.
	 */
	private boolean refreshOnly = false;
	
	public NodeSelectionChangedEvent(RpsNode[] selectNode){
		this.selectNode = selectNode;
	}
	
	public NodeSelectionChangedEvent(RpsNode[] selectNode, boolean refreshOnly){
		this.selectNode = selectNode;
		this.refreshOnly = refreshOnly;
	}
	
	@Override
	protected void dispatch(NodeSelectionChangedEventHandler handler) {
		handler.onNodeSelectionChanged(this);
	}

	@Override
	public Type<NodeSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public RpsNode[] getSelectNode() {
		return selectNode;
	}

	public void setSelectNode(RpsNode[] selectNode) {
		this.selectNode = selectNode;
	}
	
	public boolean isRefreshOnly() {
		return refreshOnly;
	}
}
