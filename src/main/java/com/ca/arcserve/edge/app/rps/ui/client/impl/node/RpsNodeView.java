/*
 * Shows recovery point servers and their data stores as a two-level tree grid (servers as root
 * rows, data stores as child rows) and keeps it current by polling. refreshData rebuilds the whole
 * tree for a group behind a loading mask, while refreshStatus, run by a shared timer kept in
 * TimerManager, merges each fresh reply into the existing rows. The timer is created by startTimer
 * but is only scheduled by scheduleTimerIfStarted at the end of each load or poll, so polling
 * continues only while a timer instance exists. currentGroupID and countPlan are shared between
 * the two loads and decide which replies are applied and what the next poll asks for.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.PreferenceManager;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEventHandler;
import com.ca.arcserve.edge.app.base.ui.client.main.TimerManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.column.RpsNodeCellFactory;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.column.RpsNodeComparator;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.column.RpsNodeNameCell;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.column.RpsNodeStatusCell;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeReSelectedEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.event.NodeReSelectedEventHandler;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safecss.shared.SafeStyles;
import com.google.gwt.safecss.shared.SafeStylesBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own store key provider (rows are identified by RpsTreeModel.getKey) and as the
 * grid's view config for row styling.
 */
public class RpsNodeView extends Composite implements GroupSelectionChangedEventHandler,
		ModelKeyProvider<RpsTreeModel>, GridViewConfig<RpsTreeModel> {

	/**
	 * Shared by every instance; taken from the package-local NodeManager, not the base NodeManager
	 * used in the constructor.
	 */
	private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

	private TreeGrid<RpsTreeModel> grid;
	private TreeStore<RpsTreeModel> treeStore;
	private RpsNodeViewSelectionModel selectionModel;
	/**
	 * Starts at Integer.MIN_VALUE until refreshData sets a real group; refreshStatus compares it
	 * with the group captured at request time to drop stale replies.
	 */
	private int currentGroupID = Integer.MIN_VALUE;
	/**
	 * Passed to getNodesByGroup by refreshStatus: set true by refreshData and whenever a poll adds
	 * new data store rows, and reset to false after each applied poll.
	 */
	private boolean countPlan;

	public RpsNodeView() {
		// Registers with the base NodeManager so onGroupSelectionChanged can start or stop
		// polling.
		com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager.getInstance()
				.registerEventHandler(this);
		// Passing this makes getKey the identity used by treeStore.update and remove.
		treeStore = new TreeStore<RpsTreeModel>(this);

		//create columns
		ColumnModel<RpsTreeModel> cm = new ColumnModel<RpsTreeModel>(createColumns());

		//create grid
		grid = Gxt3Factory.createTreeGrid(treeStore, cm);
		grid.ensureDebugId("4740bbd4-89c5-4f7c-8d54-07bc7f52c564");

		//column preferences and auto column sizing
		PreferenceManager.getInstance().loadAndMonitor(PreferenceManager.Component.RpsNodeManagement,
				PreferenceManager.Module.RpsNodeList, cm);
		grid.setAutoExpand(true);

		// basic configuration
		grid.setView(Gxt3Factory.createTreeGridView());
		grid.getView().setColumnLines(true);
		grid.getView().setEmptyText(RpsComponentNode.getUIConsts().nodeViewNoNodesInSelectedGroup());
		grid.getView().setViewConfig(this);
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		grid.getView().setAutoExpandMin(120);
		// getColumnCount(true) counts visible columns but getColumn indexes the full list; with
		// createColumns' default visibility 9 of 12 columns show, so index 8 picks the store-size
		// column.
		grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(true) - 1));

		this.selectionModel = new RpsNodeViewSelectionModel(treeStore);
		grid.setSelectionModel(selectionModel);
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);

		// Built from the selection model, so it must follow setSelectionModel.
		grid.setContextMenu(NodeUtils.createRPSNodeMenu((StoreSelectionModel) grid.getSelectionModel()));

		SimpleContainer container = new SimpleContainer();
		container.setWidget(grid);
		initWidget(container);
	}

	@Override
	public String getKey(RpsTreeModel item) {
		return item.getKey();
	}

	/**
	 * Column order matters: refreshStatus reads the status cell at index 1, so the marker column
	 * must stay at index 0 and the status column at index 1.
	 */
	private List<ColumnConfig<RpsTreeModel, ?>> createColumns() {
		List<ColumnConfig<RpsTreeModel, ?>> columns = new ArrayList<ColumnConfig<RpsTreeModel, ?>>();

		//marker column of tree grid that has to place at first
		Cell<RpsTreeModel> markerCell = new AbstractCell<RpsTreeModel>() {

			@Override
			public void render(Context context, RpsTreeModel value, SafeHtmlBuilder sb) {
				//render as a blank marker spot
				sb.appendHtmlConstant("&nbsp;");
			}

		};
		// Renders only a non-breaking space, giving the tree an empty first column to place its
		// expand markers in.
		ColumnConfig<RpsTreeModel, RpsTreeModel> markerColumn = Gxt3Factory.createColumnConfig("marker", "", 30,
				markerCell);
		markerColumn.setHideable(false);
		columns.add(markerColumn);

		//data store status
		ColumnConfig<RpsTreeModel, RpsTreeModel> statusColumn = Gxt3Factory.createColumnConfig("dsstatus", "", 30,
				new RpsNodeStatusCell(), RpsNodeComparator.Status);
		statusColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		statusColumn.setHideable(false);
		// Fixed padding and height so the status icons sit vertically centred in the row.
		SafeStylesBuilder builder = new SafeStylesBuilder().appendTrustedString("height: 20px;padding-top: 8px;"
				+ "padding-bottom: 2px;" + "vertical-align:middle;");
		SafeStyles st = builder.toSafeStyles();
		statusColumn.setColumnStyle(st);
		columns.add(statusColumn);

		//node name
		columns.add(Gxt3Factory.createColumnConfig("name", RpsComponentNode.getUIConsts().nodeViewColumnNodeName(),
				180, new RpsNodeNameCell(), RpsNodeComparator.Name));

		//plan
		columns.add(Gxt3Factory.createColumnConfig("plan",
				RpsComponentNode.getUIConsts().nodeViewColumnRpsPolicyCount(), 120,
				RpsNodeCellFactory.createPlanCell(), RpsNodeComparator.Plan));

		//protected data
		columns.add(Gxt3Factory.createColumnConfig("dataProtected",
				RpsComponentNode.getUIConsts().nodeViewColumnDataProtected(), 120,
				RpsNodeCellFactory.createDataProtectedCell(), RpsNodeComparator.DataProtected));

		//Dedupe Savings
		columns.add(Gxt3Factory.createColumnConfig("dedupe", RpsComponentNode.getUIConsts().nodeViewDedup(), 120,
				RpsNodeCellFactory.createDedupeCell(), RpsNodeComparator.Dedupe));

		//Compression Savings
		columns.add(Gxt3Factory.createColumnConfig("compress", RpsComponentNode.getUIConsts().nodeViewCompress(), 120,
				RpsNodeCellFactory.createCompressCell(), RpsNodeComparator.Compress));

		//Overall data reduction (%)
		columns.add(Gxt3Factory.createColumnConfig("overallReduction",
				RpsComponentNode.getUIConsts().nodeViewColumnOverallDataReduction(), 180,
				RpsNodeCellFactory.createOverallReductionCell(), RpsNodeComparator.OverallReduction));

		//Store size on disk
		columns.add(Gxt3Factory.createColumnConfig("spaceOccupied",
				RpsComponentNode.getUIConsts().nodeViewColumnSpaceOccupied(), 120,
				RpsNodeCellFactory.createSpaceOccupiedCell(), RpsNodeComparator.SpaceOccuped));

		//product
		ColumnConfig<RpsTreeModel, RpsTreeModel> columnConfig = null;
		// Product, description and site name start hidden; the product column has no comparator,
		// so it is not sortable by a RpsNodeComparator.
		columnConfig = Gxt3Factory.createColumnConfig("product",
				RpsComponentNode.getUIConsts().nodeViewProduct(), 90, RpsNodeCellFactory.createProductCell());
		columnConfig.setHidden(true);
		columnConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		columns.add(columnConfig);

		//description
		columnConfig = Gxt3Factory.createColumnConfig("description",
				RpsComponentNode.getUIConsts().nodeViewColumnDescription(), 200,
				RpsNodeCellFactory.createDescriptionCell(), RpsNodeComparator.Description);
		columnConfig.setHidden(true);
		columns.add(columnConfig);

		//siteName
		columnConfig = Gxt3Factory.createColumnConfig("siteName",
				RpsComponentNode.getUIConsts().nodeViewColumnSiteName(), 120, RpsNodeCellFactory.createSiteNameCell(),
				RpsNodeComparator.SiteName);
		columnConfig.setHidden(true);
		columns.add(columnConfig);

		return columns;
	}

	@Override
	public String getColStyle(RpsTreeModel model, ValueProvider<? super RpsTreeModel, ?> valueProvider, int rowIndex,
			int colIndex) {
		return "";
	}

	@Override
	public String getRowStyle(RpsTreeModel model, int rowIndex) {
		// Data store rows get no extra class; server rows get the alternate-row style so the
		// parent rows stand out from their children.
		return model.isDataStore() ? "" : grid.getAppearance().styles().rowAlt();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Handler registration and timer creation happen on each load and are undone in onDetach,
		// so a detached view stops polling.
		NodeManager.getInstance().registerEventHandler(nodeReSelectedHandler);
		startTimer();
	}

	@Override
	protected void onDetach() {
		// Cancels and clears the shared timer before detaching so no poll runs against a removed
		// widget.
		NodeManager.getInstance().unregisterEventHandler(nodeReSelectedHandler);
		cancelTimer();
		super.onDetach();
	}

	NodeReSelectedEventHandler nodeReSelectedHandler = new NodeReSelectedEventHandler() {
		@Override
		public void onNodeSelectionRefresh(NodeReSelectedEvent event) {
			// Restores the cached selection and fires the selection event, unlike the silent
			// reSelectCachedBeans used after a poll.
			selectionModel.reSelectCachedBeansAndFireEvent();
		}
	};

	/**
	 * Clearing the shared reference also stops scheduleTimerIfStarted from re-arming polling.
	 */
	private void cancelTimer() {
		if (TimerManager.getInstance().getResourcesRPSNodeViewTimer() != null) {
			TimerManager.getInstance().getResourcesRPSNodeViewTimer().cancel();
			TimerManager.getInstance().setResourcesRPSNodeViewTimer(null);
		}
	}

	/**
	 * Only installs a new, unscheduled timer; it first fires after a load or poll calls
	 * scheduleTimerIfStarted.
	 */
	private void startTimer() {
		TimerManager.getInstance().setResourcesRPSNodeViewTimer(new Timer() {
			@Override
			public void run() {
				// While the mask flag is set, as during refreshData's full load, the poll is
				// pushed back 5 seconds instead of overlapping it.
				if (mask) {
					this.schedule(5000);
				} else {
					refreshStatus();
				}
			}
		});
	}

	private void scheduleTimerIfStarted(int delayMillis) {
		if (TimerManager.getInstance().getResourcesRPSNodeViewTimer() != null) {
			TimerManager.getInstance().getResourcesRPSNodeViewTimer().schedule(delayMillis);
		}
	}

	public void refreshStatus() {
		// Captured so the reply can be matched against the group shown when it arrives.
		final int groupID = currentGroupID;
		nodeService.getNodesByGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(),
				currentGroupID, countPlan, new AsyncCallback<List<RpsNode>>() {

					@Override
					public void onFailure(Throwable caught) {
						// A failed poll retries after 10 seconds, twice the normal interval.
						scheduleTimerIfStarted(10000);
					}

					@Override
					public void onSuccess(List<RpsNode> result) {
						// A reply for a group that is no longer shown is dropped; the load of the
						// new group arms the next poll.
						if (groupID != currentGroupID) {
							return;
						}
						// Cleared before merging; set again below only if new data stores appear,
						// so the next poll asks with countPlan true once more.
						countPlan = false;
						// Maps each reported data store to its owning server; entries are removed
						// as they match existing rows, so whatever remains is new.
						HashMap<DataStoreStatusListElem, RpsNode> dsInResults = new HashMap<DataStoreStatusListElem, RpsNode>();
						List<RpsNode> rpsList = new ArrayList<RpsNode>();

						for (RpsNode node : result) {
							rpsList.add(node);

							if (node.getDataStoreModels() != null) {
								for (DataStoreStatusListElem dsElm : node.getDataStoreModels()) {
									dsInResults.put(dsElm, node);
								}
							}
						}

						List<RpsTreeModel> models = treeStore.getAll();

						// Initializing all dataStore modified status to false
						// and only data store to be updated will be set to true
						// later.
						for (RpsTreeModel model : models) {
							// Every data store row starts unmodified; rows still unmodified after
							// matching are the ones the reply no longer reports.
							if (model.isDataStore()) {
								model.setModified(false);
							}
						}

						for (RpsTreeModel model : models) {
							if (model.isDataStore()) {
								// Example: the tree has server A with stores X and Y and the reply
								// has A with Y and Z; Y is updated here, Z is added below, and X
								// is removed at the end.
								DataStoreStatusListElem dsInModel = model.getDataStore();
								for (Iterator<DataStoreStatusListElem> dsInResIter = dsInResults.keySet().iterator(); dsInResIter
										.hasNext();) {
									DataStoreStatusListElem dsInRes = dsInResIter.next();

									if (dsInRes.equals(dsInModel)) {
										// A reply without an associated plan keeps the one already
										// shown; otherwise the reply's plan replaces it.
										if (dsInRes.getAssociatedPlan() != null) {
											dsInModel.setAssociatedPlan(dsInRes.getAssociatedPlan());
										} else {
											dsInRes.setAssociatedPlan(dsInModel.getAssociatedPlan());
										}
										dsInModel.setDataStoreSetting(dsInRes.getDataStoreSetting());
										dsInModel.setDataStoreStatus(dsInRes.getDataStoreStatus());

										// Hides the status tooltip before the row is re-rendered
										// by treeStore.update; index 1 is the status column built
										// by createColumns.
										if (grid.getColumnModel().getColumns().get(1).getCell() instanceof RpsNodeStatusCell) {
											RpsNodeStatusCell c = (RpsNodeStatusCell) grid.getColumnModel().getColumns().get(1).getCell();
											c.hideToolTip();
										}

										treeStore.update(model);
										model.setModified(true);
										// Removing the matched entry prevents the later pass from
										// adding this data store a second time.
										dsInResIter.remove();
										break;
									}
								}
							} else {
								RpsNode rpsInModel = model.getRpsNode();
								for (Iterator<RpsNode> rpsInResIter = rpsList.iterator(); rpsInResIter.hasNext();) {
									RpsNode rpsInRes = rpsInResIter.next();
									if (rpsInRes.equals(rpsInModel)) {
										// A positive cached policy count overrides the count in
										// the reply, so a count obtained earlier is not lost to a
										// reply that omits it.
										if (rpsInModel.getPolicy_count() > 0) {
											rpsInRes.setPolicy_count(rpsInModel.getPolicy_count());
										}
										model.setRpsNode(rpsInRes);
										if (grid.getColumnModel().getColumns().get(1).getCell() instanceof RpsNodeStatusCell) {
											RpsNodeStatusCell c = (RpsNodeStatusCell) grid.getColumnModel().getColumns().get(1).getCell();
											c.hideToolTip();
										}
										treeStore.update(model);
										rpsInResIter.remove();
										break;
									}
								}
							}
						}

						// Only data stores are added or removed by a poll; servers missing from
						// the tree or from the reply are left as they are until the next
						// refreshData.
						List<RpsTreeModel> rpsTreeModels = treeStore.getRootItems();
						for (RpsTreeModel rpsTreeModel : rpsTreeModels) {
							if (!rpsTreeModel.isDataStore()) {
								RpsNode rpsInModel = rpsTreeModel.getRpsNode();
								for (Iterator<DataStoreStatusListElem> dsInResIter = dsInResults.keySet().iterator(); dsInResIter
										.hasNext();) {
									DataStoreStatusListElem dsInRes = dsInResIter.next();
									RpsNode rpsInRes = dsInResults.get(dsInRes);
									if (rpsInModel.equals(rpsInRes)) {
										// New data stores are marked modified so the removal pass
										// keeps them, and countPlan is raised for the following
										// poll.
										countPlan = true;
										RpsTreeModel newDataStore = new RpsTreeModel(rpsInModel, dsInRes);
										newDataStore.setModified(true);
										treeStore.add(rpsTreeModel, newDataStore);
									}
								}
							}
						}

						// Runs over the list taken before the merge, dropping data store rows that
						// no reply entry matched.
						for (RpsTreeModel m : models) {
							if (m.isDataStore() && !m.isModified()) {
								treeStore.remove(m);
							}
						}
						// Restores the cached selection without firing an event, then arms the
						// next poll in 5 seconds.
						selectionModel.reSelectCachedBeans();
						scheduleTimerIfStarted(5000);
					}

				});
	}

	public void refreshData(int groupID, boolean activeSync) {

		// The timer is cancelled but kept, so scheduleTimerIfStarted can arm it again when this
		// load finishes.
		if (TimerManager.getInstance().getResourcesRPSNodeViewTimer() != null) {
			TimerManager.getInstance().getResourcesRPSNodeViewTimer().cancel();
		}

		currentGroupID = groupID;

		if (activeSync) {
			nodeService.triggerDataStoreSummarySync(new BaseAsyncCallback());
		}

		// The full load itself asks with countPlan false; the first poll after it asks with true.
		countPlan = true;
		mask(LibraryContext.getCurrent().getMessages()
				.loadingMessageWithParams(LibraryContext.getCurrent().getConstants().recoveryPointServerList()));

		// Unlike refreshStatus, this reply is applied without checking whether the group changed
		// meanwhile.
		nodeService.getNodesByGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(),
				currentGroupID, false, new BaseAsyncCallback<List<RpsNode>>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						unmask();
						scheduleTimerIfStarted(10000);
					}

					@Override
					public void onSuccess(List<RpsNode> result) {
						// Rebuilds from scratch: each server becomes a root row and each of its
						// data stores a child row.
						treeStore.clear();
						unmask();

						if (result != null) {
							for (RpsNode nodeRaw : result) {
								RpsTreeModel rpsNodeModel = new RpsTreeModel(nodeRaw);
								treeStore.add(rpsNodeModel);

								if (nodeRaw.getDataStoreModels() != null) {
									for (DataStoreStatusListElem dsRaw : nodeRaw.getDataStoreModels()) {
										RpsTreeModel dataStoreModel = new RpsTreeModel(nodeRaw, dsRaw);
										treeStore.add(rpsNodeModel, dataStoreModel);
									}
								}
							}
						}

						// Expanding is skipped until the view has rendered.
						if (grid.isViewReady()) {
							grid.expandAll();
						}
						// Brings the cached selection in line with the rebuilt rows, then starts
						// polling in 5 seconds.
						selectionModel.syncCachedSelected();
						scheduleTimerIfStarted(5000);
					}
				});

	}

	@Override
	public void onGroupSelectionChanged(GroupSelectionChangedEvent event) {

		// Polling runs only while an RPS group is selected; any other group cancels and clears the
		// timer, and a later selection installs a fresh one.
		if (event.getSelectGroup() instanceof RpsNodeSubComponent.RpsTreeStoreModel) {
			startTimer();
		} else {
			cancelTimer();
		}
	}

}
