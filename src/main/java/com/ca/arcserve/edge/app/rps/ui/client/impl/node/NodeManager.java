/*
 * Gives the Node modules one shared object that holds an image bundle, an RPC proxy for the node
 * service and a private event bus. Callers reach it through getInstance, which builds it on first
 * use, so every caller gets the same bus and service. One module fires events here through the
 * typed fire methods or fireEvent, and other modules receive them through handlers added with the
 * registerEventHandler overloads. mask and unmask send BusyEvents over the same bus, so busy-state
 * listeners hear them the same way as node events.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.GroupSelectionChangedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeReSelectedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeReSelectedEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.RequireNodeGroupRefreshEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.RequireNodeGroupRefreshEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.RequireNodesRefreshEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.images.ImageBundles;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Holds the shared event bus, image bundles and node service used by the
 * Node related modules.
 * 
 */
public class NodeManager
{
	/**
	 * Lazily created the first time getInstance is called; GWT browser code runs on one thread, so
	 * the null check in getInstance cannot race.
	 */
	private static NodeManager instance = null;
	private ImageBundles imageBundles = null;
    /**
     * Async proxy produced from the NodeService interface; each call goes to the server
     * asynchronously and reports back through its callback.
     */
    private NodeServiceAsync nodeService = null;
	private HandlerManager eventBus = null;
	
	private NodeManager ()
	{
		// GWT.create uses deferred binding, so the concrete bundle and the RPC proxy are produced
		// at compile time, not by plain construction.
		imageBundles = GWT.create(ImageBundles.class);
		nodeService = GWT.create(NodeService.class);
		// The bus gets a null source object, so handlers should read what they need from the event
		// itself rather than from getSource.
		eventBus = new HandlerManager(null);
	}
	
	public static NodeManager getInstance()
	{
		if (instance == null)
		{
			instance = new NodeManager();
		}
		
		return instance;
	}
	
	public void mask(String message)
	{
		// A listener registered for BusyEvent.TYPE receives both the message here and the false
		// state sent by unmask; each mask call needs a matching unmask.
		this.fireEvent(new BusyEvent(true, message));
	}
	
	public void unmask()
	{
		this.fireEvent(new BusyEvent(false));
	}
	
	/**
	 * Handlers added straight to this bus are the same ones reached by fireEvent and by every
	 * typed fire method below.
	 */
	public HandlerManager getEventBus()
	{
		return this.eventBus;
	}

	/**
	 * @return the imageBundles
	 */
	public ImageBundles getImageBundles() {
		return imageBundles;
	}

	/**
	 * @param imageBundles the imageBundles to set
	 */
	public void setImageBundles(ImageBundles imageBundles) {
		// Because the instance is shared, a replacement bundle is seen by every later caller of
		// getImageBundles.
		this.imageBundles = imageBundles;
	}

	/**
	 * @return the nodeService
	 */
	public NodeServiceAsync getNodeService() {
		return nodeService;
	}

	/**
	 * @param nodeService the nodeService to set
	 */
	public void setNodeService(NodeServiceAsync nodeService) {
		// Swapping the service here redirects every later getNodeService call in all modules,
		// since they share this instance.
		this.nodeService = nodeService;
	}
	
	/**
	 * 
	 * @param <H>
	 * @param type
	 * @param handler
	 * @return Register an event handler.
	 */
	public <H extends EventHandler> HandlerRegistration registerEventHandler(GwtEvent.Type<H> type, H handler) 
	{
		// Keep the returned registration if the handler must be removed later; HandlerManager also
		// accepts removal by type and handler.
		return this.eventBus.addHandler(type, handler);
	}
	
	/**
	 * 
	 * @param <H>
	 * @param type
	 * @param handler
	 * Remove the handler.
	 */
	public <H extends EventHandler> void unregisterEventHandler(GwtEvent.Type<H> type, H handler)
	{
		this.eventBus.removeHandler(type, handler);
	}
	
