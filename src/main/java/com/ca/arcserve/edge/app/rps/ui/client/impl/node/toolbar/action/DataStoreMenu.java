/*
 * Builds the context menu for one or more selected data stores. The constructor adds each item
 * only if the user has the matching RBAC permission, with separators between non-empty groups.
 * Before every show, onBeforeShow recomputes which items are enabled from the current selection
 * and the data store's running state. Handlers read the selection array when they are clicked, so
 * they act on whatever setDsList stored last. Start and stop call the RPS service asynchronously
 * and request a node refresh when the call succeeds.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.toolbar.action;

import com.arcserve.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.DataStoreSettingWizard;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.MigrateRecoveryPoint;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.RpsService;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.RpsServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.homepage.RPSCommonUtil;
import com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.detail.DataStoreDetailWizard;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.command.DataStoreCommands;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * DataStoreMenu used for spec dataStore
 */
public class DataStoreMenu extends Menu implements BeforeShowEvent.BeforeShowHandler, IContextProvider<List<RPSDataStoreNode>>
{
    /**
     * A single async proxy shared by every menu instance.
     */
    private static final RpsServiceAsync rpsDatastoreService = GWT.create(RpsService.class);
    private MenuItem modifyDsMenuItem;
    private MenuItem delDsMenuItem;
    private MenuItem startDatastoreMenuItem;
    private MenuItem stopDatastoreMenuItem;
    private MenuItem viewDSdetailMenuItem;
    private MenuItem dataSeedingMenuItem;
    /**
     * The current selection. It is null until setDsList is called or when the selection is empty.
     * Most handlers use only element 0.
     */
    private RPSDataStoreNode[] dssNode;
    /**
     * When true, disabled items are hidden after the enabling pass instead of being shown greyed
     * out.
     */
    private boolean rightActionView;

    /**
     * Starts with no selection, so onBeforeShow disables every item except possibly delete, and
     * getContext returns an empty list.
     */
    public DataStoreMenu(boolean rightActionView)
    {
        this(null, rightActionView);
    }

    public DataStoreMenu(RPSDataStoreNode[] dssNodes, boolean rightActionView)
    {
        this.dssNode = dssNodes;
        this.rightActionView = rightActionView;
        // Items are created and permission-filtered only here, so a later permission change has no
        // effect on an existing menu.
        addDsMenuItems();
        addBeforeShowHandler(this);
    }

    /**
     * Only replaces the array. Enabled states are recomputed the next time the menu is shown.
     */
    public void setDsList(RPSDataStoreNode[] dssNodes)
    {
        this.dssNode = dssNodes;
    }

