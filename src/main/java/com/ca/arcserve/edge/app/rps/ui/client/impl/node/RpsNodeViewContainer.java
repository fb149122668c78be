/*
 * Builds the RPS node screen as a detail widget. The list side holds a header toolbar, a deploy
 * info panel and the node tree view. The detail side shows either a "no RPS selected" message or a
 * tab container for the single selected item. While the widget is attached it listens to
 * NodeManager events. A group selection stores the group and reloads the tree for it, and refresh
 * events reload that same group, so they rely on a group having been selected first. Node
 * selection switches between the tabs and the message and sets the detail heading, and busy events
 * mask or unmask the whole widget.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.arcserve.edge.rbac.model.PermissionIdentity;
import com.ca.arcserve.edge.app.base.ui.client.common.ContentHeader;
import com.ca.arcserve.edge.app.base.ui.client.common.DetailWidget;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RPSAddWizard;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.RpsJobStatusTab;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.NodesDeployInfoPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEventHandler;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.taskmonitor.NodeTaskListTab;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.ca.arcserve.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.arcserve.edge.app.rps.ui.client.components.homepage.ComponentHomepage;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.detail.RpsDatasStoreInfoTab;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.GroupSelectionChangedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.GroupSelectionChangedEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeSelectionChangedEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.RequireNodesRefreshEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.RequireNodesRefreshEventHandler;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.action.RpsNodeActionButton;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;

public class RpsNodeViewContainer extends Composite implements
		GroupSelectionChangedEventHandler, RequireNodesRefreshEventHandler,
		BusyEventHandler, RequireRPSUIRefreshEventHandler {

	private RpsNodeView nodeView;
	private ContentHeader header;
	private Widget emptyView;
	/**
	 * Typed on RpsNode, so its tabs receive the same arrays that node selection events carry.
	 */
	private CompontTabContainer<RpsNode> tabContainer;
	/**
	 * Set only by onGroupSelectionChanged when the event carries a group; both refresh handlers
	 * read its id.
	 */
	private NodeGroupTreeModel selectedGroup;
	private VerticalLayoutContainer nodeDetailView;
	/**
	 * Outer widget that joins the list and detail sides; nodeChangeHandler sets its heading.
	 */
	private DetailWidget detailPanel;

	/**
	 * Passes node selection to the deploy info panel, registering with NodeManager only when the
	 * base class asks for it.
	 */
	private static class DeployRpsSelectHandler extends
			NodesDeployInfoPanel.DeploySelectHandler<RpsNode> implements
			NodeSelectionChangedEventHandler {

		@Override
		protected void registerSelectionChange() {
			NodeManager.getInstance().registerEventHandler(this);
		}

		@Override
		protected void unRegisterSelectionChange() {
			NodeManager.getInstance().unregisterEventHandler(this);
		}

		@Override
		public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
			// Refresh-only events come from re-applying a cached selection, so the deploy panel
			// ignores them.
			if (!event.isRefreshOnly()) {
				RpsNode[] nodes = event.getSelectNode();
				// a selected data store is passed on as no selection
				if (nodes != null && nodes.length >= 1
						&& nodes[0] instanceof RPSDataStoreNode) {
					super.onNodeSelectionChanged(null);
				} else {
					super.onNodeSelectionChanged(event.getSelectNode());
				}
			}
		}

	}

	public RpsNodeViewContainer() {
		// Both sides are built before initWidget, and handlers are registered only in onAttach, so
		// every field a handler reads is already set.
		detailPanel = Gxt3Factory.createComponentDetailWidget(
				createRpsNodeView(), createDetailView());
		initWidget(detailPanel);
	}

	private Widget createRpsNodeView() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("1276fefd-96f0-49b6-88ea-32221ac6ec15");
		header = new ContentHeader();
		header.setHeading(this.getRpsViewTitleWithSite());
		header.getToolBar().add(
				new RpsNodeActionButton("6dce3fbe-a6bf-4c40-afcd-d1703c505e58"));

		// The create button and its separator appear only for users allowed to create data stores.
		if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)) {
			header.getToolBar().add(new SeparatorToolItem());
			header.getToolBar().add(createRPSButton());
		}
		container.add(header, new VerticalLayoutData(1, -1));

		NodesDeployInfoPanel deployPanel = NodesDeployInfoPanel
				.getNewInstance(container, "2",
						new DeployRpsSelectHandler());
		container.add(deployPanel, new VerticalLayoutData(1, -1));

		nodeView = new RpsNodeView();
		nodeView.ensureDebugId("fb0ff1b1-3fe8-4462-ad3b-90de6dff8da6");
		// Height 1 lets the tree take the remaining space, while the header and the deploy panel
		// above it keep their natural height (-1).
		container.add(nodeView, new VerticalLayoutData(1, 1));
		return Gxt3Factory.createButtomPaddingContainerWrapper(container);
	}

	private Widget createDetailView() {
		nodeDetailView = new VerticalLayoutContainer();
		nodeDetailView.ensureDebugId("80df42f4-9d99-4825-aa24-ae46e25a7bb9");
		nodeDetailView.addStyleName("edgeDetailView");

		ExpressConfigPanel configPanel = new ExpressConfigPanel();
		configPanel.ensureDebugId("8650aee5-c146-481f-b8ba-6dab3f44b4d7");
		// The express config panel is added only when the user may create plans, data stores and
		// nodes, all three.
		if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE)
				&& RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)
				&& RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE)) {
			nodeDetailView.add(configPanel, new VerticalLayoutData(1, -1));
		}

		emptyView = Gxt3Factory.createText(RpsComponentNode.getUIConsts()
				.noRpsSelectedMsg());
		emptyView.getElement().getStyle().setPadding(5, Unit.PX);
		// Visible at start, because the tab container below starts hidden.
		nodeDetailView.add(emptyView, new VerticalLayoutData(1, -1));

		tabContainer = new CompontTabContainer<RpsNode>();
		tabContainer.ensureDebugId("6ff25443-02f6-4905-8381-712fe8595fa5");
		tabContainer
				.addComponent(new NodeTaskListTab<RpsNode>(
						Integer.parseInt("2")));
		tabContainer.addComponent(new RpsNodeSummaryTab("RPS"));
		tabContainer.addComponent(new RpsDatasStoreInfoTab());
		tabContainer.addComponent(new RpsJobStatusTab("RPS"));
		// Stays hidden until exactly one item is selected; nodeChangeHandler keeps it and
		// emptyView in opposite states.
		tabContainer.setVisible(false);

		nodeDetailView.add(tabContainer, new VerticalLayoutData(1, 1));
		return nodeDetailView;
	}

	/**
	 * Kept in a field so that onDetach unregisters the same instance that onAttach registered.
	 */
	NodeSelectionChangedEventHandler nodeChangeHandler = new NodeSelectionChangedEventHandler() {
		@Override
		public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
			// A null, empty or multi-item selection hides the tabs and shows the empty message
			// instead.
			tabContainer
					.setVisible(event.getSelectNode() != null
							&& event.getSelectNode().length == 1);
			emptyView.setVisible(!tabContainer.isVisible());
			// The tabs are told of every selection, including null, even while hidden.
			tabContainer.onSelect(event.getSelectNode());
			RpsNode[] nodes = event.getSelectNode();
			String heading = "";
			// With a data store, the heading is the formatted RPS server text, a space and the
			// store display name; with a plain node it is the node name; otherwise it is empty,
			// which clears the title.
			if (nodes != null && nodes.length == 1) {
				if (nodes[0] instanceof RPSDataStoreNode) {
					RPSDataStoreNode datastore = (RPSDataStoreNode) nodes[0];
					String rpsServer = LibraryContext
							.getCurrent()
							.getMessages()
							.selectedItemGroup(datastore.getNode_name());
					String dsName = datastore.getDatastoreInfo()
							.getDataStoreSetting().getDisplayName();
					heading = rpsServer + " " + dsName;
				} else {
					heading = nodes[0].getNode_name();
				}
			}
			detailPanel.setHeading(heading);
			// Relayout is needed after the visibility changes so the tab container fills the freed
			// height.
			nodeDetailView.forceLayout();
		}
	};

	/**
	 * With several sites the title gets the gateway name in angle brackets as a prefix, as in
	 * "<name> " followed by the RPS group name; with one site it is the group name alone.
	 */
	private String getRpsViewTitleWithSite() {
		StringBuilder siteNameLabel = new StringBuilder();
		if (LibraryContext.getCurrent().isHasMuiltiSites()) {
			siteNameLabel.append("<");
			siteNameLabel.append(LibraryContext.getCurrent()
					.getGatewayConstant().getName());
			siteNameLabel.append("> ");
		}
		siteNameLabel.append(ComponentHomepage.CONSTANTS.rpsGroupName());
		return siteNameLabel.toString();
	}

	@Override
	protected void onAttach() {

		NodeManager.getInstance().registerEventHandler(nodeChangeHandler);
		NodeManager.getInstance().registerEventHandler(
				GroupSelectionChangedEvent.TYPE, this);
		NodeManager.getInstance().registerEventHandler(
				RequireNodesRefreshEvent.TYPE, this);
		NodeManager.getInstance().registerEventHandler(BusyEvent.TYPE, this);
		com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager
				.getInstance().registerEventHandler(
						RequireRPSUIRefreshEvent.TYPE, this);
		super.onAttach();
	}

	@Override
	protected void onDetach() {
		NodeManager.getInstance().unregisterEventHandler(nodeChangeHandler);
		NodeManager.getInstance().unregisterEventHandler(
				GroupSelectionChangedEvent.TYPE, this);
		NodeManager.getInstance().unregisterEventHandler(
				RequireNodesRefreshEvent.TYPE, this);
		NodeManager.getInstance().unregisterEventHandler(BusyEvent.TYPE, this);
		com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager
				.getInstance().unregisterEventHandler(
						RequireRPSUIRefreshEvent.TYPE, this);
		super.onDetach();
	}

	private Widget createRPSButton() {
		TextButton createRPS = new TextButton(
				ComponentHomepage.CONSTANTS.rpsCreate());
		createRPS.ensureDebugId("31095682-e0f4-4e0f-8a11-6db888662581");
		createRPS.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// Each click builds a new add wizard and asks the view stack named
				// NodeComponentContainer to show it.
				ViewStackChangeEvent.fire("NodeComponentContainer",
						new RPSAddWizard());
			}
		});
		return createRPS;
	}

	@Override
	public void onRequireNodesRefresh(RequireNodesRefreshEvent event) {
		// Reloads the current group and passes on the event's active-sync flag.
		nodeView.refreshData(selectedGroup.getId(), event.isActiveSyncFromRps());
	}

	@Override
	public void onGroupSelectionChanged(GroupSelectionChangedEvent event) {
		// A null group is ignored, so the previous group, tree and heading stay.
		if (event.getSelectGroup() != null) {
			selectedGroup = event.getSelectGroup();
			// A group change always reloads with active sync on, unlike the refresh handlers,
			// which take the flag from their event.
			nodeView.refreshData(selectedGroup.getId(), true);
			header.setHeading(getRpsViewTitleWithSite());
		}
	}

	@Override
	public void onBusy(BusyEvent event) {
		// Masks the whole widget, list and detail sides, with the event's message.
		if (event.isBusy()) {
			mask(event.getMessage());
		} else {
			unmask();
		}
	}

	@Override
	public void onRequireRPSUIRefresh(RequireRPSUIRefreshEvent event) {
		// Same reload as onRequireNodesRefresh, for the RPS UI refresh event from the base
		// package.
		nodeView.refreshData(selectedGroup.getId(), event.isActiveSyncFromRps());
	}
}
