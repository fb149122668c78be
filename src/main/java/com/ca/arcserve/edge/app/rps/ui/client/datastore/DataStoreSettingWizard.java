/*
 * Hosts a DataStoreSettingComp under a WizardHeader to create a datastore when the id is null, or
 * to modify one otherwise. Save passes through validation and, on modify, up to two confirmation
 * dialogs before doSave runs. The first dialog is answered in this class's onDialogHide because
 * the wizard registers itself as the handler. doSave masks the wizard during the asynchronous
 * call, then on success returns to the node container view and asks for a node refresh. Cancel
 * switches back to that view without saving.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.arcserve.edge.app.base.ui.client.common.WizardHeader;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.CancelEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.SaveEvent;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.rps.ui.client.components.homepage.ComponentHomepage;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.i18n.client.NumberFormat;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

public class DataStoreSettingWizard extends Composite implements SaveEvent.SaveHandler, CancelEvent.CancelHandler,DialogHideEvent.DialogHideHandler{
	private String dataStoreId;
	private DataStoreSettingComp dataStoreSetting;
	
	
	/**
	 * Builds a new wizard on each call; no instance is cached.
	 */
	public static DataStoreSettingWizard getInstance(RpsNode rpsNode,String dataStoreId){
		return new DataStoreSettingWizard(rpsNode,dataStoreId);		
	}
	
	private DataStoreSettingWizard(RpsNode rpsNode,String dataStoreId){
		this.dataStoreId = dataStoreId;
		String heading  ;		
		String helpLink ;
					
		// The null id check selects the create heading and help link here and, in onSave, the
		// direct save path.
		if(dataStoreId  == null){
			heading = ComponentHomepage.CONSTANTS.title_CreateDatastore();
			helpLink =  LibraryContext.getCurrent().getExtenerLinks().getDataStoreCreateHelp();
		}else{
			heading = ComponentHomepage.CONSTANTS.title_ModifyDatastore();
			helpLink =  LibraryContext.getCurrent().getExtenerLinks().getDataStoreEditHelp();
		}
		WizardHeader header = new WizardHeader(heading);
		header.addSaveHandler(this);
		header.addCancelHandler(this);
		header.setHelpLink(helpLink);
		dataStoreSetting = new DataStoreSettingComp(rpsNode,dataStoreId);
		// Busy events raised by the settings component mask this whole wizard.
		dataStoreSetting.addBusyHandler(BusyEvent.createMaskHandler(this));
		NorthSouthContainer container = new NorthSouthContainer();
		container.setNorthWidget(header);
		container.setWidget(dataStoreSetting);
		initWidget(container);		
	}

	@Override
	public void onCancel(CancelEvent event) {
		ViewStackChangeEvent.fire("NodeComponentContainer");
	}

	@Override
	public void onSave(SaveEvent event) {		
		// Invalid input stops the save here, with no dialog and no call to the component.
		if(!dataStoreSetting.validateUI()){
			return;
		}
		
		if(dataStoreId == null){
			doSave();
		}else{
			if(dataStoreSetting.isChangeImportSetting()){
				// Passing this as the handler routes the user's answer to onDialogHide below.
				Gxt3Factory.showConfirmMessageBox(ComponentHomepage.CONSTANTS.modifyDataStore_ConfirmMessage(), this);				
			}else{
				doSave();
			}	
		}
	}

	@Override
	public void onDialogHide(DialogHideEvent event) {	
		// Any button other than YES drops the save.
		if (event.getHideButton() == Dialog.PredefinedButton.YES) {
			if(dataStoreSetting.isChangeHashDestNotChangeOtherDest()){
				final float hashPathSize = dataStoreSetting.getHashPathSize();
				// The time shown is half the hash path size, so 10.00 displays as 5.00.
				final float minute = hashPathSize /2;
				MessageBoxUtil.confirm(ComponentHomepage.MESSAGES.modifyDataStore_ChangeHashDest(NumberFormat.getFormat("0.00").format(hashPathSize),NumberFormat.getFormat("0.00").format(minute)), 
						new DialogHideEvent.DialogHideHandler() {							
							@Override
							public void onDialogHide(DialogHideEvent event) {
								if (event.getHideButton() == Dialog.PredefinedButton.YES) {
									doSave();
								}
							}
				});
			}else if(dataStoreSetting.isChangeSSDSettingButNotChangeHashDest()){
				MessageBoxUtil.confirm(ComponentHomepage.CONSTANTS.modifyDataStore_ChangeSSDNotChangeHashDest(), 
						new DialogHideEvent.DialogHideHandler() {							
							@Override
							public void onDialogHide(DialogHideEvent event) {
								if (event.getHideButton() == Dialog.PredefinedButton.YES) {
									doSave();
								}
							}
				});
			}else{
				doSave();
			}				
		}
	}
	
	private void doSave(){
		// Masks before the asynchronous save; both callback branches unmask.
		mask(ComponentHomepage.CONSTANTS.title_Saving());
		dataStoreSetting.doSave(new BaseAsyncCallback<Void>(){
			@Override
			public void onFailure(Throwable caught) {
				// The base callback handles the error, and the wizard stays open with the user's
				// input intact.
				super.onFailure(caught);
				DataStoreSettingWizard.this.unmask();
			}
			@Override
			public void onSuccess(Void result) {
				DataStoreSettingWizard.this.unmask();		
				// On success, control returns to the node container and the node list is
				// refreshed.
				ViewStackChangeEvent.fire("NodeComponentContainer");
				NodeManager.getInstance().fireRequireNodesRefreshEvent(true);
			}			
		});		
	}
}
