/*
 * Runs once when the GWT module loads and chooses between the throttling example and the console.
 * For the console it builds the entry, attaches the layout, and only then fires selection. That
 * order puts the entry's page on screen before any handler reacts.
 */
package com.ca.arcserve.edge.app.base.ui.client.main;

import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEvent;
import com.ca.arcserve.edge.app.base.ui.client.projectinterfaces.interfaces.IEdgeAppRPSUI;
import com.ca.arcserve.edge.app.rps.ui.client.projectinterface.RPSUIProjectInterface;
import com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth.example.ThrottlingExample;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.widget.core.client.container.Viewport;

/**
 * The start: the console's part that hosts the RPS entry. It shows the entry's content panel filling
 * the page inside the "NodeComponentContainer" view stack, then selects the entry, as the console's
 * tree does: the entry's own selection, then the console's group selection event.
 */
public class Console implements EntryPoint {

	@Override
	public void onModuleLoad() {
		// The example page of the throttling control (throttling.html) shows only that.
		if (RootPanel.get("throttling-example") != null) {
			new ThrottlingExample().onModuleLoad();
			return;
		}
		// The RPS part supplies the entry. getContentPanel is called before onSelected, matching
		// the order ResourcesTreeStoreModel describes.
		IEdgeAppRPSUI rpsUI = RPSUIProjectInterface.getInstance();
		ResourcesTreeStoreModel rpsEntry = rpsUI.createRPSResourcesTreeStoreModel();
		Viewport viewport = new Viewport();
		// Pages reach this stack only by passing this exact name to ViewStackChangeEvent.fire.
		viewport.add(new ViewStack("NodeComponentContainer", rpsEntry.getContentPanel()));
		// Viewport sizes itself to the browser window, so the stack fills the page.
		RootPanel.get().add(viewport);
		rpsEntry.onSelected();
		NodeManager.getInstance().fireEvent(new GroupSelectionChangedEvent(rpsEntry));
	}
}
