/*
 * Deletes one data store after the user confirms. Whether the command is enabled depends on a
 * running state parsed from the data store's overall status. After YES, the node view is masked
 * and the node service is called with the RPS node id and the store's name. Both callbacks refresh
 * the node list and unmask the view, and a failure also shows a warning with the error message.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.command;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.rps.ui.client.homepage.RPSCommonUtil;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

class DeleteDataStoreCommand extends AbstractDataStoreCommand {

	@Override
	protected boolean isEnabled(RPSDataStoreNode datastore) {
		// The overall status is cast to int for parseInt. The seven listed states enable deletion,
		// and any other state disables it.
		int status = (int) datastore.getDatastoreInfo().getDataStoreStatus()
				.getOverallStatus();
		DataStoreRunningState runningState = DataStoreRunningState
				.parseInt(status);

		switch (runningState) {
		case ABNORMAL_BLOCK_ALL:
		case ABNORMAL_RESTORE_ONLY:
		case UNKNOWN:
		case DS_UNKNOWN:
		case CREATE_FAILED:
		case RUNNING:
		case STOPPED:
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void execute(final RPSDataStoreNode datastore) {

		String confirmMessage = RpsComponentNode.getUimessages()
				.DeleteDedupConfirm();
		Gxt3Factory.showConfirmMessageBox(
				RpsComponentNode.getCommonConstants().confirm(),
				confirmMessage, new DialogHideEvent.DialogHideHandler() {
					@Override
					public void onDialogHide(DialogHideEvent event) {
						// Any button other than YES closes the box without deleting.
						if (event.getHideButton() == Dialog.PredefinedButton.YES) {
							deleteDatastoreAsync(datastore);
						}
					}
				});

	}

	private void deleteDatastoreAsync(final RPSDataStoreNode datastore) {
		NodeManager.getInstance().mask(
				RpsComponentNode.getUIConsts().deleteDedupMaskMessage());
		int rpsNodeId = datastore.getNode_id();
		// The store is identified to the service by the name held in its settings.
		String dataStoreUuid = datastore.getDatastoreInfo()
				.getDataStoreSetting().getDatastore_name();
		NodeManager.getInstance().getNodeService()
				.deleteDedupStoreById(rpsNodeId, dataStoreUuid, new BaseAsyncCallback<Void>() {

							@Override
							public void onFailure(Throwable caught) {

								Gxt3Factory.showWarningMessageBox(RpsComponentNode.getCommonConstants().warning(), RPSCommonUtil.getErrorMessage(caught));
								// A failure refreshes the list just as success does, and both
								// callbacks unmask, so the mask set before the call is always
								// cleared.
								NodeManager.getInstance().fireRequireNodesRefreshEvent();	
								NodeManager.getInstance().unmask();
							}

							@Override
							public void onSuccess(Void result) {								
								NodeManager.getInstance().fireRequireNodesRefreshEvent();	
								NodeManager.getInstance().unmask();
							}
						});
	}

}
