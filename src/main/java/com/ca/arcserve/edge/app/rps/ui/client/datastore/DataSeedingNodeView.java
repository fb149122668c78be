/*
 * First page of the data seeding wizard, where the user chooses which protected nodes to seed. A
 * ProtectedNodeGrid backed by an RPSDestinationProvider for the source data store lists the nodes.
 * The grid's value-change events enable Next only while at least one node is chosen. Moving on
 * copies the selection into the shared job script, which the destination page later submits.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl.ProtectedNodeGrid;
import com.ca.arcserve.edge.app.base.ui.client.controls.WizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.WizardWindow;
import com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.detail.RPSDestinationProvider;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;

import java.util.List;

public class DataSeedingNodeView extends WizardPage<DataSeedingJobScript> 
	implements ValueChangeHandler<List<ProtectedNodeInDestination>>
{
	private ProtectedNodeGrid nodeView;
	
	public DataSeedingNodeView(
			WizardWindow<DataSeedingJobScript> wizardWindow,
			RPSDataStoreNode sourceDataStore
			) 
	{
		super(wizardWindow);
		
		RPSDestinationProvider destinationProvider = new RPSDestinationProvider(sourceDataStore);
		nodeView = new ProtectedNodeGrid(destinationProvider);
		nodeView.ensureDebugId("706eafa3-8d0d-4fff-8db4-1fc8274e8c75");
		nodeView.addValueChangeHandler(this);
		
		
		initWidget(nodeView);
	}

	@Override
	public String getCaption() 
	{
		return null;
	}

	@Override
	public String getDescription() 
	{
		return null;
	}

	@Override
	public WizardWindow.ButtonStatus getPreviousButtonStatus() 
	{
		// As the first page there is nothing to go back to, so Previous is hidden.
		return WizardWindow.ButtonStatus.Invisible;
	}

	@Override
	public WizardWindow.ButtonStatus getNextButtonStatus() 
	{
		return nodeView.getValue().isEmpty()? WizardWindow.ButtonStatus.Disable: WizardWindow.ButtonStatus.Enable;
	}

	@Override
	public void activate() 
	{
		wizardWindow.setHeadingHtml(RpsComponentNode.getUIConsts().dataSeedingWizardSelectNodes());
	}

	@Override
	public boolean next() 
	{
		// Stores the grid's list as it is when Next is pressed; returning true lets the wizard
		// advance to the destination page.
		wizardWindow.getContextData().setSeedingNodes(nodeView.getValue());
		return true;
	}

	@Override
	public void onValueChange(ValueChangeEvent<List<ProtectedNodeInDestination>> event) 
	{
		// getNextButtonStatus is read when the page is shown, while this handler updates the
		// button on every change to the chosen nodes.
		wizardWindow.setNextButtonStatus(event.getValue().isEmpty()? WizardWindow.ButtonStatus.Disable: WizardWindow.ButtonStatus.Enable);
	}

}
