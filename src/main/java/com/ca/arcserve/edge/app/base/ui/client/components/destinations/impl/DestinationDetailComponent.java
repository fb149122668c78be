/*
 * Builds a two-tab view over one IDestinationProvider. The first tab holds a toolbar, the
 * protected node grid and a label counting the recovery points of the grid's current value; the
 * second tab holds the provider's setting panel. Every action goes through the provider and reads
 * nodeGrid.getValue() at click time. Changes to that value arrive as ValueChangeEvents and drive
 * showSelection, which keeps the action buttons and the count in step. Deletes refresh the grid on
 * success, while replicate and merge only show a confirmation.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.i18n.UIConstants;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.i18n.UIMessages;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.wizard.SpecialComponent;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Recovery point manager of a destination: its protected nodes with their recovery points, the
 * actions on the selected nodes (delete recovery points, replicate now, merge now), restore, and
 * the destination's settings on a second tab.
 */
public class DestinationDetailComponent<T> extends Composite implements SpecialComponent
{
    /**
     * Created once for the class and shared by all instances.
     */
    private static final UIConstants constants = GWT.create(UIConstants.class);
    private static final UIMessages messages = GWT.create(UIMessages.class);

    private IDestinationProvider<T> provider;
    private ProtectedNodeGrid nodeGrid;
    /**
     * These three actions need a non-empty node list; they are kept as fields so showSelection can
     * enable or disable them.
     */
    private TextButton deleteButton;
    private TextButton replicateButton;
    private TextButton mergeButton;
    /**
     * Shows the recovery point count of the current value, or nothing when the value is empty or
     * the count is still loading.
     */
    private Label recoveryPointLabel = new Label();

