/*
 * Detail section listing the job lines the node service returns for the selected RpsNode, one
 * label each. The section hides itself when no single server is selected. Otherwise it asks for
 * the jobs again on every selection.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.detail;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

/**
 * The jobs the management service recorded for the selected server (seeding, replicate now,
 * merge now), one line each.
 */
public class RpsJobStatusTab extends ItemDetailComposite<RpsNode> {
	private final FlowPanel lines = new FlowPanel();

	public RpsJobStatusTab(String nodeTypeName) {
		// false means this section shows no status icon.
		initWidget(new NodeDetailPanel(ComponentNode.getUIConsts().nodeJobStatus(), lines, false));
	}

	@Override
	public void onSelect(RpsNode item) {
		// Cleared at once so the previous server's lines are gone while the new request runs.
		lines.clear();
		setVisible(item != null);
		if (item == null) {
			return;
		}
		NodeManager.getInstance().getNodeService().getNodeJobs(item.getNode_id(), new BaseAsyncCallback<List<String>>() {
			@Override
			public void onSuccess(List<String> result) {
				// Cleared again so the panel ends up holding only this answer's lines, whatever it
				// held when the answer arrived.
				lines.clear();
				if (result.isEmpty()) {
					lines.add(new Label(ComponentNode.getUIConsts().nodeNoJobs()));
				}
				for (String line : result) {
					lines.add(new Label(line));
				}
			}
		});
	}
}
