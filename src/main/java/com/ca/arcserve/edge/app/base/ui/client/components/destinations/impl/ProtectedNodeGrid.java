/*
 * Shows, in a multi-select grid, every node that the destination's plans protect, with its plan,
 * recovery point count and the dates of its first and latest recovery points. refresh works in two
 * stages. First the provider returns the plans, and their nodes are put in the store at once. Then
 * a batch loader returns the same nodes with details, which update or join the rows by store key.
 * The widget's value is the current selection, and a selection change fires a ValueChangeEvent
 * carrying it. The constructor calls refresh, so loading starts as soon as the grid is built.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.i18n.UIConstants;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The protected nodes of a destination, taken from its plans, with their recovery point counts.
 * The value is the list of selected nodes.
 */
public class ProtectedNodeGrid extends Composite implements HasValueChangeHandlers<List<ProtectedNodeInDestination>>
{
    /**
     * Generated by GWT.create. Each method returns a ValueProvider that reads the
     * ProtectedNodeInDestination property of the same name, and the columns below use these
     * providers.
     */
    interface NodeProperties extends PropertyAccess<ProtectedNodeInDestination>
    {
        ValueProvider<ProtectedNodeInDestination, String> nodeName();

        ValueProvider<ProtectedNodeInDestination, String> planName();

        ValueProvider<ProtectedNodeInDestination, Long> recoveryCount();

        ValueProvider<ProtectedNodeInDestination, Date> firstRecoveryPoint();

        ValueProvider<ProtectedNodeInDestination, Date> mostRecentRecoveryPoint();
    }

    private static final NodeProperties props = GWT.create(NodeProperties.class);
    private static final UIConstants constants = GWT.create(UIConstants.class);

    /**
     * Source of both the plan list and the batch detail loader used by refresh.
     */
    private IDestinationProvider<?> provider;
    private ListStore<ProtectedNodeInDestination> store;
    private Grid<ProtectedNodeInDestination> grid;

    public ProtectedNodeGrid(IDestinationProvider<?> provider)
    {
        this.provider = provider;
        // Rows are keyed by node name and uuid joined by a slash, so name srv1 and uuid abc give
        // the key srv1/abc. findModel and update in refresh match detail rows to existing rows by
        // this key.
        store = new ListStore<ProtectedNodeInDestination>(new ModelKeyProvider<ProtectedNodeInDestination>()
        {
            public String getKey(ProtectedNodeInDestination item)
            {
                return item.getNodeName() + "/" + item.getNodeUuid();
            }
        });

        // One cell instance formats both date columns with the locale's medium date-and-time
        // pattern.
        DateCell dateCell = new DateCell(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM));
        ColumnConfig<ProtectedNodeInDestination, Date> first = new ColumnConfig<ProtectedNodeInDestination, Date>(props.firstRecoveryPoint(),
                170, constants.firstRecoveryPoint());
        first.setCell(dateCell);
        ColumnConfig<ProtectedNodeInDestination, Date> last = new ColumnConfig<ProtectedNodeInDestination, Date>(props.mostRecentRecoveryPoint(),
                170, constants.mostRecentRecoveryPoint());
        last.setCell(dateCell);

        // List order is the display order: name, plan, count, then the two dates. The widths are
        // in pixels and are stretched to the grid width by setForceFit below.
        List<ColumnConfig<ProtectedNodeInDestination, ?>> columns = new ArrayList<ColumnConfig<ProtectedNodeInDestination, ?>>();
        columns.add(new ColumnConfig<ProtectedNodeInDestination, String>(props.nodeName(), 150, constants.nodeName()));
        columns.add(new ColumnConfig<ProtectedNodeInDestination, String>(props.planName(), 150, constants.planName()));
        columns.add(new ColumnConfig<ProtectedNodeInDestination, Long>(props.recoveryCount(), 110, constants.recoveryPointCount()));
        columns.add(first);
        columns.add(last);

        grid = Gxt3Factory.createMultiSelectGrid(store, columns);
        grid.ensureDebugId("protectedNodeGrid");
        grid.getView().setForceFit(true);
        // Shown whenever the store holds no rows.
        grid.getView().setEmptyText(constants.noProtectedNodes());
        // Fires the whole selected list as this widget's value, not just the items that changed.
        grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<ProtectedNodeInDestination>()
        {
            public void onSelectionChanged(SelectionChangedEvent<ProtectedNodeInDestination> event)
            {
                ValueChangeEvent.fire(ProtectedNodeGrid.this, getValue());
            }
        });
        initWidget(grid);
        refresh();
    }

    /**
     * Returns the selection model's list directly; no copy is made here.
     */
    public List<ProtectedNodeInDestination> getValue()
    {
        return grid.getSelectionModel().getSelectedItems();
    }

    /** Reloads the plans of the destination and their nodes, then fills in the nodes' details batch by batch. */
    public void refresh()
    {
        // The callback replaces the store contents, so every call reloads the rows from the plans.
        provider.loadPlanFromDestination(new BaseAsyncCallback<List<PlanInDestination>>()
        {
            public void onSuccess(List<PlanInDestination> plans)
            {
                List<ProtectedNodeInDestination> nodes = new ArrayList<ProtectedNodeInDestination>();
                for (PlanInDestination plan : plans)
                {
                    // Plans without a node list are skipped rather than failing.
                    if (plan.getNodeList() != null)
                    {
                        nodes.addAll(plan.getNodeList());
                    }
                }
                // The selection is cleared before the rows are replaced, so no selected item
                // refers to a row that is gone.
                grid.getSelectionModel().deselectAll();
                // Shows the nodes at once with whatever the plan lists carried. The details loaded
                // below fill in the rest.
                store.replaceAll(nodes);
                provider.getBatchLoadProvider(nodes).load(new BaseAsyncCallback<List<ProtectedNodeInDestination>>()
                {
                    public void onSuccess(List<ProtectedNodeInDestination> details)
                    {
                        for (ProtectedNodeInDestination node : details)
                        {
                            // A node whose key is already in the store is updated in place and
                            // keeps its position. A node with an unknown key is appended as a new
                            // row.
                            if (store.findModel(node) != null)
                            {
                                store.update(node);
                            }
                            else
                            {
                                store.add(node);
                            }
                        }
                    }
                });
            }
        });
    }

    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<List<ProtectedNodeInDestination>> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }
}
