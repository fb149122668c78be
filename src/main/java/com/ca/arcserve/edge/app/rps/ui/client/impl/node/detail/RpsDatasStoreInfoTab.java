/*
 * Displays a selected data store's settings in two label/value tables. The first holds
 * compression, encryption, destination path and node limit; the second sits in a field set and
 * holds deduplication paths and memory size. onSelect is the entry point: for a data store node it
 * rebuilds both tables through refreshData, and for any other node it hides the whole tab.
 * refreshData clears both tables, then appends rows through addNewRow, which always writes to the
 * next free row.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.detail;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.arcserve.edge.app.rps.ui.client.components.homepage.ComponentHomepage;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.DataStoreSettingComp;
import com.ca.arcserve.edge.app.rps.ui.client.datastore.RpsDataStoreSetting;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.form.FieldSet;

public class RpsDatasStoreInfoTab extends ItemDetailComposite<RpsNode> {

	private AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
	/**
	 * General settings table; refreshData empties it and fills it again on each data store
	 * selection.
	 */
	private FlexTable table = new FlexTable();

	/**
	 * Deduplication section, shown only when refreshData finds deduplication enabled with a
	 * non-null deduplication setting.
	 */
	private FieldSet dedupeFS;
	private FlexTable dedupeTable;

	public RpsDatasStoreInfoTab() {
		// The no-argument constructor uses the localized deduplication label as the field set
		// heading.
		this(RpsComponentNode.getUIConsts().nodeViewDedup());
	}
	
	public RpsDatasStoreInfoTab(String heading) {

	    table.setCellSpacing(5);
	    // Two equal-width columns, with labels on the left and values on the right.
	    table.getColumnFormatter().setWidth(0, "50%");
	    table.getColumnFormatter().setWidth(1, "50%");
	    layout.addWidget(table);
	    
	    dedupeFS = new FieldSet();
	    dedupeFS.setHeadingText(heading);
	    
	    dedupeTable = new FlexTable();
	    dedupeTable.setCellSpacing(5);
	    dedupeTable.getColumnFormatter().setWidth(0, "50%");
	    dedupeTable.getColumnFormatter().setWidth(1, "50%");
	    
	    dedupeFS.setWidget(dedupeTable);
	    layout.addWidget(dedupeFS);
	    
		// The content is wrapped in a NodeDetailPanel titled with the settings label; the false
		// flag is passed through as is.
		initWidget(new NodeDetailPanel(
				RpsComponentNode.getUIConsts().actionButtonGroupSettings(),
				layout.asWidget(), false));

	}
	
	private void addNewRow(FlexTable table, String key, String value) {
		addNewRow(table, key, value, false);
	}
	
	/**
	 * The new row index is the current row count, so each call appends; a table with 3 rows gets
	 * its new row at index 3. When longWord is true, the value gets the "longWord" style, which
	 * the path rows use.
	 */
	private void addNewRow(FlexTable table, String key, String value, boolean longWord) {
	    int row = table.getRowCount();
	    
	    Widget keyWidget = Gxt3Factory.createText(key);
	    keyWidget.ensureDebugId("9665daa8-e9af-4779-8ef5-e773e70febac");
		// 10 px of right padding separates the label from its value.
		keyWidget.getElement().getStyle().setPaddingRight(10, Style.Unit.PX);
	    table.setWidget(row, 0, keyWidget);

	    Widget valueWidget = Gxt3Factory.createText(value);
	    valueWidget.ensureDebugId("b3f0073a-2818-4f76-930b-41202015f0e8");
	    if (longWord) valueWidget.addStyleName("longWord");
	    table.setWidget(row, 1, valueWidget);
	}
	

	@Override
	public void onSelect(RpsNode item) {

		boolean isDataStore = item instanceof RPSDataStoreNode;
		if (isDataStore) {
			RPSDataStoreNode node = (RPSDataStoreNode)item;
			refreshData(node.getDatastoreInfo());
		}

		// For a non-data-store node the old rows stay in the tables, but the tab is hidden.
		setVisible(isDataStore);
		// Lays out again because the rows and visibility may have just changed.
		layout.doLayout();
	}

	private void refreshData(DataStoreStatusListElem datastore) {

		// Both tables are cleared first; since addNewRow appends, rows would otherwise pile up
		// across selections.
		table.removeAllRows();
	    dedupeTable.removeAllRows();

	    DataStoreSettingInfo setting = datastore.getDataStoreSetting();
	    
	    // The enable flags are numbers, and only a value above zero adds the row; 0 or a negative
	    // value leaves it out.
	    if (setting.getEnableCompression() > 0) {
		    addNewRow(table, UIContext.Constants.rpsDsCompressionType(), 
		    		RpsDataStoreSetting.transferCompressMethod(setting.getCompressionMethod()));
	    }
	    
	    if (setting.getEnableEncryption() > 0) {	    
		    addNewRow(table, UIContext.Constants.rpsDsEncryptionAlgorithm(), 
		    		RpsDataStoreSetting.transferEncrptionMethod(setting.getEncryptionMethod()));
	    }
	    
	    // The destination path row appears only when a communication setting is present.
	    if(setting.getDSCommSetting() != null) {
		    addNewRow(table, UIContext.Constants.destinationBackupDestination(), 
		    		setting.getDSCommSetting().getStorePath(), true);
	    }
	    
	    // If the count equals the unlimited marker, the no-limit label is shown; otherwise the
	    // number is shown, for example 20 becomes "20".
	    String maxNodeDesc = 
	    		(setting.getMaxNodeCount() == DataStoreSettingComp.MAX_NODE_NUMBER_UNLIMIT)? 
	    				ComponentHomepage.CONSTANTS.createDatastore_Label_maxNodeNoLimit() :
	    					String.valueOf(setting.getMaxNodeCount());
	    addNewRow(table, ComponentHomepage.CONSTANTS.createDatastore_Label_maxNode(), maxNodeDesc);
	    
	    // The field set needs both a positive deduplication flag and a non-null setting; if either
	    // is missing it is hidden and its table stays empty.
	    if (setting.getEnableGDD() > 0 && setting.getGDDSetting() != null) {
	    	dedupeFS.setVisible(true);
	    	
	    	DedupSettingInfo dedupeSetting = setting.getGDDSetting();
	    	
	    	addNewRow(dedupeTable, UIContext.Constants.rpsDataFilePath(),
	    			dedupeSetting.getDataStorePath(), true);
	    	addNewRow(dedupeTable, UIContext.Constants.rpsIndexFilePath(), 
	    			dedupeSetting.getIndexStorePath(), true);
	    	addNewRow(dedupeTable, UIContext.Constants.rpsHashFilePath(),
	    			dedupeSetting.getHashStorePath(), true );
			
	    	// A positive size is shown with the MB label, for example 1024 becomes "1024 "
	    	// followed by that label; 0 or less shows the unlimited label.
	    	String hashMemSizeDesc = (dedupeSetting.getMemorySize() > 0) ?
	    			dedupeSetting.getMemorySize() + " " + RpsComponentNode.getUIConsts().dedupListViewMB() :
	    				RpsComponentNode.getUIConsts().dedupListViewUnlimited();
	    	addNewRow(dedupeTable, UIContext.Constants.rpsMemorySize(), hashMemSizeDesc);
	    } else {
	    	dedupeFS.setVisible(false);
	    }
	}

}
