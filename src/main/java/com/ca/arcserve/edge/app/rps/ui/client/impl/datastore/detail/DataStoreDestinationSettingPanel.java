/*
 * Adapts the generic destination settings panel to a datastore node. It keeps the base settings
 * layout and appends a tab container that holds the datastore info tab. It also builds the job
 * history filter that limits history to this datastore on its server.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.detail;

import com.ca.arcserve.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl.DestinationSettingPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.arcserve.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.detail.RpsDatasStoreInfoTab;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

public class DataStoreDestinationSettingPanel extends DestinationSettingPanel<RPSDataStoreNode>
{
    public DataStoreDestinationSettingPanel(RPSDataStoreNode rpsDataStoreNode)
    {
        super(rpsDataStoreNode);
    }
    
    @Override
    protected AutoHeightLayout createSetting()
    {
        AutoHeightLayout settingContent = super.createSetting();
        
        CompontTabContainer<RpsNode> rpsNodeTab = new CompontTabContainer<RpsNode>();
        RpsDatasStoreInfoTab dsTab = new RpsDatasStoreInfoTab(ComponentNode.getUIConsts().dataStoreSetting());
        // The tab is filled from the inherited destinationInfo before it is added, so it is never
        // shown empty.
        dsTab.onSelect(destinationInfo);
    	rpsNodeTab.addComponent(dsTab);
    	settingContent.addWidget(rpsNodeTab);
    	return settingContent;
    }
    
    protected JobHistoryFilter getJobHistoryFilter()
    {
    	JobHistoryFilter filter = new JobHistoryFilter();
    	// The filter's datastore UUID slot is set to the setting's datastore name.
    	// RPSDestinationProvider uses the same value as the datastore identifier in its service
    	// calls.
    	filter.setDatastoreUUID(destinationInfo.getDatastoreInfo().getDataStoreSetting().getDatastore_name());
    	filter.setServerId(destinationInfo.getNode_id());
    	return filter;
    }
}