	public void fireEvent(GwtEvent<?> event) 
	{
		// HandlerManager calls each handler registered for the event's type before fireEvent
		// returns, so any state a handler needs must already be set.
		this.eventBus.fireEvent(event);
	}
	
	/**
	 * 
	 * @param handler
	 * Register nodeSelectionChangedEventHandler
	 */
	public void registerEventHandler(NodeSelectionChangedEventHandler handler) 
	{
		// The registration is discarded, so removal must go through unregisterEventHandler with
		// this same handler instance.
		this.eventBus.addHandler(NodeSelectionChangedEvent.TYPE, handler);
	}
	
	/**
	 * 
	 * @param handler
	 * Remove nodeSelectionChangedEventHandler
	 */
	public void unregisterEventHandler(NodeSelectionChangedEventHandler handler)
	{
		this.eventBus.removeHandler(NodeSelectionChangedEvent.TYPE, handler);
	}
	
	public void fireNodeSelectionChangedEvent(RpsNode[] selectNodes)
	{
		// Unlike the overload below, this one passes no selectByRefresh value to the event.
		this.eventBus.fireEvent(new NodeSelectionChangedEvent(selectNodes));
	}
	
	
	/**
	 * 
	 * @param selectNodes
	 * @param selectByRefresh - get true if the selection event comes from refresh node list.
	 */
	public void fireNodeSelectionChangedEvent(RpsNode[] selectNodes, boolean selectByRefresh)
	{
		this.eventBus.fireEvent(new NodeSelectionChangedEvent(selectNodes, selectByRefresh));
	}
	
	public void fireGroupChangedEvent(NodeGroupTreeModel group)
	{
		this.eventBus.fireEvent(new GroupSelectionChangedEvent(group));
	}
	
	
	/**
	 * fire this to refresh Nodes Panel
	 */
	public void fireRequireNodesRefreshEvent()
	{
		this.eventBus.fireEvent(new RequireNodesRefreshEvent());
	}
	
	/**
	 * fire this to refresh Nodes Panel
	 */
	public void fireRequireNodesRefreshEvent(boolean activeSyncFromRps)
	{
		this.eventBus.fireEvent(new RequireNodesRefreshEvent(activeSyncFromRps));
	}
	
	
	public void registerEventHandler(RequireNodeGroupRefreshEventHandler handler) 
	{
		// The registration is discarded; to remove this handler, call the generic
		// unregisterEventHandler with RequireNodeGroupRefreshEvent.TYPE and the same handler.
		this.eventBus.addHandler(RequireNodeGroupRefreshEvent.TYPE, handler);
	}
	
	
	public void fireRequireNodeGroupRefreshEvent(Integer selectedNodeGroupID)
	{
		// The group ID is boxed, so it may be null, and it is handed to the event unchanged.
		this.eventBus.fireEvent(new RequireNodeGroupRefreshEvent(selectedNodeGroupID));
	}
	
	public void fireRequireNodeGroupRefreshEvent(Integer selectedNodeGroupID, String name)
	{
		this.eventBus.fireEvent(new RequireNodeGroupRefreshEvent(selectedNodeGroupID, name));
	}
	
	/* ------------------------------------- NodeReSelectedEvent ------------------------------------- */
	
	/**
	 * 
	 * @param handler
	 *            node re-selected event handler
	 */
	public void registerEventHandler(NodeReSelectedEventHandler handler)
    {
        this.eventBus.addHandler(NodeReSelectedEvent.TYPE, handler);
    }

    /**
     * 
     * @param handler
     *            node re-selected event handler
     */
	public void unregisterEventHandler(NodeReSelectedEventHandler handler)
    {
        this.eventBus.removeHandler(NodeReSelectedEvent.TYPE, handler);
    }

	public void fireNodeReSelectedEvent()
    {
        this.eventBus.fireEvent(new NodeReSelectedEvent());
    }
}
