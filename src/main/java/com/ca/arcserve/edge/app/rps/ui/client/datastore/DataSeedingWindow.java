/*
 * Wizard dialog that assembles a data seeding job for one source data store. It creates the shared
 * job script and fills in the source node and data store. It then adds the node selection page
 * followed by the destination page, which submits the script.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.controls.WizardWindow;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;

public class DataSeedingWindow extends WizardWindow<DataSeedingJobScript>
{
	public DataSeedingWindow(RPSDataStoreNode sourceDataStore)
	{
		setWidth(850);
		setHeight(600);

		setContextData(new DataSeedingJobScript());
		getContextData().setSourceRpsNodeId(sourceDataStore.getNode_id());
		getContextData().setSourceDataStoreUuid(sourceDataStore.getDatastoreInfo().getDataStoreSetting().getDatastore_name());

		
		// The destination page offers only data stores of this same node, so the target node is
		// the source node.
		getContextData().setTargetRpsNodeId(sourceDataStore.getNode_id());
		
		DataSeedingNodeView nodeView = new DataSeedingNodeView(this, sourceDataStore);
		nodeView.ensureDebugId("610c534f-717f-4925-a816-b25efeb637e0");
		addWizardPage(nodeView);
		
		DataSeedingDestinationView destView = new DataSeedingDestinationView(this, sourceDataStore);
		destView.ensureDebugId("229c3d5b-971f-4472-813b-b466f39d5cf3");
		addWizardPage(destView);
	}

	@Override
	protected void onHelp()
	{
		// Opens the data seeding help link taken from the current library context.
		OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getDataSeedingHelp());		
	}	
	
	@Override
	protected String getNextButtonText()
	{
		// Labels the Next button with the common run-now text instead of the default.
		return COMMON_CONSTANTS.wizardRunNow();
	}
}
