/*
 * Collects the ids of the chosen servers in their given order, sends one deployment request for
 * all of them through the node service, and on success fires a refresh event on the node manager,
 * so listening views reload. Views such as the deploy info panel are among those that reload.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEvent;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

public class DeployfromNodeTrigger {

	/**
	 * Asks the management service to deploy the product (2: Recovery Point Server) to the given
	 * servers, then reloads the server list so their deployment status shows.
	 */
	public static void triggerDeployfromNode(RpsNode[] nodes, String productType) {
		// One id per node; an empty array still sends a request, with no ids.
		int[] nodeIds = new int[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			nodeIds[i] = nodes[i].getNode_id();
		}
		NodeManager.getInstance().getNodeService().deployRemoteNodes(nodeIds, productType, new BaseAsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// False means the refresh does not ask the servers to resync first; only the
				// success path fires the refresh here.
				NodeManager.getInstance().fireEvent(new RequireRPSUIRefreshEvent(false));
			}
		});
	}
}
