/*
 * Deletes one or several RPS nodes after confirmation. A single node that has plans is refused
 * with an error; otherwise a confirmed delete masks the view and calls the service. A business
 * failure with one particular error code shows the same plan message, and any other business
 * failure offers to force-delete only the node record. Several nodes go to a single deleteNodes
 * call without the plan check or a mask. Afterwards refresh events reload the node groups and
 * nodes.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.command;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

class DeleteRpsNodeCommand implements IContextCommand<List<RpsNode>> {
	/**
	 * The service is fetched once, when the class initializes, and all instances share it.
	 */
	private static NodeServiceAsync nodeService = NodeManager.getInstance()
			.getNodeService();

	@Override
	public boolean isEnabled(List<RpsNode> context) {
		// An empty list is disabled, and several nodes are enabled whatever their deploy state. A
		// single node is enabled only when no remote deploy job is running on it.
		if (context.isEmpty()) {
			return false;
		}

		if (context.size() > 1) {
			return true;
		}

		return !NodeUtils.isRemoteDeployJobRunning(context.get(0)
				.getDeployTaskStatus(), context.get(0)
				.getRemoteDeployStatus());
	}

	@Override
	public void execute(List<RpsNode> context) {
		if (!isEnabled(context)) {
			return;
		}

		// Execution is rechecked through isEnabled first, so a disabled selection does nothing.
		if (context.size() == 1) {
			deleteNode(context.get(0));
		} else {
			deleteMultipleNodes(context);
		}
	}

	private void deleteNode(final RpsNode rpsNode) {
		// A node with a policy count above zero is never sent to the service; only the error box
		// is shown.
		if (rpsNode.getPolicy_count() > 0) {
			String confirmWithPlanMessage = RpsComponentNode.getUimessages()
					.nodeButtonGroupDeleteConfirmWithPlan(rpsNode.getNode_name());
			Gxt3Factory.showErrorMessageBox(
					RpsComponentNode.getCommonConstants().error(),
					confirmWithPlanMessage);
		} else {
			String confirmMessage = RpsComponentNode.getUimessages()
					.nodeButtonGroupDeleteConfirm(rpsNode.getNode_name());
			Gxt3Factory.showConfirmMessageBox(
					RpsComponentNode.getCommonConstants().confirm(),
					confirmMessage, new DialogHideEvent.DialogHideHandler() {
						@Override
						public void onDialogHide(DialogHideEvent event) {
							if (event.getHideButton() == Dialog.PredefinedButton.YES) {
								// A confirmed single delete always passes false for
								// keepCurrentSettings.
								deleteNode(rpsNode, false);
							}
						}
					});
		}
	}

	private void deleteNode(final RpsNode node, boolean keepCurrentSettings) {
		NodeManager.getInstance().mask(
				RpsComponentNode.getUIConsts().deleteNodeMaskMessage());
		// Every path through the callbacks below ends in an unmask, including both answers to the
		// force-delete prompt.
		nodeService.deleteNode(node.getNode_id(), keepCurrentSettings,
				new BaseAsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						// A failure without a business code (transport, server status) is only
						// shown.
						if (!(caught instanceof BusinessLogicException)) {
							super.onFailure(caught);
							NodeManager.getInstance().unmask();
							return;
						}
						BusinessLogicException exception = (BusinessLogicException) caught;
						// This error code shows the same plan message as the local check in
						// deleteNode.
						if ("60397977607".equals(exception.getErrorCode())) {
							String confirmWithPlanMessage = RpsComponentNode
									.getUimessages()
									.nodeButtonGroupDeleteConfirmWithPlan(node.getNode_name());
							Gxt3Factory.showErrorMessageBox(RpsComponentNode
									.getCommonConstants().error(),
									confirmWithPlanMessage);
							NodeManager.getInstance().unmask();
						} else {
							// The prompt is the exception's display message followed by the
							// force-delete question.
							String message = exception.getDisplayMessage()
									+ " "
									+ RpsComponentNode.getUimessages()
											.forceDeleteIt();
							Gxt3Factory
									.showConfirmMessageBox(
											RpsComponentNode.getCommonConstants()
													.warning(), message,
											new DialogHideEvent.DialogHideHandler() {

												@Override
												public void onDialogHide(
														DialogHideEvent event) {
													if (event
															.getHideButton() == Dialog.PredefinedButton.YES) {
														// YES keeps the view masked until
														// deleteNodeRecordOnly finishes, and any other
														// button unmasks right away.
														deleteNodeRecordOnly(node
																.getNode_id());
													} else {
														NodeManager
																.getInstance()
																.unmask();
													}
												}
											});
						}
					}

					@Override
					public void onSuccess(Void result) {
						onDeleteNodeFinished();
					}
				});
	}

	private void onDeleteNodeFinished() {
		Gxt3Factory.displayInfo(RpsComponentNode.getCommonConstants()
				.information(), RpsComponentNode.getUIConsts()
				.nodeButtonGroupDeleteFinished());
		// The group refresh gets -1 here, while the multi-node path passes null.
		NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(
				Integer.valueOf(-1));
		NodeManager.getInstance().fireRequireNodesRefreshEvent();
		NodeManager.getInstance().unmask();
	}

	/**
	 * Success finishes through onDeleteNodeFinished; a failure is shown and unmasks the view.
	 */
	private void deleteNodeRecordOnly(int nodeId) {
		nodeService.deleteNodeOnly(nodeId, new BaseAsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				NodeManager.getInstance().unmask();
			}

			@Override
			public void onSuccess(Void result) {
				onDeleteNodeFinished();
			}
		});
	}

	private void deleteMultipleNodes(final List<RpsNode> nodes) {
		String confirmMessage = RpsComponentNode.getUIConsts()
				.nodeButtonGroupDeleteConfirm();
		Gxt3Factory.showConfirmMessageBox(
				RpsComponentNode.getCommonConstants().confirm(),
				confirmMessage, new DialogHideEvent.DialogHideHandler() {
					@Override
					public void onDialogHide(DialogHideEvent event) {
						if (event.getHideButton() == Dialog.PredefinedButton.YES) {
							deleteMultipleNodes(nodes, false);
						}
					}
				});
	}

	private void deleteMultipleNodes(List<RpsNode> nodes,
			boolean keepCurrentSettings) {
		// Ids are copied in selection order into an array sized to the list.
		int[] nodeIDs = new int[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			nodeIDs[i] = nodes.get(i).getNode_id();
		}
        // The multi-node path neither masks nor unmasks the view.
        nodeService.deleteNodes(nodeIDs, keepCurrentSettings, new BaseAsyncCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Gxt3Factory.displayInfo(RpsComponentNode.getCommonConstants().information(),
                        RpsComponentNode.getUIConsts().nodeButtonGroupDeleteNodesFinished());
                NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
                NodeManager.getInstance().fireRequireNodesRefreshEvent();
            }

            @Override
            public void onFailure(Throwable caught) {
                // The nodes that could be deleted are gone, so the list is reloaded as well.
                super.onFailure(caught);
                NodeManager.getInstance().fireRequireNodesRefreshEvent();
            }
        });
	}
}
