/*
 * Builds the add-server wizard: a header with save, cancel and a help link, placed above the inner
 * add panel. Save starts adding the server in the inner panel. Cancel leaves the wizard by
 * switching the view stack to "NodeComponentContainer".
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.WizardHeader;
import com.ca.arcserve.edge.app.base.ui.client.event.CancelEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.SaveEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;

public class RPSAddWizard extends Composite implements SaveEvent.SaveHandler, CancelEvent.CancelHandler {
    
    private InnerRPSAddPanel rpsAddInnerPanel;

    public RPSAddWizard() {
        // The inner panel receives this wizard as a reference back to it.
        rpsAddInnerPanel = new InnerRPSAddPanel(this);

        WizardHeader header = new WizardHeader(RpsComponentNode.getUIConsts().wizardAddServer());
        header.addSaveHandler(this);
        header.addCancelHandler(this);
        header.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getAddServerWindowHelp());
        NorthSouthContainer container = new NorthSouthContainer();
        container.setNorthWidget(header);
        container.setWidget(rpsAddInnerPanel);

        initWidget(container);
    }

    @Override
    public void onCancel(CancelEvent event) {
        exitWizard();
    }

    @Override
    public void onSave(SaveEvent event) {
        rpsAddInnerPanel.startAddRPS();
    }

    public void exitWizard() {
        // Public, so code other than the cancel handler can close the wizard the same way.
        ViewStackChangeEvent.fire("NodeComponentContainer");
    }
}
