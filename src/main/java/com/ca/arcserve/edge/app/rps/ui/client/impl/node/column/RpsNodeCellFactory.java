/*
 * Builds the GWT cells that render each column of a tree grid whose rows are RpsTreeModel values,
 * each row being either an RPS node or one of its data stores. Every factory method returns an
 * anonymous WidgetCell whose render first checks isDataStore and returns an empty string for the
 * kind of row that column does not describe, so node columns and data store columns share one
 * grid. The size columns read figures from DataStoreStatus. The three reduction columns pass a
 * before size and an after size to getPercentageDesc, which turns them into a clamped percentage.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.column;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcserve.edge.app.base.ui.client.common.CommonFormatterUtil;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.arcserve.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsNodeViewUtil;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsTreeModel;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

import java.util.List;

public class RpsNodeCellFactory {
	/**
	 * Data store rows get a health icon chosen from the key that getDatastoreHealthStatus returns,
	 * with its messages as the tooltip. RPS node rows show a running-job image only while a remote
	 * deploy is in progress, and are empty otherwise.
	 */
	public static Cell<RpsTreeModel> createStatusCell() {

		return new WidgetCell<RpsTreeModel>() {
			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (value.isDataStore()) {
					DataStoreStatus ds = value.getDataStore().getDataStoreStatus();
					Image healthImg = new Image();
					healthImg.ensureDebugId("4c32efd9-2cea-4d53-a680-9108570d4a01");
					ValuePair<NodeDetailPanel.Status, String[]> status = RpsNodeViewUtil.getDatastoreHealthStatus(ds);
					if (status.getKey() == NodeDetailPanel.Status.Ok) {
						healthImg.setResource(RpsComponentNode.getImagebundles().VMStatusOK());
					} else if (status.getKey() == NodeDetailPanel.Status.Warning) {
						healthImg.setResource(RpsComponentNode.getImagebundles().VMStatusWarning());

					} else if (status.getKey() == NodeDetailPanel.Status.Error) {
						healthImg.setResource(RpsComponentNode.getImagebundles().VMStatusError());
					} else {
						// Any status key other than Ok, Warning or Error renders an empty cell,
						// and no tooltip is built.
						return "";
					}
					healthImg.setTitle(formatStatusMessage(status.getValue()));
					return healthImg;
				} else {
					// The deploy task status and the remote deploy status both go to
					// isRemoteDeployJobRunning, which alone decides whether the running image
					// appears.
					int deployTaskStatus = value.getRpsNode().getDeployTaskStatus();
					if (!NodeUtils.isRemoteDeployJobRunning(deployTaskStatus, value.getRpsNode().getRemoteDeployStatus())) {
						return "";
					} else {
						Image image = new Image(ComponentNode.getImagebundles().backupJobRunning());
						image.ensureDebugId("08b7172c-6508-4bf7-9d83-d237325afc68");
						return image;
					}
				}
			}
		};
	}

	/**
	 * Joins the status messages with CR LF so each one sits on its own tooltip line; for {"Full",
	 * "Slow"} the result is "Full\r\nSlow". A null or empty array gives an empty string, and a
	 * single element is returned as it is.
	 */
	private static String formatStatusMessage(String[] value) {

		if (value == null || value.length == 0) {
			return "";
		}
		String s = value[0];
		if (value.length > 1) {
			for (int i = 1; i < value.length; i++) {
				s += "\r\n" + value[i];
			}
		}
		return s;
	}
	
	/**
	 * Shows how many plans a data store is associated with, and lists the plan names one per line
	 * in the tooltip; RPS node rows stay empty.
	 */
	public static Cell<RpsTreeModel> createPlanCell () {
		return new WidgetCell<RpsTreeModel>() {
			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (!value.isDataStore()) {
					return "";
				}
				List<String> ps = value.getDataStore().getAssociatedPlan(); 
				// A null plan list is handled apart from an empty one: null renders an image
				// instead of a count, while an empty list falls through to the plain value 0.
				if (ps == null) {
					return new Image(ComponentNode.getImagebundles().deployrunning());
				}
				
				if (!ps.isEmpty()) {
					Widget planCountWidget = Gxt3Factory.createText(String.valueOf(ps.size()));
					StringBuilder sb = new StringBuilder();
					for (String p : ps) {
						sb.append(p).append("\n");
					}
					planCountWidget.setTitle(sb.toString());
					return planCountWidget;
				}
				return 0;
			}
		};
	}
	
	public static Cell<RpsTreeModel> createDataProtectedCell() {
		return new WidgetCell<RpsTreeModel>() {
			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (!value.isDataStore()) {
					return "";
				}
				long size = value.getDataStore().getDataStoreStatus().getTotalSrcDataSize();
				// A negative total source size is formatted as 0 rather than passed on.
				return CommonFormatterUtil.getDataSizeString(size < 0 ? 0 : size);
			}
		};
	}
	
	public static Cell<RpsTreeModel> createDedupeCell() {
		return new WidgetCell<RpsTreeModel>() {

			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (!value.isDataStore()) {
					return "";
				}
				// Data stores without deduplication show the NA constant instead of a percentage.
				if (!RpsNodeViewUtil.isDsEnableDedup(value.getDataStore())) {
					return RpsComponentNode.getUIConsts().NA();
				}
				DataStoreStatus status = value.getDataStore().getDataStoreStatus();
				// The dedupe saving runs from total source size down to unique data size; for 1000
				// source and 400 unique the result is 60%.
				return getPercentageDesc(status.getTotalSrcDataSize(), status.getUniqueDataSize());
			}
		};
	}

	/**
	 * Returns how far size falls short of allSize as a whole percent, clamped to 0..100. For
	 * allSize 200 and size 50, (200 - 50) / 200 * 100 = 75, giving "75%". A size above allSize
	 * would go negative and is clamped to "0%". A zero or negative allSize returns "0%" before the
	 * division is reached.
	 */
	private static String getPercentageDesc(long allSize, long size) {
		if (allSize <= 0) {
			return "0%";
		}

		// The cast to double keeps the division from truncating to a whole number before the
		// multiplication by 100.
		long percent = Math.round(((double) allSize - size) / allSize * 100);
		if (percent < 0) {
			percent = 0;
		} else if (percent > 100) {
			percent = 100;
		}
		return percent + "%";
	}
	
	public static Cell<RpsTreeModel> createCompressCell() {
		return new WidgetCell<RpsTreeModel>() {

			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (!value.isDataStore()) {
					return "";
				}
				if (!RpsNodeViewUtil.isDsEnableCompress(value.getDataStore())) {
					return RpsComponentNode.getUIConsts().NA();
				}
				DataStoreStatus status = value.getDataStore().getDataStoreStatus();
				// With dedup on, compression is measured against the unique data left after dedup
				// rather than against the full source, so the two columns describe consecutive
				// steps; 400 unique and 100 compressed give 75%.
				if (RpsNodeViewUtil.isDsEnableDedup(value.getDataStore())) {
					return getPercentageDesc(status.getUniqueDataSize(), status.getCompressDataSize());
				}
				return getPercentageDesc(status.getTotalSrcDataSize(), status.getCompressDataSize());
			}
		};
	}
	
	public static Cell<RpsTreeModel> createOverallReductionCell() {
		return new WidgetCell<RpsTreeModel>() {
			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (!value.isDataStore()) {
					return "";
				}
				// NA appears only when both dedup and compression are off. Otherwise the cell
				// shows the saving from total source size to final compressed size; 1000 down to
				// 100 gives 90%.
				if (!RpsNodeViewUtil.isDsEnableDedup(value.getDataStore()) && !RpsNodeViewUtil.isDsEnableCompress(value.getDataStore())) {
					return RpsComponentNode.getUIConsts().NA();
				}
				DataStoreStatus status = value.getDataStore().getDataStoreStatus();
				return getPercentageDesc(status.getTotalSrcDataSize(), status.getCompressDataSize());
			}
		};
	}

	public static Cell<RpsTreeModel> createSpaceOccupiedCell() {
		return new WidgetCell<RpsTreeModel>() {
			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (!value.isDataStore()) {
					return "";
				}
				// Space occupied is the compressed data size, and negative values are shown as 0,
				// as in the data-protected column.
				long size = value.getDataStore().getDataStoreStatus().getCompressDataSize();
				return CommonFormatterUtil.getDataSizeString(size < 0 ? 0 : size);
			}
		};
	}
	
	public static Cell<RpsTreeModel> createProductCell() {
		return new WidgetCell<RpsTreeModel>() {

			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (value.isDataStore())
					return "";
				// RPS node rows show a fixed RPS icon, with the version text from getVersionString
				// as its tooltip.
				String versionDesc = RpsNodeViewUtil.getVersionString(value.getRpsNode());
				Image rpsImg = new Image(RpsComponentNode.getImagebundles().RPS_node_16x16());
				rpsImg.setTitle(versionDesc);
				return rpsImg;
			}
		};
	}
	
	
	public static Cell<RpsTreeModel> createDescriptionCell() {
		return new WidgetCell<RpsTreeModel>() {

			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (value.isDataStore())
					return "";
				String desc = value.getRpsNode().getNode_description();
				// An empty or missing description leaves the cell blank; otherwise the text widget
				// repeats the full text as its tooltip, the same pattern the site name cell uses.
				if (Util.isEmptyString(desc))
					return "";
				Widget descWidget = Gxt3Factory.createText(desc);
				descWidget.setTitle(desc);
				return descWidget;
			}
		};
	}
	
	public static Cell<RpsTreeModel> createSiteNameCell() {
		return new WidgetCell<RpsTreeModel>() {

			@Override
			protected Object render(Context context, RpsTreeModel value) {
				if (value.isDataStore())
					return "";
				String siteName = value.getRpsNode().getSiteName();
				if (Util.isEmptyString(siteName))
					return "";
				Widget siteWidget = Gxt3Factory.createText(siteName);
				siteWidget.setTitle(siteName);
				return siteWidget;
			}
		};
	}
}
