/*
 * Renders a 16-pixel status icon for a tree row and shows a tooltip with the status text while the
 * mouse is over it. For a data store row, the icon comes from the health status that
 * RpsNodeViewUtil derives from the data store's status. For any other row, a running icon appears
 * only while a remote deploy job runs; otherwise nothing is rendered. render stores its newest
 * container in statusImagePanel, which the event handler and hideToolTip share, so tooltips attach
 * to the container of whichever cell rendered last. Mouse over builds the tooltip from the status
 * lines, and mouse out or hideToolTip hides it.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.column;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcserve.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.arcserve.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.arcserve.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsNodeViewUtil;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsTreeModel;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Point;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.XEvent;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

public class RpsNodeStatusCell extends WidgetEventCell<RpsTreeModel> {

	/**
	 * Holds the container returned by the latest render that produced an icon; all rows share this
	 * one field, and it stays null until such a render happens.
	 */
	SimpleContainer statusImagePanel;
	
	public RpsNodeStatusCell() {
		// Registers the two browser event types this cell receives; handleBrowserEvent acts only
		// on these two.
		super("mouseout","mouseover");
	
	}
	
	@Override
	protected void handleBrowserEvent(Cell.Context context, RpsTreeModel value,
			NativeEvent event, ValueUpdater<RpsTreeModel> valueUpdater) {
		if ("mouseover".equals(event.getType())) {
			onMouseOver(event, value);
		} else if ("mouseout".equals(event.getType())) {
			if (statusImagePanel != null && statusImagePanel.getToolTip() != null) {
				statusImagePanel.getToolTip().hide();
			}
		}
	}

	private void onMouseOver(final NativeEvent event,
			RpsTreeModel value) {
		 AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
		 // The old tooltip is hidden before the data store check, so hovering a non-data-store row
		 // still closes a tooltip left open.
		 if(statusImagePanel != null && statusImagePanel.getToolTip() != null) { // need to hide the old one
		    	statusImagePanel.getToolTip().hide();
		    }
		if(!value.isDataStore()){
			return;
		}
		DataStoreStatus ds = value.getDataStore().getDataStoreStatus();
		ValuePair<NodeDetailPanel.Status, String[]> status = RpsNodeViewUtil
				.getDatastoreHealthStatus(ds);
		// The status lines are joined with <br/> so each shows on its own line in the tooltip
		// body.
		HTML statusTextField = new HTML(formatStatusMessage(status.getValue()));
				
		layout.addWidget(statusTextField);
    	layout.doLayout();
        // The layout is attached to the page and removed again before the next step serializes its
        // element into the HTML string used as the tooltip body.
        RootPanel.get().add(layout);
		RootPanel.get().remove(layout);
		
		String s = DOM.toString(layout.asWidget().getElement());
		ToolTipConfig config = new ToolTipConfig();
		config.setBodyHtml(s);
		config.setAnchor(Style.Side.LEFT);
				
		statusImagePanel.setToolTipConfig(config);
		XEvent xe = event.cast(); 
		Point point = xe.getXY();
		// The offsets come from the event's page coordinates, shifted 10 pixels right; for
		// example, a mouse at (200, 50) gives offsets 210 and 50.
		statusImagePanel.getToolTip().getToolTipConfig().setMouseOffsetX(point.getX() + 10);
		statusImagePanel.getToolTip().getToolTipConfig().setMouseOffsetY(point.getY());
		statusImagePanel.getToolTip().show();	
	}
	
	/**
	 * Joins the lines with <br/>: {"A","B","C"} gives "A<br/>B<br/>C", a single element is
	 * returned as is, and a null or empty array gives "".
	 */
	private static String formatStatusMessage(String[] value) {
	
		if (value == null || value.length == 0) {
			return "";
		}
		
		String str = value[0];
		if (value.length > 1) {
			for (int i = 1; i < value.length; i++) {
				str += "<br/>" + value[i];
			}
		}
		return str;
			
	}
	
	@Override
	protected Object render(com.google.gwt.cell.client.Cell.Context context,
			RpsTreeModel value) {
		Image image = new Image();
		image.ensureDebugId("2753b54e-e106-42fd-9c31-6b74ebbd26a4");

		if(value.isDataStore()){
			DataStoreStatus ds = value.getDataStore().getDataStoreStatus();
			
			ValuePair<NodeDetailPanel.Status, String[]> status = RpsNodeViewUtil
					.getDatastoreHealthStatus(ds);
			// Ok, Warning and Error each map to their icon. Any other status returns an empty
			// string, so nothing is bound and statusImagePanel keeps its earlier container.
			if (status.getKey() == NodeDetailPanel.Status.Ok) {
				image.setResource(RpsComponentNode.getImagebundles()
						.VMStatusOK());
			} else if (status.getKey() == NodeDetailPanel.Status.Warning) {
				image.setResource(RpsComponentNode.getImagebundles()
						.VMStatusWarning());
			} else if (status.getKey() == NodeDetailPanel.Status.Error) {
				image.setResource(RpsComponentNode.getImagebundles()
						.VMStatusError());
			} else {
				return "";
			}

		} else {
			// A node row shows the running icon only when NodeUtils reports a remote deploy job
			// running, based on the deploy task status and the remote deploy status.
			int taskStatus = value.getRpsNode().getDeployTaskStatus();
			if (!NodeUtils.isRemoteDeployJobRunning(taskStatus, value
					.getRpsNode().getRemoteDeployStatus()))
				return "";

			image.setResource(ComponentNode.getImagebundles()
					.backupJobRunning());
		}

		// Both events are bound to the image so they reach handleBrowserEvent.
		this.bind(image,"mouseout");
		bind(image,"mouseover");

		// Each render replaces the shared field with a fresh container, so earlier rows lose their
		// link to it.
		statusImagePanel = new SimpleContainer();

		statusImagePanel.setHeight("16px");
		statusImagePanel.setWidth("16px");
		statusImagePanel.setBorders(false);
		statusImagePanel.add(image);

		return statusImagePanel;
	}

	/**
	 * Can be called from outside the cell. It does nothing when no container has been rendered yet
	 * or the container has no tooltip.
	 */
	public void hideToolTip() {
		
		if (statusImagePanel != null && statusImagePanel.getToolTip() != null) {
			statusImagePanel.getToolTip().hide();
		} else {
			return;
		}
	}


}
