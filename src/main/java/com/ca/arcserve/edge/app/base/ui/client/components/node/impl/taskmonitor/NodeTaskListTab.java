/*
 * A detail tab that lists the node service's task lines for the selected node inside a titled
 * detail panel, or a no-tasks line when there are none. Each selection clears the list and sends
 * one request, and the answer replaces whatever is shown.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.taskmonitor;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

/**
 * The tasks the management service keeps for the selected node, such as its deployment, one line
 * each.
 */
public class NodeTaskListTab<T extends RpsNode> extends ItemDetailComposite<T> {
	private final FlowPanel lines = new FlowPanel();

	/**
	 * @param productType product of the listed nodes (2: Recovery Point Server)
	 */
	public NodeTaskListTab(int productType) {
		initWidget(new NodeDetailPanel(ComponentNode.getUIConsts().nodeTaskList(), lines, false));
	}

	@Override
	public void onSelect(T item) {
		lines.clear();
		// Hidden when the selection is cleared, and no request is sent then.
		setVisible(item != null);
		if (item == null) {
			return;
		}
		NodeManager.getInstance().getNodeService().getNodeTasks(item.getNode_id(), new BaseAsyncCallback<List<String>>() {
			@Override
			public void onSuccess(List<String> result) {
				// Cleared again so the answer replaces, rather than adds to, whatever was shown
				// since the request went out.
				lines.clear();
				// An empty list shows one placeholder line, and the loop below then adds nothing.
				if (result.isEmpty()) {
					lines.add(new Label(ComponentNode.getUIConsts().nodeNoTasks()));
				}
				for (String line : result) {
					lines.add(new Label(line));
				}
			}
		});
	}
}
