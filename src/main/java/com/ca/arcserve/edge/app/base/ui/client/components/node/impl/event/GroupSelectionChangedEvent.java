/*
 * Carries the selected resource tree entry to the handlers registered under TYPE; dispatch calls
 * onGroupSelectionChanged on each one.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event;

import com.ca.arcserve.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.event.shared.GwtEvent;

/**
 * An entry of the console's resource tree was selected.
 */
public class GroupSelectionChangedEvent extends GwtEvent<GroupSelectionChangedEventHandler> {

	/**
	 * One shared key; every handler registered under it receives every instance of this event.
	 */
	public static final Type<GroupSelectionChangedEventHandler> TYPE = new Type<GroupSelectionChangedEventHandler>();

	private final ResourcesTreeStoreModel selectGroup;

	public GroupSelectionChangedEvent(ResourcesTreeStoreModel selectGroup) {
		this.selectGroup = selectGroup;
	}

	public ResourcesTreeStoreModel getSelectGroup() {
		return selectGroup;
	}

	@Override
	public Type<GroupSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(GroupSelectionChangedEventHandler handler) {
		handler.onGroupSelectionChanged(this);
	}
}
