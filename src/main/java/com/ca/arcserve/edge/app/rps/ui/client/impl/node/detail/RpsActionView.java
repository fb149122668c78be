/*
 * Shows a header for the selected RPS node, with an actions button whose drop-down menu is rebuilt
 * for each selection. The constructor builds the header and button, then registers this view with
 * the node manager for selection events. onNodeSelectionChanged then sets either a DataStoreMenu
 * or an RpsNodeMenu and the matching heading. When the selection is not exactly one node, it hides
 * the view instead.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.detail;

import com.ca.arcserve.edge.app.base.ui.client.common.ContentHeader;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.action.DataStoreMenu;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.action.RpsNodeMenu;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Menu;

public class RpsActionView extends Composite implements NodeSelectionChangedEventHandler{
	
	private ContentHeader selectedRpsHeader;
	private TextButton actionButton;
	private AutoHeightLayout layout = new AutoHeightLayout(new Margins(0));
	
	public RpsActionView() {
		selectedRpsHeader = new ContentHeader();
		// createActions must run here because it assigns actionButton, which
		// onNodeSelectionChanged dereferences on every selection.
		selectedRpsHeader.getToolBar().add(createActions());
		// Registering after actionButton exists means any selection event delivered to this view
		// finds the button ready.
		NodeManager.getInstance().registerEventHandler(this);
		
		layout.addWidget(selectedRpsHeader);
		initWidget(layout.asWidget());
	}

	@Override
	public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
		// Null, empty or multi-node selections hide the view; for example, two selected nodes give
		// length 2 and take the else branch.
		if(event.getSelectNode()!=null && event.getSelectNode().length==1){
			RpsNode selectedRps = event.getSelectNode()[0];
			// The menu is replaced on each selection so that its actions are built for this single
			// node.
			actionButton.setMenu(createNodeMenu(selectedRps));
			if(selectedRps instanceof RPSDataStoreNode){
				RPSDataStoreNode datastore = (RPSDataStoreNode)selectedRps;
				// A data store heading is the localized group text for the owning node's name,
				// then a space, then the data store's display name.
				String rpsServer= LibraryContext.getCurrent().getMessages().selectedItemGroup(selectedRps.getNode_name());
				String dsName= datastore.getDatastoreInfo().getDataStoreSetting().getDisplayName();
				selectedRpsHeader.setHeading(rpsServer+ " "+dsName);
			}else{
				selectedRpsHeader.setHeading(selectedRps.getNode_name());
			}
			setVisible(true);
		}else{
			setVisible(false);
		}
	}

	private Menu createNodeMenu(RpsNode node) {
		if(node instanceof RPSDataStoreNode){
			return new DataStoreMenu(new RPSDataStoreNode[]{(RPSDataStoreNode) node}, true);
		}else if(node != null) {
			return new RpsNodeMenu(new RpsNode[]{node}, true);
		}
		
		// Reached only for a null node, and gives a menu built with no target nodes.
		return new RpsNodeMenu(true);
	}

	private Widget createActions(){
		actionButton = new TextButton(LibraryContext.getCurrent().getConstants().actions());
		actionButton.ensureDebugId("eee8feb6-97c9-4b31-9aeb-05c15669bc96");
		// This empty menu stands in until the first single-node selection replaces it.
		Menu menu = new Menu();
		menu.ensureDebugId("bf78f3e9-f7aa-4432-b242-927c93b2bc2f");
		actionButton.setMenu(menu);
		return actionButton;
	}
	
	@Override
	protected void onShow() {
		super.onShow();
		// Forces the header to lay out again when the view is shown after being hidden.
		selectedRpsHeader.forceLayout();
	}
	
}
