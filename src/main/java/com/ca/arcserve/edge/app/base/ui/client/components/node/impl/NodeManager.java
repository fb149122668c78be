/*
 * Lazily creates one shared holder of the node service proxy and of a HandlerManager used as the
 * node components' event bus. Components register handlers by event type and fire events through
 * the same instance. This lets an action in one widget, such as cancelling a deployment, tell
 * other views to reload.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl;

import com.ca.arcserve.edge.app.base.ui.client.components.node.NodeService;
import com.ca.arcserve.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEventHandler;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * The console's node event bus and node service, shared by every node component.
 */
public class NodeManager {
	/**
	 * Created on the first getInstance call. Browser code runs on one thread, so the null check
	 * cannot race.
	 */
	private static NodeManager instance = null;
	private final NodeServiceAsync nodeService = GWT.create(NodeService.class);
	/**
	 * Built with a null source, so the bus sets no source on the events it fires.
	 */
	private final HandlerManager eventBus = new HandlerManager(null);

	private NodeManager() {
	}

	public static NodeManager getInstance() {
		if (instance == null) {
			instance = new NodeManager();
		}
		return instance;
	}

	public NodeServiceAsync getNodeService() {
		return nodeService;
	}

	/**
	 * Keep the returned registration to remove the handler later.
	 */
	public <H extends EventHandler> HandlerRegistration registerEventHandler(GwtEvent.Type<H> type, H handler) {
		return eventBus.addHandler(type, handler);
	}

	public <H extends EventHandler> void unregisterEventHandler(GwtEvent.Type<H> type, H handler) {
		eventBus.removeHandler(type, handler);
	}

	/**
	 * Returns no registration, so such a handler can only be removed through
	 * unregisterEventHandler with GroupSelectionChangedEvent.TYPE.
	 */
	public void registerEventHandler(GroupSelectionChangedEventHandler handler) {
		eventBus.addHandler(GroupSelectionChangedEvent.TYPE, handler);
	}

	/**
	 * Handlers run synchronously, before this returns.
	 */
	public void fireEvent(GwtEvent<?> event) {
		eventBus.fireEvent(event);
	}
}
