/*
 * Shows one line per deployment task of each selected node above a node list, filled by
 * asynchronous calls to the node service. A subclass of the nested handler feeds selection changes
 * in, and the panel also reloads on every refresh event from the node manager. Both sources are
 * hooked up on attach and removed on detach, so a detached panel neither listens nor reloads. Each
 * reload clears the lines, hides the panel and asks for one task list per node; answers that
 * arrive after the selection changed are dropped.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEventHandler;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.HasLayout;

import java.util.List;

/**
 * Sits above a node list and shows the deployment tasks of the selected nodes, as the management
 * service reports them; hidden while there are none. It reloads after every list refresh, so a
 * deployment started or cancelled from the menu shows at once.
 */
public class NodesDeployInfoPanel extends Composite implements RequireRPSUIRefreshEventHandler {

	/**
	 * Tells the panel the node selection of its list; the subclass decides where the selection
	 * comes from. The panel registers it while it is attached.
	 */
	public static abstract class DeploySelectHandler<T extends RpsNode> {
		/**
		 * Set by the panel's constructor; onNodeSelectionChanged dereferences it, so the handler
		 * has to be given to a panel before selection changes are reported.
		 */
		private NodesDeployInfoPanel panel;

		protected abstract void registerSelectionChange();

		protected abstract void unRegisterSelectionChange();

		/**
		 * @param nodes the selected nodes, or null for none
		 */
		public void onNodeSelectionChanged(T[] nodes) {
			// The array reference itself is kept: pending callbacks compare it to their own copy,
			// so a new array per change is what marks a newer selection.
			panel.selected = nodes;
			panel.reload();
		}
	}

	private final HasLayout container;
	private final DeploySelectHandler<?> handler;
	private final FlowPanel lines = new FlowPanel();
	/**
	 * Last selection from the handler, null when nothing is selected; read by reload and by its
	 * pending callbacks.
	 */
	private RpsNode[] selected;

	private NodesDeployInfoPanel(HasLayout container, DeploySelectHandler<?> handler) {
		this.container = container;
		this.handler = handler;
		handler.panel = this;
		lines.getElement().getStyle().setPadding(5, Unit.PX);
		initWidget(lines);
		setVisible(false);
	}

	/**
	 * @param container the container the panel is added to; it is laid out again when the panel
	 *            shows or hides
	 * @param productType product of the listed nodes (2: Recovery Point Server)
	 */
	public static <T extends RpsNode> NodesDeployInfoPanel getNewInstance(HasLayout container, String productType,
			DeploySelectHandler<T> handler) {
		return new NodesDeployInfoPanel(container, handler);
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		handler.registerSelectionChange();
		NodeManager.getInstance().registerEventHandler(RequireRPSUIRefreshEvent.TYPE, this);
	}

	@Override
	protected void onDetach() {
		handler.unRegisterSelectionChange();
		NodeManager.getInstance().unregisterEventHandler(RequireRPSUIRefreshEvent.TYPE, this);
		super.onDetach();
	}

	@Override
	public void onRequireRPSUIRefresh(RequireRPSUIRefreshEvent event) {
		reload();
	}

	private void reload() {
		lines.clear();
		setVisible(false);
		// Laying the container out again after hiding lets the list take back the panel's space.
		container.forceLayout();
		if (selected == null) {
			return;
		}
		// Captured so each callback can tell whether the selection it was asked for is still the
		// current one.
		final RpsNode[] nodes = selected;
		for (final RpsNode node : nodes) {
			// One request per node; answers arrive in any order, so lines are grouped in the order
			// the nodes answer, each prefixed with the node's name.
			NodeManager.getInstance().getNodeService().getNodeTasks(node.getNode_id(), new BaseAsyncCallback<List<String>>() {
				@Override
				public void onSuccess(List<String> result) {
					// an answer for an earlier selection is dropped
					if (nodes != selected || result.isEmpty()) {
						return;
					}
					for (String line : result) {
						lines.add(new Label(node.getNode_name() + ": " + line));
					}
					// Shown as soon as any node has tasks; a node with an empty list adds nothing
					// and leaves visibility as it is.
					setVisible(true);
					container.forceLayout();
				}
			});
		}
	}
}
