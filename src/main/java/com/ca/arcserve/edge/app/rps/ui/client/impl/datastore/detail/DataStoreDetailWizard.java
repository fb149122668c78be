/*
 * Shows the datastore detail view inside a wizard frame. The constructor builds a destination
 * provider for the node and installs the detail component as the wizard's special panel. It also
 * composes a breadcrumb-like title and turns the save button into an exit button. Exiting fires a
 * view stack change back to "NodeComponentContainer", then asks the node manager to fire a node
 * re-selected event.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.detail;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl.DestinationDetailComponent;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.wizard.SpecialComponent;
import com.ca.arcserve.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.arcserve.edge.app.base.ui.client.components.wizard.WizardConfig;
import com.ca.arcserve.edge.app.base.ui.client.components.wizard.WizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n.NodeUIConstants;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.List;

public class DataStoreDetailWizard extends Composite
{
	/**
	 * A static field, so every wizard instance shares the one constants object.
	 */
	private static NodeUIConstants rpsNodeUIConstant = RpsComponentNode.getUIConsts();
    public DataStoreDetailWizard(RPSDataStoreNode rpsDataStoreNode)
    {
        SimpleContainer container = new SimpleContainer();

        WizardConfig<Object> config = new WizardConfig<Object>();

        RPSDestinationProvider provider = new RPSDestinationProvider(rpsDataStoreNode);
        DestinationDetailComponent<RPSDataStoreNode> dataStoreDetailContainer = new DestinationDetailComponent<RPSDataStoreNode>(provider);
        config.setSpecialPanel(dataStoreDetailContainer);

        // For a gateway named G, node rps01 and datastore display name DS1, this gives "<G> " +
        // the localized destination label + ": rps01 > DS1".
        String title = "<" + LibraryContext.getCurrent().getGatewayConstant().getName() + "> " +
        		rpsNodeUIConstant.destination() + ": " + 
                rpsDataStoreNode.getNode_name() + " > " +
                rpsDataStoreNode.getDatastoreInfo().getDataStoreSetting().getDisplayName();
        config.setTitle(title);

        config.setSaveName(ComponentNode.getUIConsts().exit());
        // The save command ignores the steps and components it receives; it saves nothing and only
        // leaves the wizard.
        config.setSaveCommand(new WizardFrame.WizardSaveCommand<Object>()
        {
            public void execute(List<WizardComponent> steps, SpecialComponent specialComponent, SpecialComponent headerComponent)
            {
                exitWizard();
            }
        });

        config.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getDataStoreDetailHelp());

        // The frame is kept in a field so that getWizardFrame can return it to callers after
        // construction.
        frame = new WizardFrame<Object>(config);
        container.add(frame);

        initWidget(container);
    }

    private WizardFrame<Object> frame;
    
    public WizardFrame<Object> getWizardFrame()
    {
        return frame;
    }
    
    /**
     * This method is public, so code outside the wizard can leave it the same way the exit button
     * does.
     */
    public void exitWizard() {
        ViewStackChangeEvent.fire("NodeComponentContainer");

        // Runs after the view switch, so the re-selection event fires once the node container is
        // the active view again.
        NodeManager.getInstance().fireNodeReSelectedEvent();
    }
}
