/*
 * Builds a popup menu for a tree of RPS server nodes and their data stores, and rebuilds its items
 * from the current selection each time the menu is about to show. When the primary selected item
 * is a data store, the menu offers modify, delete, start, stop, recovery point view and migration.
 * These are enabled by the store's running state, and the start and stop actions call the shared
 * RPC proxy, then ask for a node refresh once the call succeeds. When the primary selected item is
 * a server node, the menu offers update, delete, data store creation, import, migration and deploy
 * actions, enabled by the selection count, the managed status and the deploy status. Every item is
 * added only when the current user holds its permission, and disabled items are hidden afterwards.
 * hasScheduledDeployment decides whether cancel-deployment applies.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.arcserve.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.DataStoreSettingWizard;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.CancelDeployment;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.DeployfromNodeTrigger;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.DatastoreImportWizard;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.MigrateRecoveryPoint;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.RpsService;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.RpsServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.homepage.RPSCommonUtil;
import com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.detail.DataStoreDetailWizard;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.command.DataStoreCommands;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.command.RpsNodeCommands;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.register.NodeWindow;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;

import java.util.Arrays;

public class NodeUtils {

	/**
	 * Async proxy for RpsService made by GWT's deferred binding; one instance is shared by every
	 * menu this class creates.
	 */
	private final static RpsServiceAsync rpsDatastoreService = GWT.create(RpsService.class);
	public static Menu createRPSNodeMenu(final StoreSelectionModel<RpsTreeModel> selectionModel) {

		// doAutoSize is overridden to set the element's width to "auto" before the default sizing
		// runs, so the width comes from the content rather than a fixed value.
		final Menu rpsNodeViewMenu = new Menu() {
			@Override
			protected void doAutoSize() {
				getElement().setWidth("auto");
				super.doAutoSize();
			}
		};


		// The menu is cleared and refilled on every show, so each item and its handlers capture
		// the selection as it was at that moment. A later change of selection takes effect only at
		// the next show.
		rpsNodeViewMenu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {
			@Override
			public void onBeforeShow(BeforeShowEvent event) {

				// Only the primary selected item picks the branch, data store or server node; with
				// nothing selected the show is cancelled before the menu is touched.
				RpsTreeModel model = selectionModel.getSelectedItem();
				if (model == null) {
					event.setCancelled(true);
					return;
				}

				rpsNodeViewMenu.clear();

				final RpsNode rpsNode = model.getRpsNode();
				// Collects the RpsNode of every selected item, not only the primary one. The
				// multi-node actions (delete, deploy, cancel deploy) use this array, and migration
				// takes its first element.
				final RpsNode[] selectedNodes = new RpsNode[selectionModel.getSelectedItems().size()];
				for (int i = 0; i < selectionModel.getSelectedItems().size(); i++) {
					selectedNodes[i] = selectionModel.getSelectedItems().get(i).getRpsNode();
				}

				if (model.isDataStore()) {

					// Pairs the server node with the selected store; every data store action below
					// works on this one wrapper.
					final RPSDataStoreNode dssNode = new RPSDataStoreNode(model.getRpsNode(), model.getDataStore());
					SeparatorMenuItem deleteSepratorMenuItem = new SeparatorMenuItem();
					SeparatorMenuItem viewSepratorMenuItem = new SeparatorMenuItem();

					final MenuItem modifyDsMenuItem = new MenuItem(RpsComponentNode.getCommonConstants().modify());
					modifyDsMenuItem.ensureDebugId("3c4c556f-a9d2-4597-9372-366c253ee33b");
					modifyDsMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							// Opens the settings wizard in the node container view with the
							// store's datastore_name; the create action in the node branch calls
							// the same factory with null instead.
							ViewStackChangeEvent.fire("NodeComponentContainer", DataStoreSettingWizard.getInstance(dssNode
									,dssNode.getDatastoreInfo().getDataStoreSetting().getDatastore_name()));
						}
					});
					// Each item is added only when the user holds its permission. Start and stop
					// are gated by DATASTORE_CREATE, not by DATASTORE_UPDATE.
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_UPDATE)) {
						rpsNodeViewMenu.add(modifyDsMenuItem);
					}

					final MenuItem delDsMenuItem = new MenuItem(DataStoreCommands.Delete.getCommandName());
					delDsMenuItem.ensureDebugId("57b5b464-1958-49ae-81ca-61f4b31ed68e");
					delDsMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							DataStoreCommands.Delete.execute(Arrays.asList(dssNode));
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_DELETE)) {
						rpsNodeViewMenu.add(delDsMenuItem);
					}

					// The separator after modify and delete is added only when at least one of
					// those two items could have been added.
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_UPDATE)
						 ||RBACUtils.hasPermission(PermissionIdentity.DATASTORE_DELETE)) {
						rpsNodeViewMenu.add(deleteSepratorMenuItem);
					}


					final MenuItem startDatastoreMenuItem = new MenuItem(RpsComponentNode.getCommonConstants().start());
					startDatastoreMenuItem.ensureDebugId("d727b796-d296-4467-9c94-123ddcc9af35");
					startDatastoreMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							// The node id and datastore_name identify the store on the server. On
							// success a node refresh is requested so the tree shows the new
							// running state, and on failure the error text is shown in a message
							// box.
							rpsDatastoreService.startDataStoreInstance(dssNode.getNode_id(), dssNode.getDatastoreInfo().getDataStoreSetting().getDatastore_name(),
									new BaseAsyncCallback<Void>()
									{
										@Override
										public void onFailure(Throwable caught) {
											Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleError(UIContext.Constants.productNameRPS()),
													RPSCommonUtil.getErrorMessage(caught));
										}

										@Override
										public void onSuccess(Void result) {
											NodeManager.getInstance().fireRequireNodesRefreshEvent();
										}
									});
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)) {
						rpsNodeViewMenu.add(startDatastoreMenuItem);
					}

					final MenuItem stopDatastoreMenuItem = new MenuItem(RpsComponentNode.getCommonConstants().stop());
					 stopDatastoreMenuItem.ensureDebugId("cb5776ba-5507-4262-bd4b-7d64a841c682");
					 stopDatastoreMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							// Stopping asks for confirmation first; any button other than YES
							// closes the dialog without a server call.
							Gxt3Factory.showConfirmMessageBox(UIContext.Constants.scheduleConfirmText(), UIContext.Constants.rpsDsImportantSettingConfirm()
									,new DialogHideEvent.DialogHideHandler() {
								public void onDialogHide(DialogHideEvent event) {
									if (event.getHideButton() == Dialog.PredefinedButton.YES) {
										// The value named as a UUID is the same datastore_name
										// used by start and modify.
										String dataStoreUuid = dssNode.getDatastoreInfo().getDataStoreSetting().getDatastore_name();
										rpsDatastoreService.stopDataStoreInstance(dssNode.getNode_id(), dataStoreUuid,
												new BaseAsyncCallback<Void>()
										{
											@Override
											public void onFailure(Throwable caught) {
												Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleError(UIContext.Constants.productNameRPS()),
														RPSCommonUtil.getErrorMessage(caught));
											}

											@Override
											public void onSuccess(Void result) {
												NodeManager.getInstance().fireRequireNodesRefreshEvent();
											}
										});
									}
								}
							});
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)) {
						rpsNodeViewMenu.add(stopDatastoreMenuItem);
					}

					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)) {
						rpsNodeViewMenu.add(viewSepratorMenuItem);
					}


					final MenuItem viewDSdetailMenuItem = new MenuItem(ComponentNode.getUIConsts().recoveryPointManager());
					viewDSdetailMenuItem.ensureDebugId("77438929-266e-4c06-9283-b54ce68fc6a5");
					 viewDSdetailMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							ViewStackChangeEvent.fire(
									"NodeComponentContainer",
									new DataStoreDetailWizard(dssNode));
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_VIEW)) {
						rpsNodeViewMenu.add(viewDSdetailMenuItem);
					}

					final MenuItem dataSeedingMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewMigration());
					 dataSeedingMenuItem.ensureDebugId("9bac1a19-ac2b-47cb-b383-f3fa7faa9809");
					 dataSeedingMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							// Migration starts from the first selected node, and the wizard's
							// source store is preset to this store's name; the node branch opens
							// the same window without a preset.
							MigrateRecoveryPoint window = new MigrateRecoveryPoint(selectedNodes == null ? null : selectedNodes[0]);
							window.setModal(true);
							window.setDefaultSourceDSName(dssNode.getDatastoreInfo().getDataStoreSetting().getDatastore_name());
							window.show();
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_RPS_JUMPSATRT)) {
						rpsNodeViewMenu.add(dataSeedingMenuItem);
					}

					// Every action starts disabled; the running state below turns some of them
					// back on, and hideDisabledMenuItems then hides the rest.
					delDsMenuItem.setEnabled(false);
					modifyDsMenuItem.setEnabled(false);
					startDatastoreMenuItem.setEnabled(false);
					stopDatastoreMenuItem.setEnabled(false);
					viewDSdetailMenuItem.setEnabled(false);
					dataSeedingMenuItem.setEnabled(false);

					// Data store actions need exactly one selected item; with two or more selected
					// the menu does not show at all. This return also skips the placeholder step
					// at the end.
					if (dssNode == null || selectionModel.getSelectedItems().size() != 1) {
						event.setCancelled(true);
						return;
					}
					else {
						// The overall status is narrowed to int and parsed into a running state.
						// For example, STOPPED leaves start, modify and delete enabled and stop
						// hidden, while RUNNING and both ABNORMAL states enable stop instead of
						// start. Any state not listed here leaves only the view and migration
						// items.
						DataStoreRunningState dsState = DataStoreRunningState.parseInt((int) dssNode.getDatastoreInfo().getDataStoreStatus().getOverallStatus());
						if (dsState == DataStoreRunningState.RUNNING) {
							stopDatastoreMenuItem.setEnabled(true);
							modifyDsMenuItem.setEnabled(true);
							delDsMenuItem.setEnabled(true);
						}
						else if (dsState == DataStoreRunningState.STOPPED) {
							startDatastoreMenuItem.setEnabled(true);
							modifyDsMenuItem.setEnabled(true);
							delDsMenuItem.setEnabled(true);
						}
						else if(dsState == DataStoreRunningState.ABNORMAL_BLOCK_ALL){
							stopDatastoreMenuItem.setEnabled(true);
							modifyDsMenuItem.setEnabled(true);
							delDsMenuItem.setEnabled(true);
						}
						else if(dsState == DataStoreRunningState.ABNORMAL_RESTORE_ONLY){
							stopDatastoreMenuItem.setEnabled(true);
							modifyDsMenuItem.setEnabled(true);
							delDsMenuItem.setEnabled(true);
						}
						else if (dsState == DataStoreRunningState.UNKNOWN
							|| dsState == DataStoreRunningState.DS_UNKNOWN) {
							delDsMenuItem.setEnabled(true);
						}
						else if(dsState == DataStoreRunningState.CREATE_FAILED){
							modifyDsMenuItem.setEnabled(true);
							delDsMenuItem.setEnabled(true);
						}
					}

					// Viewing recovery points and migration stay available whatever the running
					// state is.
					viewDSdetailMenuItem.setEnabled(true);
					dataSeedingMenuItem.setEnabled(true);
					Gxt3Factory.hideDisabledMenuItems(rpsNodeViewMenu);
				}
				else {

					// Server node branch; the two separators split node maintenance, data store
					// actions and deploy actions.
					SeparatorMenuItem separatorMenuItem = new SeparatorMenuItem();
					SeparatorMenuItem secSeparatorMenuItem = new SeparatorMenuItem();
					final MenuItem updateNodeMenuItem = new MenuItem(RpsComponentNode.getUIConsts().menuItemUpdateNode());
					updateNodeMenuItem.ensureDebugId("cb236a4c-bc59-4318-bf9c-659359538828");
					updateNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						@Override
						public void onSelection(SelectionEvent<Item> event) {
							// Opens the registration window in update mode for the primary node
							// only, even if more nodes are selected.
							if (selectedNodes != null
									&& rpsNode != null ) {
								NodeWindow window = new NodeWindow(true, rpsNode.getNode_id());
								window.ensureDebugId("b8f79425-7523-49b5-9278-2522f0da80c4");
								window.setModal(true);
								window.show();
							}
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_UPDATE)) {
						rpsNodeViewMenu.add(updateNodeMenuItem);
					}

					final MenuItem deleteNodeMenuItem = new MenuItem(RpsComponentNode.getCommonConstants().delete());
					deleteNodeMenuItem.ensureDebugId("f2c05242-684b-4288-894d-7ab39ac5c574");
					// Delete starts disabled and is enabled below only for a selection of server
					// nodes.
					deleteNodeMenuItem.disable();
					deleteNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						@Override
						public void onSelection(SelectionEvent<Item> event) {
							// Deletes every selected node in one command, not just the primary
							// one.
							RpsNodeCommands.Delete.execute(Arrays.asList(selectedNodes));
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_DELETE)) {
						rpsNodeViewMenu.add(deleteNodeMenuItem);
					}
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_UPDATE)
							 || RBACUtils.hasPermission(PermissionIdentity.DATASTORE_DELETE)) {
						rpsNodeViewMenu.add(secSeparatorMenuItem);
					}
					final MenuItem createDataStoreMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewAddDedup());
					createDataStoreMenuItem.ensureDebugId("9f126c37-e949-4988-a7b9-9481d0cc062b");
					createDataStoreMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							// A null store name makes the settings wizard create a new store on
							// this node.
							ViewStackChangeEvent.fire("NodeComponentContainer", DataStoreSettingWizard.getInstance(rpsNode, null));
						};
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)) {
						rpsNodeViewMenu.add(createDataStoreMenuItem);
					}

					final MenuItem importDataStoreMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewImportDedup());
					importDataStoreMenuItem.ensureDebugId("a9c736b7-ed40-486a-bf3e-7b0e42788849");
					importDataStoreMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							ViewStackChangeEvent.fire("NodeComponentContainer", new DatastoreImportWizard(rpsNode));
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_IMPORT)) {
						rpsNodeViewMenu.add(importDataStoreMenuItem);
					}

					final MenuItem migrationRecoveryPointsMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewMigration());
					migrationRecoveryPointsMenuItem.ensureDebugId("a9c736b7-ec40-486a-bf3e-7b0e42788849");
					migrationRecoveryPointsMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							MigrateRecoveryPoint window = new MigrateRecoveryPoint(selectedNodes == null ? null : selectedNodes[0]);
							window.setModal(true);
							window.show();
						}
					});
					migrationRecoveryPointsMenuItem.setEnabled(false);;
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_RPS_JUMPSATRT)) {
						rpsNodeViewMenu.add(migrationRecoveryPointsMenuItem);
					}


					// The separator before the deploy items appears only when at least one of
					// create, import or migrate could be present.
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)
					  || RBACUtils.hasPermission(PermissionIdentity.DATASTORE_IMPORT)
					  || RBACUtils.hasPermission(PermissionIdentity.DATASTORE_RPS_JUMPSATRT)) {
						rpsNodeViewMenu.add(separatorMenuItem);
					}
					final MenuItem newDeployfromNodes = new MenuItem(ComponentNode.getUIConsts().deployRpsMenuItem());
					newDeployfromNodes.ensureDebugId("673cb257-df1b-40b8-bd95-2f42b1aa367e");
					newDeployfromNodes.disable();
					newDeployfromNodes.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							// Hands all selected nodes to the deploy trigger together with the
							// fixed argument "2".
							DeployfromNodeTrigger.triggerDeployfromNode(selectedNodes, "2");
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)) {
						rpsNodeViewMenu.add(newDeployfromNodes);
					}
					final MenuItem cancelDeploy = new MenuItem(RpsComponentNode.getUIConsts().cancelRpsDeployment());
					cancelDeploy.ensureDebugId("7cf60369-6b3e-459c-ad11-83d1a7df7920");
					cancelDeploy.addSelectionHandler(new SelectionHandler<Item>() {
						public void onSelection(SelectionEvent<Item> event) {
							// Builds minimal Node copies carrying id, remote deploy status and
							// hostname, which is the form CancelDeployment takes; an empty
							// selection does nothing.
							if (selectedNodes.length > 0) {
								Node[] sourceNodes = new Node[selectedNodes.length];
								for (int i = 0; i < selectedNodes.length; i++) {
									Node item = new Node();
									item.setId(selectedNodes[i].getNode_id());
									item.setRemoteDeployStatus(selectedNodes[i].getRemoteDeployStatus());
									item.setHostname(selectedNodes[i].getNode_name());
									sourceNodes[i] = item;
								}
								CancelDeployment.triggerCancelDeploy(sourceNodes);
							}
						}
					});
					if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)) {
						rpsNodeViewMenu.add(cancelDeploy);
					}

					// Node actions are turned off when nothing is selected or when the first
					// selected entry is a data store wrapper, not a server node.
					int selectedNodeCount = selectedNodes == null ? 0 : selectedNodes.length;
					if ((selectedNodeCount == 0)
							|| ((selectedNodeCount > 0) && (selectedNodes[0] instanceof RPSDataStoreNode))) {
						updateNodeMenuItem.setEnabled(false);
						importDataStoreMenuItem.setEnabled(false);
						deleteNodeMenuItem.setEnabled(false);
						migrationRecoveryPointsMenuItem.setEnabled(false);
						newDeployfromNodes.setEnabled(false);

					} else {
						deleteNodeMenuItem.setEnabled(true);
						newDeployfromNodes.setEnabled(true);
						// Converts the selection into Node objects the same way the cancel handler
						// does, so hasScheduledDeployment can check their deploy status.
						Node[] sourceNodes = new Node[selectedNodes.length];
						for (int i = 0; i < selectedNodes.length; i++) {
							Node item = new Node();
							item.setId(selectedNodes[i].getNode_id());
							item.setRemoteDeployStatus(selectedNodes[i].getRemoteDeployStatus());
							item.setHostname(selectedNodes[i].getNode_name());
							sourceNodes[i] = item;
						}
						// Cancel deployment is shown only if at least one selected node has a
						// deployment pending on schedule, and this works for any selection size.
						cancelDeploy.setEnabled(hasScheduledDeployment(sourceNodes));
						// Update, create, import and migrate need a single node, so they are
						// reset here and re-enabled only for a selection of one.
						updateNodeMenuItem.setEnabled(false);
						createDataStoreMenuItem.setEnabled(false);
						importDataStoreMenuItem.setEnabled(false);
						migrationRecoveryPointsMenuItem.setEnabled(false);

						if(selectedNodeCount == 1){
							updateNodeMenuItem.setEnabled(true);
						}
						// Data store creation, import and migration also need the single node to
						// be Managed. For example, one unmanaged node gets update, delete and
						// deploy but not these three.
						if (selectedNodeCount == 1 && selectedNodes[0].getManaged() == NodeManagedStatus.Managed) {
							createDataStoreMenuItem.setEnabled(true);
							importDataStoreMenuItem.setEnabled(true);
							migrationRecoveryPointsMenuItem.setEnabled(true);
						}

						// The base package's NodeUtils is fully qualified because its simple name
						// clashes with this class. While a remote deploy job runs on the single
						// node, every action except cancel deployment is disabled.
						if (selectedNodeCount == 1 && com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeUtils.isRemoteDeployJobRunning(selectedNodes[0].getDeployTaskStatus(), selectedNodes[0].getRemoteDeployStatus())){
							updateNodeMenuItem.setEnabled(false);
							createDataStoreMenuItem.setEnabled(false);
							importDataStoreMenuItem.setEnabled(false);
							deleteNodeMenuItem.setEnabled(false);
							newDeployfromNodes.setEnabled(false);
							migrationRecoveryPointsMenuItem.setEnabled(false);
						}
					}
					// Unlike the data store branch this does not return, so a cancelled menu still
					// reaches the placeholder check below.
					if (rpsNode == null || selectionModel.getSelectedItems().size() == 0) {
						event.setCancelled(true);
					} else {
						Gxt3Factory.hideDisabledMenuItems(rpsNodeViewMenu);
					}
				}

				// When the helper reports no visible item, a disabled N/A entry is added so the
				// menu never opens empty.
				if(!Gxt3Factory.hasVisibleItem(rpsNodeViewMenu)){
					MenuItem nullItem = new MenuItem(ComponentNode.getUIConsts().NA());
					nullItem.disable();
					rpsNodeViewMenu.add(nullItem);
				}

			}
		});

		return rpsNodeViewMenu;
	}


	/**
	 * Returns true as soon as one node's remote deploy status equals the DEPLOY_PENDING_SCHEDULE
	 * code. A null array returns false, and so does an empty one, since the loop never runs.
	 * Elements must be non-null, because each one is dereferenced.
	 */
	public static boolean hasScheduledDeployment(Node[] nodes){
		if(nodes == null){
			return false ;
		}

		boolean hasSF = false;
		for( int i =0; i<nodes.length;i++)
		{
			Node node = nodes[i];

			// The status is held as a number, so it is compared with the enum's value() and not
			// with the enum constant itself.
			if(node.getRemoteDeployStatus() == DeployStatus.DEPLOY_PENDING_SCHEDULE.value() )
			{
				hasSF = true;
				break;
			}
		}
		return hasSF;
	}
 }
