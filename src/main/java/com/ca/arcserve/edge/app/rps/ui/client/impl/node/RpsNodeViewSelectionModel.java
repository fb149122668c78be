/*
 * Selection model for the RPS tree grid that turns grid selections into NodeManager node selection
 * events and remembers the last non-empty selection. Data store rows go out as RPSDataStoreNode,
 * other rows as their RpsNode. The cache is filled when an event is sent, pruned on store
 * removals, remapped to current store instances by syncCachedSelected, and re-applied by the
 * reSelect methods. selectByOnlyRefresh marks the event that re-selection causes, so listeners can
 * treat it as refresh-only.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.event.StoreRemoveEvent;
import com.sencha.gxt.data.shared.event.StoreRemoveEvent.StoreRemoveHandler;
import com.sencha.gxt.widget.core.client.treegrid.TreeGridSelectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class RpsNodeViewSelectionModel extends
		TreeGridSelectionModel<RpsTreeModel> implements
		StoreRemoveHandler<RpsTreeModel> {
	
	private TreeStore<RpsTreeModel> treeStore;
	
	/**
	 * Last non-empty selection; an empty selection leaves it as it is so it can be restored after
	 * a reload.
	 */
	private List<RpsTreeModel> cachedSelectedBeans = new ArrayList<RpsTreeModel>();
	/**
	 * Depth of the last selected item, or -1 with nothing selected.
	 */
	private Integer lastSelDepth = -1;
	private boolean selectByOnlyRefresh;
	
	public RpsNodeViewSelectionModel(TreeStore<RpsTreeModel> treeStore) {
		this.treeStore = treeStore;
		this.treeStore.addStoreRemoveHandler(this);
	}

	@Override
	public void onRemove(final StoreRemoveEvent<RpsTreeModel> event) {
		RpsTreeModel removed = event.getItem();
		Iterator<RpsTreeModel> cachedIter = cachedSelectedBeans.iterator();
		while (cachedIter.hasNext()) {
			RpsTreeModel cached = cachedIter.next();
			if (removed.getKey().equals(cached.getKey())) {
				cachedIter.remove();
			}
		}
	}
	
	private void singleSelectWithoutEvent(RpsTreeModel model) {
		// Replaces the selection with this one model and suppresses events, so fireSelectionChange
		// is not entered again.
		doSelect(Arrays.asList(model), false, true);
	}
	
	public void reSelectCachedBeans() {
		selectByOnlyRefresh = true;
		select(cachedSelectedBeans, false);
		// Cleared in case the select fired no event, so a later user selection is not marked.
		selectByOnlyRefresh = false;
	}
	
	public void reSelectCachedBeansAndFireEvent() {
		// An empty event goes out first so listeners clear before the re-selection event arrives.
		NodeManager.getInstance().fireNodeSelectionChangedEvent(null);
		
		selectByOnlyRefresh = true;
		select(cachedSelectedBeans, false);
		
		// Fired explicitly so listeners get the cached selection even when select changed nothing.
		fireSelectionChange();
		selectByOnlyRefresh = false;
	}
	
	public void syncCachedSelected() {
		ListIterator<RpsTreeModel> cachedIter = cachedSelectedBeans.listIterator();
		boolean hasRemove = false;
		// replace cached beans with the current store instances, dropping those no longer present
		while (cachedIter.hasNext()) {
			RpsTreeModel cached = cachedIter.next();
			// findModel looks the item up by key, so the instance from a reloaded store replaces
			// the stale cached one.
			int index = listStore.indexOf(listStore.findModel(cached));
			cachedIter.remove();
			if (index >= 0) {
				cachedIter.add(listStore.get(index));
			} else {
				hasRemove = true;
			}
		}
		
		select(cachedSelectedBeans, false);
		// If every cached item vanished, an explicit event tells listeners the selection is now
		// empty.
		if (hasRemove && cachedSelectedBeans.isEmpty()) {
			fireSelectionChange();
		}
	}
	
	@Override
	protected void fireSelectionChange() {
		super.fireSelectionChange();
		
		RpsTreeModel model = getSelectedItem();
		if (model != null) {
			int thisDepth = treeStore.getDepth(model);
			// Moving from a server row to a data store row one level below trims the selection to
			// the single item getSelectedItem returns, so levels are never mixed.
			if (thisDepth != lastSelDepth) {
				lastSelDepth = thisDepth;
				singleSelectWithoutEvent(model);
			}
			
			// Reads the selection after any trimming above.
			triggerNodeSelectEvent(getSelection());
		} else {
			lastSelDepth = -1;
			triggerNodeSelectEvent(null);
		}
	}

	private void triggerNodeSelectEvent(List<RpsTreeModel> models) {
		if (models != null && !models.isEmpty()) {
			cachedSelectedBeans.clear();
			cachedSelectedBeans.addAll(models);
			RpsNode[] nodes = new RpsNode[models.size()];
			int i = 0;
			for (RpsTreeModel model: models) {
				nodes[i++] = model.isDataStore() ? (new RPSDataStoreNode(model.getRpsNode(), model.getDataStore())) : model.getRpsNode();
			}
			NodeManager.getInstance().fireNodeSelectionChangedEvent(nodes, selectByOnlyRefresh);
			// Cleared after one event, so later user selections are not marked refresh-only.
			selectByOnlyRefresh = false;
		} else {
			// Listeners are cleared, but the cache is kept for later re-selection.
			NodeManager.getInstance().fireNodeSelectionChangedEvent(null);
		}
	}
}
