/*
 * Shows the summary section for a selected RPS node. For a data store node it adds a health row
 * with an icon, a description, an error message and an optional progress bar. If the store is
 * running or in restore-only state with GDD enabled, it also adds a storage status panel. For any
 * other node it shows only a scheduled remote-deploy notice when a deploy is pending, and hides
 * the panel otherwise. Each onSelect first clears the previous widgets and status.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.detail.NodeDetailPanel.Status;
import com.ca.arcserve.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

public class RpsNodeSummaryTab extends ItemDetailComposite<RpsNode>
{
    private NodeDetailPanel panel;
    private AutoHeightLayout layout = new AutoHeightLayout(new Margins(5,15,5,10));
    
    public RpsNodeSummaryTab(String nodeTypeName){
        panel = new NodeDetailPanel(ComponentNode.getUIConsts().nodeSummary(), layout.asWidget(), true);
        initWidget(panel);
    }

    @Override
    public void onSelect(final RpsNode item)
    {        
        // Clearing first stops widgets from piling up across selections.
        layout.clearWidgets();
        panel.setStatus(Status.None);
        // A null selection hides the whole panel.
        if ( item == null ){
            panel.setVisible(false);
            return;
        }
        
        if(item instanceof RPSDataStoreNode)
        {
        	RPSDataStoreNode datastore = (RPSDataStoreNode)item;
        	// Status goes before disk, so the health row appears above the storage panel.
        	this.updateDataStoreStatus(datastore.getDatastoreInfo().getDataStoreStatus());
        	this.updateDataStoreDisk(datastore.getDatastoreInfo());
        	panel.setVisible(true);
        }
        else
        {
            // The deploy status is compared by its numeric value. The scheduled time is shown with
            // its time zone.
            if(item.getRemoteDeployStatus() == DeployStatus.DEPLOY_PENDING_SCHEDULE.value()){
                String time= Utils.formatDateTimeWithTimeZone(item.getRemoteDeployTime());
                com.google.gwt.user.client.ui.Widget remoteDeployStatusWidget = Gxt3Factory.createText(ComponentNode.getUimessages().remoteDeployStatusDesc(time));
                remoteDeployStatusWidget.ensureDebugId("2a76a1d1-18af-4b44-af32-087bb592df82");
                layout.addWidget(remoteDeployStatusWidget);
                panel.setVisible(true); 
            }else{
                panel.setVisible(false);
            }
        }
    }
    
    private void updateDataStoreDisk(DataStoreStatusListElem datastore)
    {
    	DataStoreStatus status = datastore.getDataStoreStatus();
    	// With no status, nothing is added and no relayout is forced.
    	if(status == null)
    	{
    		return;
    	}
    	// The overall status is narrowed to int before being mapped to a running state.
    	DataStoreRunningState runningState = DataStoreRunningState.parseInt((int)status.getOverallStatus());
    	// Only the RUNNING and ABNORMAL_RESTORE_ONLY states show storage details, and only when
    	// the GDD setting is above zero.
    	if(runningState == DataStoreRunningState.RUNNING || runningState == DataStoreRunningState.ABNORMAL_RESTORE_ONLY)
    	{
    		if(datastore.getDataStoreSetting().getEnableGDD() > 0)
    		{
		    	StorageStatusPanelForRPSSumary storagePanel = new StorageStatusPanelForRPSSumary(status, true);
		    	layout.addWidget(storagePanel);    		
    		}
    	}
    	// The panel is relaid out so that it sizes to the widgets just added.
    	panel.forceLayout();
    }
    
    private void updateDataStoreStatus(DataStoreStatus status)
    {
        //compute progress
        double progress = 0;
        // Progress is the elapsed share of elapsed plus remaining time: 30 s elapsed and 90 s left
        // give 25. It stays 0 when either time is zero or negative, or there is no status yet, and
        // 0 later hides the bar.
        if(status != null && status.getElapsedTimeInSec() > 0 && status.getEstRemainTimeInSec() > 0)
        {
            progress = status.getElapsedTimeInSec() * 100 / (status.getElapsedTimeInSec() + status.getEstRemainTimeInSec());
        }
        
        // The helper gives the panel status together with its description strings.
        ValuePair<Status, String[]> totalStatus =  RpsNodeViewUtil.getDatastoreHealthStatus(status);

        panel.setStatus(totalStatus.getKey());
        // With Status.None no health row is added, and the panel keeps the status reset in
        // onSelect.
        if(totalStatus.getKey() != Status.None)
        {
        	// Only the first description string is shown, or empty text when there is none.
        	String statusDesc = (totalStatus.getValue() == null || totalStatus.getValue().length == 0) ? "" : totalStatus.getValue()[0], 
				message = status.getStatusErrorMessage() == null ? "" : status.getStatusErrorMessage();
        	
        	layout.addWidget(createSummaryItem(statusDesc, progress, message, totalStatus.getKey()));
        }
    }
    
    private Widget createSummaryItem(String label, double progress, String text, Status status)
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        
        // Width 1 fills the container; a height of -1 leaves each row at its own size.
        container.add(createStatusWidget(label, text, status), new VerticalLayoutData(1, -1));

        if(progress > 0)
        {
            ProgressBar bar = new ProgressBar();
            bar.ensureDebugId("905cf9f5-afd3-4b07-90bc-07e181090dab");
            // The bar takes a fraction and a label: a progress of 25 gives 0.25 and the text
            // "25.0%".
            bar.updateProgress(progress/100, progress+"%");
            
            container.add(bar, new VerticalLayoutData(1, -1));
        }
        
        return container;
    }
    
    private Widget createStatusWidget(String label, String text, Status status)
    {
        // This local panel shadows the field of the same name; the detail panel is not touched
        // here.
        HorizontalPanel panel = new HorizontalPanel();
        panel.setSpacing(5);
        panel.add(createStatusImage(status));
        Widget txtLabel = Gxt3Factory.createText(label);
        txtLabel.ensureDebugId("28c2bef4-f4e9-4bf9-a5c3-59154d6d0ce6");
        panel.add(txtLabel);
        
        Widget txtText = Gxt3Factory.createText(text);
        txtText.ensureDebugId("92b8562c-3fcc-43a8-9d2e-04032ee97f12");

        Style txStyle = txtText.getElement().getStyle();
        // The left margin separates the error message from the description.
        txStyle.setMarginLeft(10, Unit.PX);
        
        panel.add(txtText);
        FlowLayoutContainer wrapper = new FlowLayoutContainer();
        wrapper.add(panel);
        
        return wrapper;
    }
    
    private Image createStatusImage(Status status)
    {
        Image statusIcon = new Image();
        statusIcon.ensureDebugId("c8bbef42-d138-418f-b3e4-ae5382617213");
        // Only Ok and Warning have their own icons; any other value, None included, gets the error
        // icon.
        switch (status)
        {
        case Ok:
            statusIcon.setResource(ComponentNode.getImagebundles().VMStatusOK());
            break;

        case Warning:
            statusIcon.setResource(ComponentNode.getImagebundles().VMStatusWarning());
            break;

        default:
            statusIcon.setResource(ComponentNode.getImagebundles().VMStatusError());
            break;
        }
        
        return statusIcon;
    }
}
