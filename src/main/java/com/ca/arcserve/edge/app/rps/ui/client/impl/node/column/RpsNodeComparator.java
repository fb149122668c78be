/*
 * Defines one comparator per grid column for sorting RpsTreeModel rows, as enum constants that
 * each supply a rule for pairs of RPS nodes and a rule for pairs of data stores. compare sends two
 * data stores to compareDataStore and two RPS nodes to compareRps, and reports any mixed pair as
 * equal, so nodes are never ordered against data stores. Each constant returns 0 on the side its
 * column does not cover. Text columns treat null as the empty string. The two size columns place
 * data stores that are not running ahead of running ones.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.column;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsNodeViewUtil;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsTreeModel;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.util.Comparator;

public enum RpsNodeComparator implements Comparator<RpsTreeModel> {
	Status {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			return 0;
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// Health statuses compare by their declaration order in NodeDetailPanel.Status, which
			// is how enum compareTo works, not by any separate severity value.
			NodeDetailPanel.Status status1 = RpsNodeViewUtil.getDatastoreHealthStatus(ds1.getDataStoreStatus()).getKey();
			NodeDetailPanel.Status status2 = RpsNodeViewUtil.getDatastoreHealthStatus(ds2.getDataStoreStatus()).getKey();
			return status1.compareTo(status2);
		}
	},
	Name {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			// A missing name becomes "" and so sorts before any non-empty name. String.compareTo
			// is case-sensitive, so "Zeta" sorts before "alpha".
			String nodeName1 = node1.getNode_name() != null ? node1.getNode_name() : "";
			String nodeName2 = node2.getNode_name() != null ? node2.getNode_name() : "";
			return nodeName1.compareTo(nodeName2);
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// Null display names are likewise treated as the empty string.
			String dsName1 = ds1.getDataStoreSetting().getDisplayName() != null ? ds1.getDataStoreSetting().getDisplayName() : "";
			String dsName2 = ds2.getDataStoreSetting().getDisplayName() != null ? ds2.getDataStoreSetting().getDisplayName() : "";
			return dsName1.compareTo(dsName2);
		}
	},
	Plan {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			return 0;
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// A null plan list sorts before any non-null list, even an empty one, and two nulls
			// are equal. Otherwise data stores are ordered by plan count; 3 plans against 1 gives
			// 2, a positive result.
			if (ds2.getAssociatedPlan() == null) {
				return ds1.getAssociatedPlan() == null ? 0 : 1;
			}
			if (ds1.getAssociatedPlan() == null) {
				return -1;
			}
			return ds1.getAssociatedPlan().size() - ds2.getAssociatedPlan().size();
		}
	},
	Dedupe {

		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			return 0;
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// Each ratio comes from getRatioNumber with the dedup marker, and the sign of their
			// difference sets the order.
			long ratio1 = RpsNodeViewUtil.getRatioNumber(ds1.getDataStoreStatus(), RpsNodeViewUtil.dedupMarker);
			long ratio2 = RpsNodeViewUtil.getRatioNumber(ds2.getDataStoreStatus(), RpsNodeViewUtil.dedupMarker);
			return (int)(ratio1 - ratio2);
		}
	},
	Compress {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			return 0;
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// The same ordering as Dedupe, but with the compress marker.
			long ratio1 = RpsNodeViewUtil.getRatioNumber(ds1.getDataStoreStatus(), RpsNodeViewUtil.compressMarker);
			long ratio2 = RpsNodeViewUtil.getRatioNumber(ds2.getDataStoreStatus(), RpsNodeViewUtil.compressMarker);
			return (int)(ratio1 - ratio2);
		}
	},
	Description {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			String des1 = node1.getNode_description() != null ? node1.getNode_description() : "";
			String des2 = node2.getNode_description() != null ? node2.getNode_description() : "";
			return des1.compareTo(des2);
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			return 0;
		}
	},
	SiteName {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			String siteName1 = node1.getSiteName() != null ? node1.getSiteName() : "";
			String siteName2 = node2.getSiteName() != null ? node2.getSiteName() : "";
			return siteName1.compareTo(siteName2);
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			return 0;
		}
	},
	Version {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			// Version strings compare as text, character by character, rather than as numbers.
			String version1 = RpsNodeViewUtil.getVersionString(node1);
			String version2 = RpsNodeViewUtil.getVersionString(node2);
			return version1.compareTo(version2);
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			return 0;
		}
	},
	OverallReduction {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			return 0;
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// Orders data stores by getOverallReductionNumber, with the sign of the difference
			// deciding.
			return (int)(RpsNodeViewUtil.getOverallReductionNumber(ds1) - RpsNodeViewUtil.getOverallReductionNumber(ds2));
		}
	},
	DataProtected {
		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			return 0;
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// A data store that is not running sorts before a running one, and two such stores tie
			// without their sizes being read. Only two running data stores are ordered by total
			// source data size.
			if (!RpsNodeViewUtil.isDsRunning(ds1) && !RpsNodeViewUtil.isDsRunning(ds2))
				return 0;
			if (!RpsNodeViewUtil.isDsRunning(ds1) && RpsNodeViewUtil.isDsRunning(ds2))
				return -1;
			if (RpsNodeViewUtil.isDsRunning(ds1) && !RpsNodeViewUtil.isDsRunning(ds2))
				return 1;
			
			DataStoreStatus dsStatus1 = ds1.getDataStoreStatus();
			DataStoreStatus dsStatus2 = ds2.getDataStoreStatus();
			if (dsStatus1.getTotalSrcDataSize() > dsStatus2.getTotalSrcDataSize()) {
				return 1;
			} else if (dsStatus1.getTotalSrcDataSize() < dsStatus2.getTotalSrcDataSize()) {
				return -1;
			} else {
				return 0;
			}
		}
	},
	SpaceOccuped {

		@Override
		protected int compareRps(RpsNode node1, RpsNode node2) {
			return 0;
		}

		@Override
		protected int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2) {
			// The same running-state rule as DataProtected applies first, and then running data
			// stores are ordered by compressed data size.
			if (!RpsNodeViewUtil.isDsRunning(ds1) && !RpsNodeViewUtil.isDsRunning(ds2))
				return 0;
			if (!RpsNodeViewUtil.isDsRunning(ds1) && RpsNodeViewUtil.isDsRunning(ds2))
				return -1;
			if (RpsNodeViewUtil.isDsRunning(ds1) && !RpsNodeViewUtil.isDsRunning(ds2))
				return 1;
			
			DataStoreStatus dsStatus1 = ds1.getDataStoreStatus();
			DataStoreStatus dsStatus2 = ds2.getDataStoreStatus();
			if (dsStatus1.getCompressDataSize() > dsStatus2.getCompressDataSize()) {
				return 1;
			} else if (dsStatus1.getCompressDataSize() < dsStatus2.getCompressDataSize()) {
				return -1;
			} else {
				return 0;
			}
		}
	};
	
	/**
	 * Orders two RPS node rows; constants for columns that cover only data stores return 0.
	 */
	protected abstract int compareRps(RpsNode node1, RpsNode node2);
	
	/**
	 * Orders two data store rows; constants for columns that cover only nodes return 0.
	 */
	protected abstract int compareDataStore(DataStoreStatusListElem ds1, DataStoreStatusListElem ds2);
	
	@Override
	public int compare(RpsTreeModel o1, RpsTreeModel o2) {
		// A pair with one node and one data store matches neither branch and ends at 0.
		if (o1.isDataStore() && o2.isDataStore()) {
			return compareDataStore(o1.getDataStore(), o2.getDataStore());
		}
		
		if (!o1.isDataStore() && !o2.isDataStore()) {
			return compareRps(o1.getRpsNode(), o2.getRpsNode());
		}
		
		return 0;
	}
}
