/*
 * Builds a full-page wizard for importing a data store onto a node, with a title strip on top, the
 * import form in the middle and a save, cancel and help bar at the bottom. The form component
 * reports loaded data, which enables Save, and busy state, which masks the page. On Save the form
 * is validated and its setting is sent through the import RPC. The shared callback then either
 * leaves the page and asks for a node refresh, or, for two specific error codes, asks the user to
 * confirm and resends the same setting with the overwrite or force flag set. Cancel and every
 * declined confirmation return to the node view.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.WizardHeader;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.CancelEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.SaveEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.rps.ui.client.components.homepage.ComponentHomepage;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

public class DatastoreImportWizard extends Composite implements SaveEvent.SaveHandler, CancelEvent.CancelHandler,
        DataLoadEvent.DataLoadHandler
{
    	/**
    	 * GWT RPC proxy created from the synchronous interface and used through its async
    	 * counterpart; the first send and every retry go through it.
    	 */
    	private final RpsServiceAsync rpsDatastoreService = GWT.create(RpsService.class);
    	private RpsNode rpsNode;
    	/**
    	 * Bottom bar holding Save, Cancel and the help link; Save starts disabled and is then
    	 * toggled only by onDataLoad.
    	 */
    	private WizardHeader bottom;
    	private DatastoreImportComp dataStoreImport;
    
        private static int WIDTH = 940;
        private  VerticalLayoutContainer mainContainer;
        /**
         * overwrite and force start false and are set true only after the user confirms. Each save
         * resets them, so a confirmation holds only for the retries of that save.
         */
        private boolean overwrite;
        private boolean force;
        /**
         * Setting object sent by the latest save; retries reuse it, so the confirmed request
         * carries the same data as the refused one.
         */
        private DataStoreSettingInfo setting;
    
        /**
         * The node must be stored before initContentContainer runs, because that method hands it
         * to the import component.
         */
        public DatastoreImportWizard(RpsNode rpsnode)
        {
        	rpsNode = rpsnode;

                HBoxLayoutContainer c = new HBoxLayoutContainer();
                c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.STRETCH);
                c.getElement().getStyle().setBackgroundColor("#F0F0F0");
                c.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
                // The outer horizontal box is the Composite's widget; packing CENTER keeps the
                // fixed 940-pixel content column centred in it.
                initWidget(c);
                BorderLayoutContainer contentMainContainer = new BorderLayoutContainer();
                contentMainContainer.getElement().getStyle().setBackgroundColor("#F0F0F0");
                contentMainContainer.setWidth(WIDTH);
                // The north region is 36 pixels tall with 6-pixel gaps above and below; the south
                // bar uses the same sizing.
                BorderLayoutContainer.BorderLayoutData layoutData = new BorderLayoutContainer.BorderLayoutData(36);
                layoutData.setMargins(new Margins(6, 0, 6, 0));
                contentMainContainer.setNorthWidget(initHeaderContainer(), layoutData);
                layoutData = new BorderLayoutContainer.BorderLayoutData();
                layoutData.setMargins(new Margins(0));
                contentMainContainer.setCenterWidget(initContentContainer(), layoutData);
                this.bottom = new WizardHeader("");
                this.bottom.addStyleName("expConfigWizardStyle");
                this.bottom.addWizardStyle();
                this.bottom.addSaveHandler(this);
                this.bottom.addCancelHandler(this);
                // Save stays disabled until the import component fires a data load event with
                // non-empty data.
                this.bottom.setSaveEnabled(false);
                this.bottom.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().
                    getDatastoreImportLink());
                layoutData = new BorderLayoutContainer.BorderLayoutData(36);
                layoutData.setMargins(new Margins(6, 0, 6, 0));
                contentMainContainer.setSouthWidget(this.bottom, layoutData);
                c.add(contentMainContainer);
            
        }
    
        private Widget initHeaderContainer()
        {
                VerticalLayoutContainer vPanel = new VerticalLayoutContainer();
                vPanel.setBorders(true);
                vPanel.addStyleName("expConfigWizardStyle");
                Label pageHeaderLabel = new Label(ComponentHomepage.CONSTANTS.title_ImportDatastore());
                pageHeaderLabel.addStyleName("expConfigWizardTitleStyle");
                // In GXT, -1 for width and height keeps the label's own size; the margins are 5 on
                // top and bottom and 20 on the left and right.
                vPanel.add(pageHeaderLabel, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(5, 20, 5, 20)));
            
                return vPanel;
        }
    
        private Widget initContentContainer()
        {
                this.mainContainer = new VerticalLayoutContainer();
                this.mainContainer.setBorders(true);
                this.mainContainer.addStyleName("expConfigWizardStyle");
                // Only vertical scrolling is allowed, and adjustForScroll leaves room for the
                // scrollbar so that it does not cover the form.
                this.mainContainer.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
                this.mainContainer.setAdjustForScroll(true);
                this.dataStoreImport = new DatastoreImportComp(this.rpsNode);
                // Busy events from the import component go to a mask handler created for this
                // wizard, so the page is masked while the component works.
                this.dataStoreImport.addBusyHandler(BusyEvent.createMaskHandler(this));
                this.dataStoreImport.addDataLoadHandler(this);
                // The fractions 1.0 make the import form take the full width and height left
                // inside the margins.
                this.mainContainer.add(this.dataStoreImport, new VerticalLayoutContainer.VerticalLayoutData(1.0D, 1.0D, new Margins(10, 20, 10, 20)));
            
                return this.mainContainer;
        }
    
        public void onCancel(CancelEvent event)
        {
                // Fires a view-stack change naming the node container view, leaving the wizard
                // without sending anything.
                ViewStackChangeEvent.fire("NodeComponentContainer");
        }
    
        /**
         * Nothing is sent unless validation succeeds; the import call is made only from the
         * success callback.
         */
        public void onSave(SaveEvent event)
        {
                this.dataStoreImport.validate(new AsyncCallback<Void>()
                    {
                        public void onFailure(Throwable caught)
                        {
                        }
                    
                        public void onSuccess(Void result)
                        {
		                // The setting fetched by the component is kept in a field so that a retry
		                // after a confirmation resends the same object.
		                setting = dataStoreImport.getOriginFetchedSetting();
		                dataStoreImport.buildValue(setting);
		                // The mask stays up across confirmation retries and is removed on success,
		                // on a declined prompt or on any other failure.
		                mask(ComponentPolicyManagement.UISTRINGS.planSaving());
		                overwrite = false;
		                force = false;
                        	// Every first attempt sends overwrite and force as false; a refusal
                        	// from the server is what leads to the prompts in saveCallback.
                        	rpsDatastoreService.importDataStoreInstance(rpsNode.getNode_id(),  setting, overwrite, force, saveCallback); 
                       }
                    });
              
        }

    /**
     * One callback object serves the first send and every retry, so each retry's result comes back
     * here too. Example: the first send (false, false) fails with the overwrite code and YES sends
     * (true, false); if that fails with the force code, YES sends (true, true), and success then
     * leaves the page.
     */
    private AsyncCallback<DataStoreSettingInfo> saveCallback = new BaseAsyncCallback<DataStoreSettingInfo>()
        {
            @Override
            public void onSuccess(DataStoreSettingInfo result)
            {
                DatastoreImportWizard.this.unmask();
	        ViewStackChangeEvent.fire("NodeComponentContainer");
	        // After a successful import, the node list is asked to refresh.
	        NodeManager.getInstance().fireRequireNodesRefreshEvent();        
            }
            
            @Override
            public void onFailure(Throwable caught)
            {
		// Only a BusinessLogicException carries an error code that can lead to a prompt; any other
		// throwable unmasks the page and is passed to the base handling.
		if (caught instanceof BusinessLogicException) {
			final BusinessLogicException exception = (BusinessLogicException) caught;
			// the data store already exists: ask whether to overwrite it
			if (exception.getErrorCode().equalsIgnoreCase("60129542528")) {
				Gxt3Factory.showConfirmMessageBox(
					exception.getDisplayMessage(),
					new DialogHideEvent.DialogHideHandler()
					{
						@Override
						public void onDialogHide(DialogHideEvent event)
						{
							// Any hide button other than YES, including closing the box, abandons
							// the import and returns to the node view.
							if (event.getHideButton() == Dialog.PredefinedButton.YES)	{
								// Only overwrite changes here; force keeps its current value, so a
								// later force retry still carries the overwrite confirmation.
								overwrite = true;
                        					rpsDatastoreService.importDataStoreInstance(rpsNode.getNode_id(),  setting, overwrite, force, saveCallback); 			
							} else {
				                		unmask();
                				        	ViewStackChangeEvent.fire("NodeComponentContainer");
							}
						}
					}
					);
			// the import needs confirmation: ask whether to force it
			} else if (exception.getErrorCode().equalsIgnoreCase("60129542529")) {
				Gxt3Factory.showConfirmMessageBox(
					exception.getDisplayMessage(),
					new DialogHideEvent.DialogHideHandler()
					{
						@Override
						public void onDialogHide(DialogHideEvent event)
						{
							if (event.getHideButton() == Dialog.PredefinedButton.YES)	{
								// Only force changes here; an earlier overwrite confirmation is
								// kept, so both flags can end up true.
								force = true;
                        					rpsDatastoreService.importDataStoreInstance(rpsNode.getNode_id(),  setting, overwrite, force, saveCallback); 			
							} else {
				                		unmask();
                				        	ViewStackChangeEvent.fire("NodeComponentContainer");
							}
						}
					}
					);
			} else {
				// Other business error codes are not retried; the mask is removed before the base
				// callback reports the error.
				unmask();
                		super.onFailure(caught);
			}
		} else {
			unmask();
               		super.onFailure(caught);
		}
        	}
        }; 
    
        public void onDataLoad(DataLoadEvent event)
        {
            // Save is enabled exactly when the loaded data is not empty, and is disabled again if
            // a later load reports empty data.
            this.bottom.setSaveEnabled(!event.isDataEmpty());
        } 
}
