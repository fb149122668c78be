/*
 * Cancels scheduled deployments on the chosen nodes in three steps. It picks the nodes whose
 * deployment waits for its schedule, asks the user to confirm with their host names, and on YES
 * sends their ids to the node service. When the service answers, a RequireRPSUIRefreshEvent goes
 * over the NodeManager bus so that listening views reload.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEvent;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.ArrayList;
import java.util.List;

public class CancelDeployment {

	/**
	 * After a confirmation, cancels the deployments that wait for their schedule on the given
	 * nodes (the others are left alone), then reloads the server list.
	 */
	public static void triggerCancelDeploy(Node[] nodes) {
		// Declared final because the dialog handler reads it after this method has returned.
		final List<Integer> ids = new ArrayList<Integer>();
		String names = "";
		for (Node node : nodes) {
			if (node.getRemoteDeployStatus() == DeployStatus.DEPLOY_PENDING_SCHEDULE.value()) {
				ids.add(node.getId());
				// Builds a comma-separated list. For nodes a, b and c with only a and c pending,
				// ids holds the ids of a and c, and names is "a, c".
				names += (names.isEmpty() ? "" : ", ") + node.getHostname();
			}
		}
		// The dialog is shown even when no node is pending. names is then empty, and YES sends an
		// empty id array.
		Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().confirm(),
				ComponentNode.getUimessages().cancelDeployConfirm(names), new DialogHideEvent.DialogHideHandler() {
					@Override
					public void onDialogHide(DialogHideEvent event) {
						// Any button other than YES, or no button at all, leaves the deployments
						// as they are.
						if (event.getHideButton() != Dialog.PredefinedButton.YES) {
							return;
						}
						// The service takes a primitive array, so the boxed ids are copied over
						// one by one.
						int[] nodeIds = new int[ids.size()];
						for (int i = 0; i < nodeIds.length; i++) {
							nodeIds[i] = ids.get(i);
						}
						NodeManager.getInstance().getNodeService().cancelRemoteDeploy(nodeIds, new BaseAsyncCallback<Void>() {
							@Override
							public void onSuccess(Void result) {
								// Fired only after the service reports success, so listeners
								// reload only once the cancellation has been accepted.
								NodeManager.getInstance().fireEvent(new RequireRPSUIRefreshEvent(false));
							}
						});
					}
				});
	}
}