    public DestinationDetailComponent(IDestinationProvider<T> provider)
    {
        this.provider = provider;
        // The grid gets the same provider, so its data and the actions here refer to the same
        // destination.
        nodeGrid = new ProtectedNodeGrid(provider);
        nodeGrid.addValueChangeHandler(new ValueChangeHandler<List<ProtectedNodeInDestination>>()
        {
            public void onValueChange(ValueChangeEvent<List<ProtectedNodeInDestination>> event)
            {
                showSelection(event.getValue());
            }
        });

        ToolBar toolBar = new ToolBar();
        toolBar.add(createButton(constants.refresh(), "destinationRefresh", new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                nodeGrid.refresh();
            }
        }));
        deleteButton = createButton(constants.deleteRecoveryPoints(), "destinationDeleteRecoveryPoints", new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                deleteRecoveryPoints();
            }
        });
        toolBar.add(deleteButton);
        toolBar.add(createButton(constants.restore(), "destinationRestore", new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                // Restore is left wholly to the provider and does not read the grid's value.
                DestinationDetailComponent.this.provider.doRestore();
            }
        }));
        replicateButton = createButton(constants.replicateNow(), "destinationReplicateNow", new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                replicateNow();
            }
        });
        toolBar.add(replicateButton);
        mergeButton = createButton(constants.mergeNow(), "destinationMergeNow", new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                mergeNow();
            }
        });
        toolBar.add(mergeButton);

        recoveryPointLabel.ensureDebugId("destinationRecoveryPoints");
        VerticalLayoutContainer recoveryPointPage = new VerticalLayoutContainer();
        recoveryPointPage.add(toolBar, new VerticalLayoutData(1, -1));
        recoveryPointPage.add(nodeGrid, new VerticalLayoutData(1, 1));
        // The toolbar keeps its natural height (-1), the grid takes all the remaining height (1),
        // and the label gets a fixed 30 px row with 5 px margins; all three use the full width
        // (1).
        recoveryPointPage.add(recoveryPointLabel, new VerticalLayoutData(1, 30, new Margins(5)));

        final FlowLayoutContainer settingPage = new FlowLayoutContainer();
        // AUTO scrolling lets a setting panel taller than the tab be scrolled.
        settingPage.setScrollMode(ScrollSupport.ScrollMode.AUTO);

        TabPanel tabs = new TabPanel();
        tabs.add(recoveryPointPage, ComponentNode.getUIConsts().recoveryPointManager());
        tabs.add(settingPage, ComponentNode.getUIConsts().dataStoreSetting());
        // The settings are built each time their tab is shown, so that the job list is current.
        tabs.addSelectionHandler(new SelectionHandler<Widget>()
        {
            public void onSelection(SelectionEvent<Widget> event)
            {
                if (event.getSelectedItem() == settingPage)
                {
                    // Clearing first keeps a single setting panel on the tab, however often the
                    // tab is selected.
                    settingPage.clear();
                    settingPage.add(DestinationDetailComponent.this.provider.getDestinationSettingUI());
                }
            }
        });
        initWidget(tabs);
        // Must come after the buttons are created, because showSelection enables or disables them;
        // it sets the starting button state and count for whatever value the grid starts with.
        showSelection(nodeGrid.getValue());
    }

    private TextButton createButton(String text, String debugId, SelectEvent.SelectHandler handler)
    {
        TextButton button = new TextButton(text);
        // Gives the button a stable element id based on debugId, so it can be found in the page.
        button.ensureDebugId(debugId);
        button.addSelectHandler(handler);
        return button;
    }

    /** Enables the node actions for a selection and shows how many recovery points it has. */
    private void showSelection(final List<ProtectedNodeInDestination> nodes)
    {
        // For an empty list, all three actions are disabled and the label stays blank, with no
        // call to the server.
        deleteButton.setEnabled(!nodes.isEmpty());
        replicateButton.setEnabled(!nodes.isEmpty());
        mergeButton.setEnabled(!nodes.isEmpty());
        // Cleared before loading, so the count of an earlier selection does not show while the new
        // one loads.
        recoveryPointLabel.setText("");
        if (nodes.isEmpty())
        {
            return;
        }
        BaseAsyncCallback<List<RecoveryPoint>> callback = new BaseAsyncCallback<List<RecoveryPoint>>()
        {
            public void onSuccess(List<RecoveryPoint> result)
            {
                // The count is the size of the returned list: 5 recovery points returned for 2
                // nodes gives selectedRecoveryPoints(2, 5).
                recoveryPointLabel.setText(messages.selectedRecoveryPoints(nodes.size(), result.size()));
            }
        };
        if (nodes.size() == 1)
        {
            // The range new Date(0) to now covers every recovery point up to this moment; one node
            // uses the single-node call, and several nodes use the list call.
            provider.loadRecoveryPointList(nodes.get(0), new Date(0), new Date(), callback);
        }
        else
        {
            provider.getRecoveryPointsByNodeList(nodes, new Date(0), new Date(), callback);
        }
    }

    private void deleteRecoveryPoints()
    {
        provider.deleteRecoveryPoints(nodeGrid.getValue(), new BaseAsyncCallback<Void>()
        {
            public void onSuccess(Void result)
            {
                // Reloads the grid once the delete has gone out, so the deleted recovery points no
                // longer show.
                nodeGrid.refresh();
            }
        });
    }

    // One item per selected node.
    private void replicateNow()
    {
        List<ManualReplicationItem> items = new ArrayList<ManualReplicationItem>();
        for (ProtectedNodeInDestination node : nodeGrid.getValue())
        {
            ManualReplicationItem item = new ManualReplicationItem();
            // Only the node's uuid and name are sent; nothing else from the grid row goes with the
            // request.
            item.setNodeUuid(node.getNodeUuid());
            item.setNodeName(node.getNodeName());
            items.add(item);
        }
        provider.startReplicationNow(items, new BaseAsyncCallback<Void>()
        {
            public void onSuccess(Void result)
            {
                // Only confirms that the request returned without an exception; the job's progress
                // is not followed here.
                MessageBoxUtil.info(constants.replicateNowSubmitted());
            }
        });
    }

    private void mergeNow()
    {
        List<ManualMergeItem> items = new ArrayList<ManualMergeItem>();
        // Built the same way as the replication items, with one ManualMergeItem per node in the
        // grid's value carrying its uuid and name.
        for (ProtectedNodeInDestination node : nodeGrid.getValue())
        {
            ManualMergeItem item = new ManualMergeItem();
            item.setNodeUuid(node.getNodeUuid());
            item.setNodeName(node.getNodeName());
            items.add(item);
        }
        provider.startMergeNow(items, new BaseAsyncCallback<Void>()
        {
            public void onSuccess(Void result)
            {
                MessageBoxUtil.info(constants.mergeNowSubmitted());
            }
        });
    }
}
