/*
 * Second page of the data seeding wizard: it lists the other data stores on the source data
 * store's node so the user can pick a seeding target, then submits the job. Each activation clears
 * the grid and fetches the node asynchronously. It fills a single-select grid with one row per
 * data store whose name differs from the source's. Selection changes drive the Next button. next()
 * writes the chosen store's name into the shared job script before submitting it, and the window
 * is hidden only when submission succeeds, so a failure leaves this page open for another try.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.controls.WizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.WizardWindow;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsTreeModel;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.column.RpsNodeCellFactory;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.column.RpsNodeNameCell;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class DataSeedingDestinationView extends WizardPage<DataSeedingJobScript>
	implements ModelKeyProvider<RpsTreeModel>, SelectionChangedEvent.SelectionChangedHandler<RpsTreeModel>
{
	/**
	 * Shared by all instances and obtained once from the node manager singleton when the class is
	 * initialized.
	 */
	private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

	private Grid<RpsTreeModel> grid;

	/**
	 * The store seeding starts from; its data store list is replaced on each load, and its name
	 * keeps it out of the target rows.
	 */
	private RPSDataStoreNode sourceDataStore;

	public DataSeedingDestinationView(WizardWindow<DataSeedingJobScript> wizardWindow, RPSDataStoreNode sourceDataStore)
	{

		super(wizardWindow);

		this.sourceDataStore = sourceDataStore;

		// The page itself is the store's key provider, so rows are keyed through getKey; column 1,
		// the name column, takes up spare width but is never narrower than 100 pixels.
		grid = Gxt3Factory.createSingleSelectGrid(new ListStore<RpsTreeModel>(this), createColumns());
		grid.ensureDebugId("e19b9cc1-df2f-40af-8a8a-e92803f19d0e");
		grid.getView().setAutoExpandColumn(grid.getColumnModel().getColumn(1));
		grid.getView().setAutoExpandMin(100);
		grid.getSelectionModel().addSelectionChangedHandler(this);

		initWidget(grid);
	}

	@Override
	public String getCaption()
	{
		return null;
	}

	@Override
	public String getDescription()
	{
		return null;
	}

	@Override
	public WizardWindow.ButtonStatus getNextButtonStatus()
	{
		// Next stays disabled until a target row is selected, which next() relies on when it reads
		// the selected item.
		return grid.getSelectionModel().getSelectedItem() == null ? WizardWindow.ButtonStatus.Disable
			: WizardWindow.ButtonStatus.Enable;
	}

	@Override
	public void activate()
	{

		wizardWindow.setHeadingHtml(RpsComponentNode.getUIConsts().dataSeedingWizardSelectDataStore());

		// Reloads on every activation, so coming back to this page shows the node's current data
		// stores.
		loadData();
	}

	private void loadData()
	{
		// Clearing first avoids duplicate rows when the page is activated again; the mask blocks
		// interaction until one of the callbacks removes it.
		grid.getStore().clear();
		grid.mask(RpsComponentNode.getCommonConstants().loading());
		nodeService.getNodeById(sourceDataStore.getNode_id(),true, new BaseAsyncCallback<RpsNode>()
		{
			@Override
			public void onSuccess(RpsNode result)
			{
				// A node without data store models leaves the grid empty; otherwise the source's
				// list is overwritten with the fresh one before filtering.
				if (result.getDataStoreModels() != null)
				{
					sourceDataStore.setDataStoreModels(result.getDataStoreModels());

					// offer every data store of the node except the source itself
					for (DataStoreStatusListElem dataStore : result.getDataStoreModels())
					{
						// Names are compared ignoring case, so a source named DS1 also hides a
						// store named ds1.
						if (!dataStore
							.getDataStoreSetting()
							.getDatastore_name()
							.equalsIgnoreCase(sourceDataStore.getDatastoreInfo().getDataStoreSetting().getDatastore_name()))
							grid.getStore().add(new RpsTreeModel(sourceDataStore, dataStore));

					}
				}
				grid.unmask();
			}

			@Override
			public void onFailure(Throwable caught)
			{
				// Delegates to the base callback, then unmasks so the grid does not stay locked
				// after a failed load.
				super.onFailure(caught);
				grid.unmask();
			}
		});
	}

	@Override
	public boolean next()

	{
		wizardWindow.mask(LibraryContext.getCurrent().getConstants().waiting());
		DataStoreStatusListElem targetDataStore = grid.getSelectionModel().getSelectedItem().getDataStore();

		// The target is recorded by the chosen store's datastore name, matching how the window
		// fills the source field; the target node id was already set to the source's node when the
		// window was built.
		wizardWindow.getContextData().setTargetDataStoreUuid(targetDataStore.getDataStoreSetting().getDatastore_name());

		// the window is closed by the callback once the job is submitted
		NodeManager.getInstance().getNodeService().submitDataSeedingJob(wizardWindow.getContextData(), new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				wizardWindow.unmask();
			}

			@Override
			public void onSuccess(Void result)
			{
				wizardWindow.unmask();
				wizardWindow.hide();
			}
		});

		// Returning false keeps the wizard from moving on by itself; hiding happens only in
		// onSuccess, and on failure the window is unmasked and stays on this page.
		return false;
	}

	/**
	 * Builds eight columns: a centered, unlabeled, non-hideable 30-pixel status column, then name,
	 * plan, data protected, dedupe, compression, overall reduction and space occupied, with widths
	 * given in pixels.
	 */
	private List<ColumnConfig<RpsTreeModel, ?>> createColumns()
	{
		List<ColumnConfig<RpsTreeModel, ?>> columns = new ArrayList<ColumnConfig<RpsTreeModel, ?>>();

		ColumnConfig<RpsTreeModel, RpsTreeModel> config;

		config = Gxt3Factory.<RpsTreeModel, RpsTreeModel> createColumnConfig("dsstatus", "", 30,
			RpsNodeCellFactory.createStatusCell(), false);
		config.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		config.setHideable(false);
		columns.add(config);

		columns.add(Gxt3Factory.createColumnConfig("name", RpsComponentNode.getUIConsts().nodeViewColumnNodeName(), 100,
			new RpsNodeNameCell(true), false));
		columns.add(Gxt3Factory.createColumnConfig("plan", RpsComponentNode.getUIConsts().nodeViewColumnRpsPolicyCount(), 100,
			RpsNodeCellFactory.createPlanCell(), false));
		columns.add(Gxt3Factory.createColumnConfig("dataProtected",
			RpsComponentNode.getUIConsts().nodeViewColumnDataProtected(), 120, RpsNodeCellFactory.createDataProtectedCell(),
			false));

		columns.add(Gxt3Factory.createColumnConfig("dedupe", RpsComponentNode.getUIConsts().nodeViewDedup(), 100,
			RpsNodeCellFactory.createDedupeCell(), false));
		columns.add(Gxt3Factory.createColumnConfig("compress", RpsComponentNode.getUIConsts().nodeViewCompress(), 100,
			RpsNodeCellFactory.createCompressCell(), false));
		columns.add(Gxt3Factory.createColumnConfig("overallReduction",
			RpsComponentNode.getUIConsts().nodeViewColumnOverallDataReduction(), 150,
			RpsNodeCellFactory.createOverallReductionCell(), false));
		columns.add(Gxt3Factory.createColumnConfig("spaceOccupied",
			RpsComponentNode.getUIConsts().nodeViewColumnSpaceOccupied(), 120,
			RpsNodeCellFactory.createSpaceOccupiedCell(), false));

		return columns;
	}

	@Override
	public String getKey(RpsTreeModel item)
	{
		// Supplies the grid store's row keys by delegating to the model's own key.
		return item.getKey();
	}

	@Override
	public void onSelectionChanged(SelectionChangedEvent<RpsTreeModel> event)
	{
		// Keeps Next in step with the selection after the page is shown; clearing the selection
		// disables it again.
		setNextButtonStatus(event.getSelection().isEmpty() ? WizardWindow.ButtonStatus.Disable : WizardWindow.ButtonStatus.Enable);
	}
}
