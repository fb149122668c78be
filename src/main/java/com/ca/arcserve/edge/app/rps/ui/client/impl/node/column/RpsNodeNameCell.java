/*
 * Renders the name column of the RPS tree grid and handles clicks on it. An RPS node row shows the
 * node name as text, or the common unknown constant when the name is empty. A data store row shows
 * its display name as plain text or, by default, as a link. Click events registered with the
 * superclass reach handleBrowserEvent, and a click on a data store row opens a
 * DataStoreDetailWizard through a view stack change event.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.column;

import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.detail.DataStoreDetailWizard;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsTreeModel;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

public class RpsNodeNameCell extends WidgetEventCell<RpsTreeModel> {
	/**
	 * When true, data store names render as plain text and no link is bound.
	 */
	private boolean plain;
	
	public RpsNodeNameCell() {
		this(false);
	}
	
	public RpsNodeNameCell(boolean plain) {
		super(new String[]{"click"});
		this.plain = plain;
	}

	@Override
	protected void handleBrowserEvent(Cell.Context context, RpsTreeModel value, NativeEvent event, ValueUpdater<RpsTreeModel> valueUpdater) {
		if ("click".equals(event.getType())) {
			onClick(value);
		}
	}

	private void onClick(RpsTreeModel model) {
		if (model.isDataStore()) {
			RPSDataStoreNode dataStoreNode = new RPSDataStoreNode(model.getRpsNode(), model.getDataStore());
			// The wizard is built from the row's RPS node paired with its data store and fired to
			// the view stack named "NodeComponentContainer"; clicks on RPS node rows do nothing.
			ViewStackChangeEvent.fire("NodeComponentContainer", new DataStoreDetailWizard(dataStoreNode));
		}
	}

	@Override
	protected Object render(Cell.Context context, RpsTreeModel value) {
		if (!value.isDataStore()) {
			String nodeName = value.getRpsNode().getNode_name();
			
			if (Util.isEmptyString(nodeName)) {
				nodeName = RpsComponentNode.getCommonConstants().unknown();
			}
			
			return nodeName;
		}

		String dataStoreName = value.getDataStore().getDataStoreSetting().getDisplayName();
		
		if (plain) {
			return dataStoreName;
		} else {
			Widget dataStoreLink = Gxt3Factory.createLink(dataStoreName);
			dataStoreLink.ensureDebugId("1189f2c5-6876-4b46-b4ad-49f0ed25dcce");
			dataStoreLink.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
			// The row's RPS node name goes on the link as a for_rps attribute, and bind ties the
			// link to the same click event that the constructor registers.
			dataStoreLink.getElement().setAttribute("for_rps", value.getRpsNode().getNode_name());
			bind(dataStoreLink, "click");
			return dataStoreLink;
		}
	}
}