    @SuppressWarnings("deprecation")
    private void addDsMenuItems()
    {
        modifyDsMenuItem = new MenuItem(RpsComponentNode.getCommonConstants().modify());
        modifyDsMenuItem.ensureDebugId("3c4c556f-a9d2-4597-9372-366c253ee33b"); //$NON-NLS-1$
        modifyDsMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Opens the settings wizard for the first selected data store in the
                // NodeComponentContainer view stack. onBeforeShow enables this item only when
                // exactly one data store is selected.
                ViewStackChangeEvent.fire("NodeComponentContainer", //$NON-NLS-1$
                    DataStoreSettingWizard.getInstance(dssNode[0], dssNode[0].getDatastoreInfo().getDataStoreSetting().getDatastore_name()));
            }
        });

        // Tracks whether an item was added since the last separator, so a separator appears only
        // between groups that both have items. With only DATASTORE_VIEW, no separator comes before
        // the detail item. With DATASTORE_UPDATE and DATASTORE_CREATE, the order is modify,
        // separator, start, stop.
        boolean needSeparator = false;
        if(RBACUtils.hasPermission(PermissionIdentity.DATASTORE_UPDATE))
        {
            add(modifyDsMenuItem);
            needSeparator = true;
        }

        // Both the label and the action come from the shared Delete command. Unlike the other
        // items, it receives the whole selection list from getContext rather than only element 0.
        delDsMenuItem = new MenuItem(DataStoreCommands.Delete.getCommandName());
        delDsMenuItem.ensureDebugId("3c4c556f-a9d2-4597-9372-366c253ee33a"); //$NON-NLS-1$
        delDsMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                DataStoreCommands.Delete.execute(getContext());
            }
        });

        if(RBACUtils.hasPermission(PermissionIdentity.DATASTORE_DELETE))
        {
            add(delDsMenuItem);
            needSeparator = true;
        }

        startDatastoreMenuItem = new MenuItem(RpsComponentNode.getCommonConstants().start());
        startDatastoreMenuItem.ensureDebugId("c6b75fd7-c136-4f5a-b442-23ea8a7975ff"); //$NON-NLS-1$
        startDatastoreMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Passes the node id and datastore_name of the first selection. On success it asks
                // NodeManager to refresh the nodes so the new state shows up. On failure it shows
                // the service error in an error box.
                rpsDatastoreService.startDataStoreInstance(dssNode[0].getNode_id(), dssNode[0].getDatastoreInfo().getDataStoreSetting().getDatastore_name(), new BaseAsyncCallback<Void>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleError(UIContext.Constants.productNameRPS()), RPSCommonUtil.getErrorMessage(caught));
                    }

                    @Override
                    public void onSuccess(Void result)
                    {
                        NodeManager.getInstance().fireRequireNodesRefreshEvent();
                    }
                });
            }
        });

        stopDatastoreMenuItem = new MenuItem(RpsComponentNode.getCommonConstants().stop());
        stopDatastoreMenuItem.ensureDebugId("c6b75fd7-c136-4f5a-b442-23ea8a7975fg"); //$NON-NLS-1$
        stopDatastoreMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Stopping is confirmed first. Only the YES button continues, and any other way of
                // closing the dialog sends no request.
                Gxt3Factory.showConfirmMessageBox(UIContext.Constants.scheduleConfirmText(), UIContext.Constants.rpsDsImportantSettingConfirm(), new DialogHideEvent.DialogHideHandler()
                {
                    @Override
                    public void onDialogHide(DialogHideEvent event)
                    {
                        if(event.getHideButton() == Dialog.PredefinedButton.YES)
                        {
                            // This holds the same datastore_name value that the start handler
                            // sends.
                            String dataStoreUuid = dssNode[0].getDatastoreInfo().getDataStoreSetting().getDatastore_name();
                            rpsDatastoreService.stopDataStoreInstance(dssNode[0].getNode_id(), dataStoreUuid, new BaseAsyncCallback<Void>()
                            {
                                @Override
                                public void onFailure(Throwable caught)
                                {
                                    Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleError(UIContext.Constants.productNameRPS()), RPSCommonUtil.getErrorMessage(caught));
                                }

                                @Override
                                public void onSuccess(Void result)
                                {
                                    NodeManager.getInstance().fireRequireNodesRefreshEvent();
                                }
                            });
                        }
                    }
                });
            }
        });
        // Start and stop are added together under DATASTORE_CREATE, preceded by a separator if
        // modify or delete was added before them.
        if(RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE))
        {
            if(needSeparator)
            {
                add(new SeparatorMenuItem());
            }
            add(startDatastoreMenuItem);
            add(stopDatastoreMenuItem);
            needSeparator = true;
        }

        viewDSdetailMenuItem = new MenuItem(ComponentNode.getUIConsts().recoveryPointManager());
        viewDSdetailMenuItem.ensureDebugId("77438929-266e-4c06-9283-b54ce68fc6a5"); //$NON-NLS-1$
        viewDSdetailMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                ViewStackChangeEvent.fire("NodeComponentContainer", new DataStoreDetailWizard(dssNode[0])); //$NON-NLS-1$
            }
        });
        // Adding the detail item resets needSeparator. With DATASTORE_VIEW and
        // DATASTORE_RPS_JUMPSATRT both present, the seeding item follows it with no separator.
        // Without view, a pending separator is placed before seeding instead.
        if(RBACUtils.hasPermission(PermissionIdentity.DATASTORE_VIEW))
        {
            if(needSeparator)
            {
                add(new SeparatorMenuItem());
                needSeparator = false;
            }
            add(viewDSdetailMenuItem);
        }

        dataSeedingMenuItem = new MenuItem(RpsComponentNode.getUIConsts().dedupListViewMigration());
        dataSeedingMenuItem.ensureDebugId("9bac1a19-ac2b-47cb-b383-f3fa7faa9809"); //$NON-NLS-1$
        dataSeedingMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Opens a modal migration window for the first selected data store, with that
                // store's name preset as the default source.
                MigrateRecoveryPoint window = new MigrateRecoveryPoint(dssNode == null ? null : dssNode[0]);
                window.setModal(true);
                window.setDefaultSourceDSName(dssNode[0].getDatastoreInfo().getDataStoreSetting().getDatastore_name());
                window.getElement().getStyle().setZIndex(1);
                window.show();
            }
        });
        if(RBACUtils.hasPermission(PermissionIdentity.DATASTORE_RPS_JUMPSATRT))
        {
            if(needSeparator)
            {
                add(new SeparatorMenuItem());
                needSeparator = false;
            }
            add(dataSeedingMenuItem);
        }

    }

    /**
     * Runs before each show. Delete follows the command's own rule. Every other item is reset to
     * disabled and enabled again only for a single selection: RUNNING, ABNORMAL_BLOCK_ALL and
     * ABNORMAL_RESTORE_ONLY enable stop and modify, STOPPED enables start and modify,
     * CREATE_FAILED enables only modify, and any other state enables none of the three.
     */
    @Override
    public void onBeforeShow(BeforeShowEvent event)
    {
        List<RPSDataStoreNode> context = getContext();

        delDsMenuItem.setEnabled(DataStoreCommands.Delete.isEnabled(context));

        modifyDsMenuItem.setEnabled(false);
        startDatastoreMenuItem.setEnabled(false);
        stopDatastoreMenuItem.setEnabled(false);
        viewDSdetailMenuItem.setEnabled(false);
        dataSeedingMenuItem.setEnabled(false);
        if(dssNode != null && dssNode.length == 1)
        {
            // The overall status is narrowed to int before it is mapped to a running-state value.
            DataStoreRunningState dsState = DataStoreRunningState.parseInt((int) dssNode[0].getDatastoreInfo().getDataStoreStatus().getOverallStatus());
            if(dsState == DataStoreRunningState.RUNNING)
            {
                stopDatastoreMenuItem.setEnabled(true);
                modifyDsMenuItem.setEnabled(true);
            }
            else if(dsState == DataStoreRunningState.STOPPED)
            {
                startDatastoreMenuItem.setEnabled(true);
                modifyDsMenuItem.setEnabled(true);
            }
            else if(dsState == DataStoreRunningState.ABNORMAL_BLOCK_ALL)
            {
                stopDatastoreMenuItem.setEnabled(true);
                modifyDsMenuItem.setEnabled(true);
            }
            else if(dsState == DataStoreRunningState.ABNORMAL_RESTORE_ONLY)
            {
                stopDatastoreMenuItem.setEnabled(true);
                modifyDsMenuItem.setEnabled(true);
            }
            else if(dsState == DataStoreRunningState.CREATE_FAILED)
            {
                modifyDsMenuItem.setEnabled(true);
            }
            // Detail and seeding are enabled for any single selection, whatever its state. With
            // two or more selected, only delete can be enabled.
            viewDSdetailMenuItem.setEnabled(true);
            dataSeedingMenuItem.setEnabled(true);
            // Hiding runs only in the single-selection branch, so with zero or several selections
            // disabled items stay visible even in the right action view.
            if(rightActionView)
            {
                Gxt3Factory.hideDisabledMenuItems(this);
            }
        }
    }

    @Override
    public List<RPSDataStoreNode> getContext()
    {
        // Returns a new empty list when there is no selection. Otherwise it returns a fixed-size
        // list backed by the array, so elements can be replaced but not added or removed.
        return (dssNode == null || dssNode.length == 0) ? new ArrayList<RPSDataStoreNode>() : Arrays.asList(dssNode);
    }
}
