/*
 * Event carrying the node group tree model that became selected. dispatch calls
 * onGroupSelectionChanged on each handler registered under the shared static TYPE.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.event;

import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.google.gwt.event.shared.GwtEvent;

public class GroupSelectionChangedEvent extends GwtEvent<GroupSelectionChangedEventHandler>{
	
	/**
	 * One TYPE is shared by all instances, and it is the key under which handlers register for
	 * this event.
	 */
	public static Type<GroupSelectionChangedEventHandler> TYPE = new Type<GroupSelectionChangedEventHandler>();
	
	private NodeGroupTreeModel selectGroup; 
	
	public GroupSelectionChangedEvent(NodeGroupTreeModel selectGroup){
		this.selectGroup = selectGroup;
	}
	
	@Override
	protected void dispatch(GroupSelectionChangedEventHandler handler) {
		handler.onGroupSelectionChanged(this);
	}

	@Override
	public Type<GroupSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public NodeGroupTreeModel getSelectGroup() {
		return selectGroup;
	}

	public void setSelectGroup(NodeGroupTreeModel selectGroup) {
		this.selectGroup = selectGroup;
	}

}
