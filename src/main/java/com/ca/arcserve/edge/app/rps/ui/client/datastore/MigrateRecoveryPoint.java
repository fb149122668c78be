/*
 * A modal three-step wizard that builds a data seeding job and submits it. The job moves recovery
 * points into a running target data store, either from a data store on an RPS node or from a share
 * folder. Step 1 picks the source and the nodes in a paged grid. Step 2 picks a compatible target
 * data store and, when needed, a session password. Step 3 shows a summary, and Finish calls
 * submitJobs. The Next and Previous handlers move currentStep and call switchPanel. Loading is a
 * chain of async calls: initData, the source RPS and data store change handlers, loadPlan, then
 * loadNodeDetailAndFilterPlan. Paging proxies cut pages from in-memory lists, and selections
 * persist across pages through selectedNodeName and selectedSfNodeNameHashKey.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.ui.client.common.PathSelectionPanel;
import com.ca.arcflash.webservice.data.ConnectionInfo;
import com.ca.arcserve.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.common.PasswordTextField;
import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.arcserve.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The RPS node passed to the constructor becomes the preselected source RPS. It is also the only
 * target offered in share-folder mode.
 */
public class MigrateRecoveryPoint extends Window {
	
	private VerticalLayoutContainer step1;
	private VerticalLayoutContainer step1ds;
	private VerticalLayoutContainer step1sf;
	private VerticalLayoutContainer step2;
	private VerticalLayoutContainer step3;
	/**
	 * The wizard position, from 1 to 3; switchPanel shows step1, step2 or step3 to match it.
	 */
	private int currentStep = 1;
	private TextButton btnNext;
	private TextButton btnPrevious;
	private CardLayoutContainer cardContainer;
	/**
	 * The service proxy is fetched once, when the field is initialised, and is used for every call
	 * except job submission.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	/**
	 * Set by the initData callback, so it stays null until that reply arrives. Most handlers
	 * search it by node name to find node ids and data store models.
	 */
	private List<RpsNode> rpsNodeList;
	//step1
	private AutoSizeComboBox<String> cboFrom;
	private SimpleComboBox<RpsNode> cboSourceRPS;
	private SimpleComboBox<String> cboSourceDS;
	private SimpleComboBox<String> cboPlan;
	//step2
	private SimpleComboBox<RpsNode> cboTargetRPS;
	/**
	 * Its store is keyed by display name. In both modes it is refilled each time step 2 is
	 * entered.
	 */
	private ComboBox<DataStoreSettingInfo> cboTargetDS;
	private LabelToolItem labelStat;
	private CheckBox passwordCheckBox;
	private LabelToolItem targetSessionPassword;
	private PasswordTextField targetPassword;
	private LabelToolItem confirmTargetSessionPassword;
	private PasswordTextField confirmTargetPassword;
	/**
	 * Supplies the node id for the share-folder listing and session validation calls, and is the
	 * target RPS in share-folder mode.
	 */
	private RpsNode currentRPS;
	/**
	 * The raw result of getNodesFromDataStore. loadNodeDetailAndFilterPlan flattens its per-plan
	 * node lists.
	 */
	private List<PlanInDestination> planList;
	/**
	 * Nodes of the chosen data store whose recovery count is not zero. onLoadPagingResult cuts the
	 * data store grid's pages from this list.
	 */
	private List<ProtectedNodeInDestination> nodeList = new ArrayList<ProtectedNodeInDestination>();
	/**
	 * Nodes found in the share folder, each carrying the share credentials. The share-folder grid
	 * pages, validation and submission all read this list.
	 */
	private List<ProtectedNodeInDestination> sfNodeList = new ArrayList<ProtectedNodeInDestination>();
	/**
	 * Rebuilt each time step 2 is entered. It feeds the step 3 result grid, and in data store mode
	 * it is sent as the seeding node list.
	 */
	private List<ProtectedNodeInDestination> selectedNodeList = new ArrayList<ProtectedNodeInDestination>();
	private PagingToolBar pagingBar;
	private PagingToolBar sfPagingBar;
	private PagingToolBar resultPagingBar;
	/**
	 * GWT.create generates the PropertyAccess implementation whose nodeUuid key provider backs the
	 * data store grid's store.
	 */
	private static MigrationProperties migrationProperties = GWT.create(MigrationProperties.class);
	private Grid<ProtectedNodeInDestination> grid;
	private Grid<ProtectedNodeInDestination> sfGrid;
	private Grid<ProtectedNodeInDestination> resultGrid;
	private PasswordTextField sessionPassword;
	private Label sourceFolder;
	private PathSelectionPanel pathSelectionPanel;
	private TextButton btnApply;
	/**
	 * Stays 0 until the preference reply arrives. The paging bars are created with the current
	 * value and then updated by loadPageSize.
	 */
	private int PAGING_SIZE = 0;
	private List<String> selectedNodeName = new ArrayList<String>();//Names of the nodes selected from a data store
	/**
	 * The key is built by string concatenation, so a null hash becomes the text "null".
	 * getFirstRecoveryPoint must be non-null because toString is called on it.
	 */
	private List<String> selectedSfNodeNameHashKey = new ArrayList<String>();//Keys: node name + password hash + first recovery point
	/**
	 * Used as a plan filter item, standing in for nodes whose plan name is null or empty.
	 */
	private String planNotProtected = RpsComponentNode.getUIConsts().notProtected();
	/**
	 * The first filter item, which onLoadPagingResult maps to no filtering.
	 */
	private String allPlan = RpsComponentNode.getUIConsts().allPlan();
	/**
	 * Holds the display name of the last chosen target data store, so that re-entering step 2
	 * selects it again when it is still offered.
	 */
	private String selectedTargetDs = "";
	/**
	 * Compared against getDatastore_name, not the display name. It is cleared after its first
	 * match, so it preselects the source data store only once.
	 */
	private String defaultSourceDSName = "";
	/**
	 * This label and the four below are created lazily by refreshStep3 and reused. getStep3Left
	 * and getStep3Right place them into the step 3 summary.
	 */
	private LabelToolItem sourceRPS;
	private LabelToolItem sourceDS;
	private LabelToolItem targetRPS;
	private LabelToolItem targetDS;
	private LabelToolItem plan;
	/**
	 * Together with the image field, shows a warning in step 2 when no target data store can be
	 * selected.
	 */
	private Label label;
	private Image image;
	/**
	 * Holds the name column built by the most recent createColumnModel call. Each grid reads it
	 * right after building its columns, to set its auto-expand column.
	 */
	private ColumnConfig<ProtectedNodeInDestination, ProtectedNodeInDestination> nameConfig;

	
	/**
	 * init builds every widget, including the three paging bars, before loadPageSize's async reply
	 * writes the page size into those bars.
	 */
	public MigrateRecoveryPoint(RpsNode rpsNode){
		this.setSize("800", "600");
		this.setModal(true);
		this.setMaximizable(true);
		this.setHeadingText(RpsComponentNode.getUIConsts().migrationHeading());
		this.currentRPS=rpsNode;
		init();
		loadPageSize();
	}

	/**
	 * If the request fails, the bars keep the page size they were created with.
	 */
	private void loadPageSize() {
		ComponentConfiguration.getService().getPreferenceConfiguration(new BaseAsyncCallback<PreferenceConfigInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(PreferenceConfigInfo result) {
				PAGING_SIZE = result.getPageSize();
				pagingBar.setPageSize(PAGING_SIZE);
		    	sfPagingBar.setPageSize(PAGING_SIZE);
		    	resultPagingBar.setPageSize(PAGING_SIZE);
			}
	    });
	}
	
	/**
	 * Any value other than 1, 2 or 3 leaves the active card unchanged.
	 */
	private void switchPanel() {
		switch (currentStep) {
			case 1:
				cardContainer.setActiveWidget(step1);
				break;
			case 2:
				cardContainer.setActiveWidget(step2);
				break;
			case 3:
				cardContainer.setActiveWidget(step3);
				break;
			default:break;
		}
	}
	
	/**
	 * Builds the buttons, then the three step panels in order, then starts the data load.
	 * getStep3Left reads cboFrom, so cboFrom is given a value before initStep2 and initStep3 run.
	 */
	private void init(){
		
		//Init card layout
		cardContainer = new CardLayoutContainer();
		this.setWidget(cardContainer);
		
		//Init buttons
		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help());
		btnHelp.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFBF8D3");
		btnHelp.addSelectHandler(new SelectEvent.SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getDataMigrationHelp());
			}
		});
		
		btnPrevious = new TextButton(RpsComponentNode.getUIConsts().migrationPrevious());
		btnPrevious.ensureDebugId("345EFB2F-1500-4cde-9D3F-23469CFAF8D3");
		// When going back to step 1, Next is enabled by mode. Data store mode needs at least one
		// selected node name, and share-folder mode needs a selection that
		// checkButtonStatusAfterValidate accepts. When going back to step 2 in share-folder mode,
		// the password fields are checked again. The label is reset from Finish to Next.
		btnPrevious.addSelectHandler(new SelectEvent.SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				currentStep--;
				if(currentStep ==1){
					btnPrevious.setEnabled(false);
					if(cboFrom.getSelectedIndex() == 0){
						if(selectedNodeName.size() == 0){
							btnNext.setEnabled(false);
						}else{
							btnNext.setEnabled(true);
						}
					} else {
						checkButtonStatusAfterValidate();
					}
				}else if(currentStep ==2){
					if(cboFrom.getSelectedIndex()!=0){
						enableNextButton();
					}
				}
				
				btnNext.setText(RpsComponentNode.getUIConsts().migrationNext());
				switchPanel();
			}
		});
		
		btnNext = new TextButton(RpsComponentNode.getUIConsts().migrationNext());
		btnNext.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D7");
		// Finish submits from step 3. Otherwise this handler advances the step and, when entering
		// step 2, rebuilds the target choices, the selected node list and the step 3 panel.
		btnNext.addSelectHandler(new SelectEvent.SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				// In share-folder mode, checkSelection may block leaving step 1. It shows its own
				// error box before returning false.
				if(cboFrom.getSelectedIndex() != 0 && currentStep == 1){
					if(!checkSelection()){
						return;
					}
				}
				// Finish: in share-folder mode, each selected node without a password hash gets
				// the confirmed target password, but only when the password checkbox is ticked.
				// The window is then masked and submitJobs runs. The step number is not changed.
				if (currentStep == 3) {
					if(cboFrom.getSelectedIndex()==1){
						for(ProtectedNodeInDestination node: sfNodeList){
							if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())){
								// A null or empty hash counts as an unencrypted recovery point.
								if(!(node.getEncryptPasswordHash()!=null&&!"".equals(node.getEncryptPasswordHash()))&&passwordCheckBox.getValue()){
									node.setPassword(confirmTargetPassword.getValue());
								}
							}
						}
					}
					mask();
					submitJobs();
					return;
				}
				currentStep++;
				if (currentStep == 1) {
					btnNext.setEnabled(true);
				}
				if (currentStep == 3) {
					btnNext.setText(RpsComponentNode.getUIConsts().migrationFinish());
					refreshStep3();
				}
				// The target combos are cleared every time step 2 is entered, so the choices
				// always reflect the current source selection.
				if (currentStep == 2) {
					btnPrevious.setEnabled(true);
					cboTargetRPS.getStore().clear();
					cboTargetDS.getStore().clear();
					cboTargetDS.clear();
					// Data store mode: the target RPS is fixed to the source RPS. Candidate
					// targets exclude the source data store itself. A deduplicating source
					// (enableGDD > 0) requires a deduplicating target, and an encrypting source
					// requires an encrypting target. Only RUNNING data stores are added.
					if (cboFrom.getSelectedIndex()==0) {
						cboTargetRPS.add(cboSourceRPS.getValue());
						cboTargetRPS.setValue(cboSourceRPS.getValue());
						cboTargetRPS.setEnabled(false);
						boolean isDedup=false;
						boolean isEncrypted=false;
						// First pass: reads the dedup and encryption flags of the selected source
						// data store. For example, enableGDD 1 and enableEncryption 0 rule out any
						// target with enableGDD 0.
						for (RpsNode rpsNode : rpsNodeList) {
							if(rpsNode.getNode_name().equals(cboSourceRPS.getValue().getNode_name())){
								if(rpsNode.getDataStoreModels()==null || rpsNode.getDataStoreModels().size()==0){
									//Handle no data store.
									continue;
								}
								for(DataStoreStatusListElem ds:rpsNode.getDataStoreModels()){
									if(ds.getDataStoreSetting().getDisplayName().equals(cboSourceDS.getValue())){
										isDedup=ds.getDataStoreSetting().getEnableGDD()>0;
										isEncrypted=ds.getDataStoreSetting().getEnableEncryption()>0;
									}		
								}						
							}
						}
						for (RpsNode rpsNode : rpsNodeList) {
							if(rpsNode.getNode_name().equals(cboTargetRPS.getValue().getNode_name())){
								if(rpsNode.getDataStoreModels()==null || rpsNode.getDataStoreModels().size()==0){
									cboTargetDS.setEnabled(false);
									label.setText(RpsComponentNode.getUIConsts().noSelectableDs());
									label.setVisible(true);
									image.setVisible(true);
								}else{
									boolean found = false;
									for(DataStoreStatusListElem ds:rpsNode.getDataStoreModels()){
										//Skip the source data store itself
										if(ds.getDataStoreSetting().getDisplayName().equals(cboSourceDS.getValue())){
											continue;
										}
										if(isDedup &&ds.getDataStoreSetting().getEnableGDD()==0){
											continue;
										}
										if(isEncrypted &&ds.getDataStoreSetting().getEnableEncryption()==0){
											continue;
										}

										// The overall status is cast to int and mapped to a
										// running state. Only RUNNING data stores enter the target
										// store.
										DataStoreRunningState s=DataStoreRunningState.parseInt((int)ds.getDataStoreStatus().getOverallStatus());
										if(s == DataStoreRunningState.RUNNING){
											cboTargetDS.getStore().add(ds.getDataStoreSetting());
										}
										// When the remembered name matches, the store's last entry
										// is selected. That entry is this data store when it was
										// just added as running.
										if(selectedTargetDs.equals(ds.getDataStoreSetting().getDisplayName())){
											found = true;
											cboTargetDS.setValue(cboTargetDS.getStore().get(cboTargetDS.getStore().size()-1));
										}
									}
									// When nothing was remembered or the remembered name is no
									// longer offered, the first candidate is selected and
									// remembered. An empty list shows the warning and disables the
									// combo.
									if("".equals(selectedTargetDs)||!found){
										if(cboTargetDS.getStore().size()!=0){
											selectedTargetDs = cboTargetDS.getStore().get(0).getDisplayName();
											cboTargetDS.setValue(cboTargetDS.getStore().get(0));
											label.setVisible(false);
											image.setVisible(false);
											cboTargetDS.setEnabled(true);
										}else{
											cboTargetDS.setEnabled(false);
											label.setText(RpsComponentNode.getUIConsts().noSelectableDs());
											label.setVisible(true);
											image.setVisible(true);
										}
									}							
								}		
							}
						}
						// Data store migration never asks for a session password, so the whole
						// password section is hidden.
						labelStat.setVisible(false);
						passwordCheckBox.setVisible(false);
						targetSessionPassword.setVisible(false);
						targetPassword.setVisible(false);
						confirmTargetSessionPassword.setVisible(false);
						confirmTargetPassword.setVisible(false);
					}else{
						// Share-folder mode: sorts the selected entries into encrypted ones
						// (non-empty hash) and unencrypted ones. The first decides which targets
						// qualify; the second decides whether the password section is shown.
						boolean hasUnencryptedRP = false;
						boolean hasEncryptedRP = false;
						for(ProtectedNodeInDestination node:sfNodeList){
							if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())){
								if(node.getEncryptPasswordHash()!=null && !"".equals(node.getEncryptPasswordHash())){
									hasEncryptedRP = true;								
								}else{
									hasUnencryptedRP = true;
								}
							}
						}
						// The target is always the RPS the window was opened with, so the target
						// combo holds exactly that entry and is locked.
						cboTargetRPS.add(currentRPS);
						cboTargetRPS.setValue(cboTargetRPS.getStore().get(0));
						cboTargetRPS.setEnabled(false);
						for(RpsNode rpsNode : rpsNodeList){
							if(rpsNode.getNode_name().equals(currentRPS.getNode_name())){
								if(rpsNode.getDataStoreModels()==null || rpsNode.getDataStoreModels().size()==0){
									cboTargetDS.setEnabled(false);
									label.setText(RpsComponentNode.getUIConsts().noSelectableDs());
									label.setVisible(true);
									image.setVisible(true);
								}else{
									boolean found = false;
									for(DataStoreStatusListElem ds:rpsNode.getDataStoreModels()){
										
										// When any selected recovery point is encrypted, only
										// encrypting data stores qualify. No dedup filter applies
										// in this mode.
										if(hasEncryptedRP && ds.getDataStoreSetting().getEnableEncryption() == 0){
											continue;
										}
										DataStoreRunningState s = DataStoreRunningState.parseInt((int)ds.getDataStoreStatus().getOverallStatus());
										if(s == DataStoreRunningState.RUNNING){
											cboTargetDS.getStore().add(ds.getDataStoreSetting());
										}
										if(selectedTargetDs.equals(ds.getDataStoreSetting().getDisplayName())){
											found = true;
											cboTargetDS.setValue(cboTargetDS.getStore().get(cboTargetDS.getStore().size()-1));
										}
									}
									if("".equals(selectedTargetDs)||!found){
										if(cboTargetDS.getStore().size()!=0){
											selectedTargetDs = cboTargetDS.getStore().get(0).getDisplayName();
											cboTargetDS.setValue(cboTargetDS.getStore().get(0));
											label.setVisible(false);
											image.setVisible(false);
											cboTargetDS.setEnabled(true);
										}else{
											// Here the warning text is noEncryptedDS rather than
											// noSelectableDs.
											label.setText(RpsComponentNode.getUIConsts().noEncryptedDS());
											label.setVisible(true);
											image.setVisible(true);
											cboTargetDS.setEnabled(false);
										}
									}	
									// With no candidate there is no target value to read, so the
									// checkbox setup below is skipped.
									if(cboTargetDS.getStore().size() == 0){//For share folder
										continue;
									}
									DataStoreSettingInfo dsInfo = cboTargetDS.getValue();
									// The password becomes optional (unticked and editable) only
									// when the target does not encrypt and the RPS major version
									// is at least 6. For example, version "6" with
									// enableEncryption 0 gives an optional password, while version
									// "5" forces the checkbox on and locks it.
									if(dsInfo.getEnableEncryption() != 1 && getMajorVersion(cboTargetRPS.getValue())>=6){
										passwordCheckBox.setValue(false,true);
										passwordCheckBox.setEnabled(true);
									}else{
										passwordCheckBox.setValue(true,true);
										passwordCheckBox.setEnabled(false);
									}
								}		
							}
						}
						// Clears both password fields and shows the section only when an
						// unencrypted recovery point is selected. The allowBlank and clearInvalid
						// calls give the fields a fresh validation state.
						targetPassword.setValue("");
						confirmTargetPassword.setValue("");
						labelStat.setVisible(hasUnencryptedRP);
						passwordCheckBox.setVisible(hasUnencryptedRP);
						targetPassword.setVisible(hasUnencryptedRP);
						confirmTargetPassword.setVisible(hasUnencryptedRP);
						targetSessionPassword.setVisible(hasUnencryptedRP);		
						confirmTargetSessionPassword.setVisible(hasUnencryptedRP);
						targetPassword.setAllowBlank(false);
						confirmTargetPassword.setAllowBlank(false);
						targetPassword.clearInvalid();
						confirmTargetPassword.clearInvalid();
						// With unencrypted points, Next also depends on the password fields;
						// otherwise a target candidate is enough.
						if(hasUnencryptedRP){
							enableNextButton();
						}else if(cboTargetDS.getStore().size() != 0){
							btnNext.setEnabled(true);
						}
					}	
					// In either mode, having no target candidate always leaves Next disabled.
					if(cboTargetDS.getStore().size()==0){
						btnNext.setEnabled(false);
					}
					// Data store mode takes nodes by name from nodeList. Share-folder mode takes
					// only selected entries whose isValidated is true.
					selectedNodeList = new ArrayList<ProtectedNodeInDestination>();
					if(cboFrom.getSelectedIndex() == 0){
						for(ProtectedNodeInDestination node:nodeList){
							if(selectedNodeName.contains(node.getNodeName())){
								selectedNodeList.add(node);
							}
						}
					}else{
						for(ProtectedNodeInDestination node:sfNodeList){
							if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())){
								if(node.isValidated()!=null && node.isValidated()){
									selectedNodeList.add(node);
								}
							}
						}
					}
					// The step 3 panel is rebuilt so its summary matches the current source mode
					// and selections. resultPagingBar.first then loads page 1 from
					// selectedNodeList.
					cardContainer.remove(step3);
					initStep3();
					cardContainer.add(step3);
					resultPagingBar.first();
				} 
				switchPanel();
			}
		});
		
		//disable next button by default.
		btnNext.setEnabled(false);
		
		TextButton btnCancel = new TextButton(ComponentNode.getUIConsts().cancel());
		btnCancel.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAFFD3");
		// Closes the window without submitting anything.
		btnCancel.addSelectHandler(new SelectEvent.SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				MigrateRecoveryPoint.this.hide();
			}
		});
		
		// Help is inserted at index 0 and a FillToolItem after it, which pushes Previous, Next and
		// Cancel to the other end of the bar.
		this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		
		getButtonBar().insert(btnHelp, 0);
		getButtonBar().insert(new FillToolItem(), 1);
		getButtonBar().add(btnPrevious);
		getButtonBar().add(btnNext);
		getButtonBar().add(btnCancel);
		
		btnPrevious.setEnabled(false);
		
		//Init steps
		initStep1();
		
		// Setting the value this way does not fire the selection handlers, so the data store
		// source panel setup is not re-run here.
		cboFrom.setValue(cboFrom.getStore().get(0));
		initStep2();
		initStep3();
	     
		
		cardContainer.add(step1);
		cardContainer.add(step2);
		cardContainer.add(step3);
		
		// Runs last, because its reply fills cboSourceRPS and fires the handlers that depend on
		// the other combos and grids existing.
		initData();
	}
	
	/**
	 * Parses the whole major version string as a decimal int, so "6" gives 6. A non-numeric string
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	private int getMajorVersion(RpsNode node) {
		String version = node.getMajor_version();
		return Integer.parseInt(version);
	}
	
	

	/**
	 * Rules for share-folder mode: every selected entry must be validated, and for each node name
	 * every entry of that name in sfNodeList must be selected. Node A listed twice with only one
	 * entry selected gives counts 1 against 2, so an error is shown and false is returned. At most
	 * one error box appears per call.
	 */
	private boolean checkSelection() {
		Map<String,Integer> selectedNodeMap = new HashMap<>();
		Map<String,Integer> sourceNodeMap = new HashMap<>();
		
		for(ProtectedNodeInDestination node: sfNodeList){
			String nodeName = node.getNodeName();
			if(sourceNodeMap.containsKey(nodeName)){
				sourceNodeMap.put(nodeName, sourceNodeMap.get(nodeName)+1);
			}else{
				sourceNodeMap.put(nodeName, 1);
			}
			if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())){							
				if(node.isValidated() == null || !node.isValidated()){
					Gxt3Factory.showErrorMessageBox(ComponentNode.getCommonConstants().error(), RpsComponentNode.getUimessages().migrationSelectionError(node.getNodeName()));
					return false;
				}else{
					if(selectedNodeMap.containsKey(nodeName)){
						selectedNodeMap.put(nodeName, selectedNodeMap.get(nodeName)+1);
					}else{
						selectedNodeMap.put(nodeName, 1);
					}
				}
			}
		}
		
		for (Iterator<String> iterator = selectedNodeMap.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			if(!selectedNodeMap.get(key).equals(sourceNodeMap.get(key))){
				Gxt3Factory.showErrorMessageBox(ComponentNode.getCommonConstants().error(), RpsComponentNode.getUimessages().migrationSelectionError(key));
				return false;
			}
		}

		return true;
	}
	
	private void initData() {
		// Fetches the RPS nodes for the current gateway's record id. An empty or null reply leaves
		// both source combos empty.
		nodeService.getNodesByGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), -1, false, new BaseAsyncCallback<List<RpsNode>>(){
			@Override
			public void onSuccess(List<RpsNode> result) {
				cboSourceRPS.getStore().clear();
				cboSourceDS.getStore().clear();
				rpsNodeList = result;
				if(rpsNodeList == null || rpsNodeList.size() == 0 ){
					return;
				}else {
					// Preselects the row whose name matches currentRPS, or the first row when none
					// matches. Passing true fires the value change handler, which lists that
					// node's data stores.
					int selectIndex = 0;
					for (int i = 0; i< rpsNodeList.size();i++) {
						RpsNode node = rpsNodeList.get(i);
						cboSourceRPS.add(node);
						if(currentRPS != null && currentRPS.getNode_name().equals(node.getNode_name())){
							selectIndex = i;
						}
					}
					
					cboSourceRPS.setValue(cboSourceRPS.getStore().get(selectIndex), true);
				}
			}
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
		});
	}
	
	/**
	 * Clears the plan filter and the selected names and disables Next before the async fetch. The
	 * failure path removes the mask that the data store change handler set.
	 */
	private void loadPlan(final int rpsId, final String dsUuid) {
		cboPlan.getStore().clear();
		selectedNodeName.clear();
		btnNext.setEnabled(false);
		nodeService.getNodesFromDataStore(rpsId, dsUuid, true, new BaseAsyncCallback<List<PlanInDestination>>(){
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				unMaskPanel();
			}
			
			@Override
			public void onSuccess(List<PlanInDestination> result) {
				planList = result;
				loadNodeDetailAndFilterPlan();
			}
		});
	}
	
	/**
	 * Resolves the source RPS node id and flattens the nodes of every plan into one list. It then
	 * asks the server for their details and builds the plan filter from the nodes that have
	 * recovery points.
	 */
	private void loadNodeDetailAndFilterPlan() {
		int nodeId = -1;
		String nodeName = cboSourceRPS.getValue().getNode_name();
		for(RpsNode node : rpsNodeList){
			if(nodeName.equals(node.getNode_name())){
				nodeId = node.getNode_id();
			}
		}
		nodeList = new ArrayList<ProtectedNodeInDestination>();		
		for(PlanInDestination plan: planList){
			if(plan.getNodeList()!=null && plan.getNodeList().size()>0){
				for(ProtectedNodeInDestination nodeRaw: plan.getNodeList()){
					nodeList.add(nodeRaw);
				}
			}
		}

		nodeService.getNodesDetailFromDataStore(nodeId, nodeList, new BaseAsyncCallback<List<ProtectedNodeInDestination>>(){
			@Override
			public void onSuccess(List<ProtectedNodeInDestination> result) {
				nodeList = new ArrayList<ProtectedNodeInDestination>();
				cboPlan.getStore().clear();
				// Nodes whose recovery count is 0 are dropped, so they appear neither in the grid
				// nor in the plan filter.
				for(ProtectedNodeInDestination node: result){
					if(node.getRecoveryCount() != 0){
						nodeList.add(node);
					}
				}
				// This local list of plan names hides the planList field. For example, plan names
				// "P1", "" and "P1" give the filter items allPlan, P1 and planNotProtected.
				List<String> planList = new ArrayList<String>();
				for(ProtectedNodeInDestination node : nodeList){
					String planName = "";
					if(node.getPlanName() != null && !"".equals(node.getPlanName())){
						planName = node.getPlanName();
					}else{
						planName = planNotProtected;
					}
					if(!planList.contains(planName)){
						planList.add(planName);
					}
				}
				
				if(planList.size() != 0){
					cboPlan.add(allPlan);
				}
				for(String pName : planList){
					cboPlan.add(pName);
				}
				// The value is set without firing the change handler, so page 1 is loaded
				// explicitly. That load also removes the loading mask.
				cboPlan.setValue(cboPlan.getStore().get(0));
				pagingBar.first();	
				unMaskPanel();
			}
			
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				unMaskPanel();
			}
		});
	}
	
	private void initStep1(){
		// This local card container holds only the two source panels and hides the window's field
		// of the same name. That is why the step 3 rebuild below names
		// MigrateRecoveryPoint.this.cardContainer explicitly.
		CardLayoutContainer cardContainer = new CardLayoutContainer();
		step1 = new VerticalLayoutContainer();
		LabelToolItem step1Label = new LabelToolItem();
		step1Label.setLabel(RpsComponentNode.getUIConsts().migrationStep1Label());
		step1.add(step1Label, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0,0,0,10)));
		FlexTable formContainer = new FlexTable();
		formContainer.setWidth("750");
		step1.add(formContainer, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0,0,0,28)));
		
		
		LabelToolItem migrationFromLabel = new LabelToolItem();
		migrationFromLabel.setLabel(RpsComponentNode.getUIConsts().migrationFrom());
		migrationFromLabel.setWidth(226);
		formContainer.setWidget(1,1,migrationFromLabel);
		// Each option string is its own key, so the two options must differ.
		ListStore<String> store = new ListStore<String>(new ModelKeyProvider<String>() {
			@Override
			public String getKey(String item) {
				return item;
			}
		});
		cboFrom = new AutoSizeComboBox<String>(new AutoSizeComboBox.AutoSizeComboBoxCell<String>(store, new StringLabelProvider<String>()));
		cboFrom.setMaxSize(650);
		cboFrom.ensureDebugId("345EFB2F-1500-4cde-9D1F-23169CFAF8D3");
		// Switches between the data store panel and the share-folder panel and sets Next for that
		// mode. It then rebuilds step 3, because getStep3Left lays out different rows for each
		// mode.
		cboFrom.addSelectionHandler(new SelectionHandler<String>(){
			@Override
			public void onSelection(SelectionEvent<String> event) {
				if (RpsComponentNode.getUIConsts().migrationOptionFromRPS().equals(event.getSelectedItem())) {
					cardContainer.setActiveWidget(step1ds);
					if(selectedNodeName.size()>0){
						btnNext.setEnabled(true);
					}else{
						btnNext.setEnabled(false);
					}
				} else {
					cardContainer.setActiveWidget(step1sf);
					checkButtonStatusAfterValidate();
				}
				cboFrom.setToolTip(event.getSelectedItem());
				//trigger step3 re-init in the window's step container
				MigrateRecoveryPoint.this.cardContainer.remove(step3);
				initStep3();
				MigrateRecoveryPoint.this.cardContainer.add(step3);
			}
		});
		// Commits the picked item as the value and fires change events. The same pattern on the
		// other combos is what triggers their value change handlers.
		cboFrom.addSelectionHandler(new SelectionHandler<String>() {
			 @Override
			 public void onSelection(SelectionEvent<String> event) {
				cboFrom.setValue(event.getSelectedItem(), true);
			 }
		});
		cboFrom.setWidth(500);
		cboFrom.setEditable(false);
		cboFrom.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		cboFrom.getStore().add(RpsComponentNode.getUIConsts().migrationOptionFromRPS());
		cboFrom.getStore().add(RpsComponentNode.getUIConsts().migrationOptionFromShareFolder());
		formContainer.setWidget(1,2,cboFrom);
		
		// Add card to cardContainer
		cardContainer.add(getStep1Ds());
		cardContainer.add(getStep1Sf());
		step1.add(cardContainer, new VerticalLayoutContainer.VerticalLayoutData(1,1, new Margins(0,10,0,10)));
	}
	
	private VerticalLayoutContainer getStep1Ds() {
		if(step1ds == null){
			step1ds = new VerticalLayoutContainer();
	
			FlexTable formContainer = new FlexTable();
			formContainer.setCellSpacing(10);
			LabelToolItem sourceRPSLabel = new LabelToolItem();
			sourceRPSLabel.setLabel(RpsComponentNode.getUIConsts().migrationSourceRPS());
			sourceRPSLabel.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
			sourceRPSLabel.setWidth(220);
			formContainer.setWidget(1, 1, sourceRPSLabel);
			// RPS nodes are shown by node name.
			cboSourceRPS = new SimpleComboBox<RpsNode>(new StringLabelProvider<RpsNode>(){
				@Override
				public String getLabel(RpsNode item) {
					return item.getNode_name();
				}
			});
			cboSourceRPS.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8C3");
			cboSourceRPS.setWidth(500);
			cboSourceRPS.setEditable(false);
			cboSourceRPS.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
			cboSourceRPS.setEmptyText(RpsComponentNode.getUIConsts().migrationNoData());
			// Resets everything below the source RPS and lists its data stores that are RUNNING or
			// ABNORMAL_RESTORE_ONLY. If defaultSourceDSName matches one, that data store is
			// selected with events, which starts the plan load. Otherwise the user must pick one.
			cboSourceRPS.addValueChangeHandler(new ValueChangeHandler<RpsNode>(){

				@Override
				public void onValueChange(ValueChangeEvent<RpsNode> event) {
					cboSourceDS.getStore().clear();
					cboSourceDS.clear();
					cboPlan.clear();
					nodeList.clear();
					String rpsNodeName = event.getValue().getNode_name();
					
					for(RpsNode rpsNode: rpsNodeList){
						if(rpsNodeName.equals(rpsNode.getNode_name())) {
							if(rpsNode.getDataStoreModels()==null || rpsNode.getDataStoreModels().size()==0){
								continue;
							}
							int defaultIndex = 0;
							for(DataStoreStatusListElem item: rpsNode.getDataStoreModels()){
								DataStoreRunningState s = DataStoreRunningState.parseInt((int)item.getDataStoreStatus().getOverallStatus());
								if(s == DataStoreRunningState.RUNNING || s == DataStoreRunningState.ABNORMAL_RESTORE_ONLY){
									cboSourceDS.add(item.getDataStoreSetting().getDisplayName());
									if(!"".equals(defaultSourceDSName) && defaultSourceDSName.equals(item.getDataStoreSetting().getDatastore_name())){
										defaultIndex = cboSourceDS.getStore().size() - 1;
										cboSourceDS.setValue(cboSourceDS.getStore().get(defaultIndex),true);
										defaultSourceDSName = "";
									}
								}								
							}	
						}		
					}
				}
			});
			cboSourceRPS.addSelectionHandler(new SelectionHandler<RpsNode>() {
					 @Override
					 public void onSelection(SelectionEvent<RpsNode> event) {
						cboSourceRPS.setValue(event.getSelectedItem(), true);
					 }
			});
			formContainer.setWidget(1, 2, cboSourceRPS);
	
			LabelToolItem sourceDSLabel = new LabelToolItem();
			sourceDSLabel.setLabel(RpsComponentNode.getUIConsts().migrationSourceDS());
			sourceDSLabel.setWidth(200);
			formContainer.setWidget(2, 1, sourceDSLabel);
			cboSourceDS = new SimpleComboBox<String>(new StringLabelProvider<String>());
			cboSourceDS.ensureDebugId("345EFB2F-1509-4cde-9D1F-23469CFAF8D3");
			cboSourceDS.setEmptyText(RpsComponentNode.getUIConsts().migrationNoData());
			cboSourceDS.setWidth(500);
			cboSourceDS.setEditable(false);
			cboSourceDS.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
			cboSourceDS.setToolTip(RpsComponentNode.getUIConsts().migrationRunningDs());
			// Masks the window and maps the chosen display name to the data store's
			// datastore_name, which serves as its uuid. loadPlan runs only when both the node id
			// and that uuid are found.
			cboSourceDS.addValueChangeHandler(new ValueChangeHandler<String>(){
	
				@Override
				public void onValueChange(ValueChangeEvent<String> event) { 
					maskPanel(RpsComponentNode.getUIConsts().loadingIndicatorText());
					cboPlan.getStore().clear();
					nodeList.clear();
					pagingBar.first();
					grid.getSelectionModel().deselectAll();
					String nodeName = cboSourceRPS.getValue().getNode_name();
					String dsName = event.getValue() == null ? "" : event.getValue();
					int nodeId = -1;
					String dsUuid = "";
					for(RpsNode node:rpsNodeList){
						if(nodeName.equals(node.getNode_name())){
							nodeId = node.getNode_id();
							for(DataStoreStatusListElem ds: node.getDataStoreModels()){
								if(dsName.equals(ds.getDataStoreSetting().getDisplayName())){
									dsUuid = ds.getDataStoreSetting().getDatastore_name();
								}
							}		
						}	
					}
					if(nodeId!=-1&&!"".equals(dsUuid)){
						loadPlan(nodeId, dsUuid);
					}
				}
				
			});
			cboSourceDS.addSelectionHandler(new SelectionHandler<String>() {
				 @Override
				 public void onSelection(SelectionEvent<String> event) {
					cboSourceDS.setValue(event.getSelectedItem(), true);
				}
			});
			formContainer.setWidget(2, 2, cboSourceDS);
			LabelToolItem plan = new LabelToolItem();
			plan.setLabel(RpsComponentNode.getUIConsts().filter());
			plan.setWidth(200);
			formContainer.setWidget(3, 1, plan);
			cboPlan = new SimpleComboBox<String>(new StringLabelProvider<String>());
			cboPlan.ensureDebugId("325EFB2F-1500-4cde-9D1F-23469CFAF8D3");
			cboPlan.setWidth(500);
			cboPlan.setEditable(false);
			cboPlan.setEmptyText(RpsComponentNode.getUIConsts().migrationNoData());
			cboPlan.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
			// Changing the filter drops all selected names and deselects the grid, so Next is
			// disabled until the user selects again. A null value also empties nodeList before the
			// reload.
			cboPlan.addValueChangeHandler(new ValueChangeHandler<String>(){
	
				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					maskPanel(RpsComponentNode.getUIConsts().loadingIndicatorText());
					selectedNodeName.clear();
					if(event.getValue() != null){
						pagingBar.first();	
					}else{
						nodeList = new ArrayList<ProtectedNodeInDestination>();
						pagingBar.first();
					}
					grid.getSelectionModel().deselectAll();
					btnNext.setEnabled(false);
				}
			});
			cboPlan.addSelectionHandler(new SelectionHandler<String>() {
				 @Override
				 public void onSelection(SelectionEvent<String> event) {
					cboPlan.setValue(event.getSelectedItem(), true);
				}
			});
			formContainer.setWidget(3, 2, cboPlan);
			step1ds.add(formContainer,new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(-10,0,0,0)));
			
			LabelToolItem selectNodeLabel = new LabelToolItem();
			selectNodeLabel.setLabel(RpsComponentNode.getUIConsts().migrationSelectNodes());
			step1ds.add(selectNodeLabel, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10)));
	
			step1ds.add(getDsGrid(), new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10,10,0,10)));
			step1ds.add(pagingBar, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0,10,0,10)));
		}
		return step1ds;
	}

	/**
	 * Pages are never fetched from the server. The proxy hands each load to onLoadPagingResult,
	 * which slices nodeList in memory.
	 */
	private Grid<ProtectedNodeInDestination> getDsGrid() {
		ListStore<ProtectedNodeInDestination> store = new ListStore<ProtectedNodeInDestination>(migrationProperties.nodeUuid());
		RpcProxy<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>>() {
			@Override
			public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ProtectedNodeInDestination>> callback) {
					onLoadPagingResult(loadConfig, callback);
			}
		};
		PagingLoader<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>>(proxy);
		loader.setRemoteSort(true);
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, ProtectedNodeInDestination, PagingLoadResult<ProtectedNodeInDestination>>(store));
		grid = Gxt3Factory.createMultiSelectGrid(store, createColumnModel(false));
		// createColumnModel(false) has just set nameConfig, so it refers to this grid's own name
		// column.
		if (nameConfig != null)
		{
			grid.getView().setAutoExpandColumn(nameConfig);
			grid.getView().setAutoExpandMin(150);
		}
		grid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
		grid.setBorders(true);
		grid.setLoader(loader);
		grid.getView().setEmptyText(ComponentNode.getUIConsts().registerUnmanagedNodeWindowEmptyText());
		
		// Merges the current page's selection into selectedNodeList names while keeping names from
		// other pages. For example, with A on page 1 and C on page 2 selected, also selecting B on
		// page 1 removes A and B, then adds A and B, giving C, A, B. Events raised while loading
		// is true come from programmatic reselection and are ignored.
		grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<ProtectedNodeInDestination>() {
		      @Override
		      public void onSelectionChanged(SelectionChangedEvent<ProtectedNodeInDestination> event) {
		    	  if(loading){ 
		    		  return;
	    		  }
		    	  List<ProtectedNodeInDestination> allList = grid.getStore().getAll();
		    	  List<ProtectedNodeInDestination> selectedList = event.getSelection();
		    	  
		    	  for(ProtectedNodeInDestination node : allList){
		    		  if(selectedNodeName.contains(node.getNodeName())){
		    			  selectedNodeName.remove(node.getNodeName());
		    		  }
		    	  }
		    	  for(ProtectedNodeInDestination node : selectedList){
		    		  selectedNodeName.add(node.getNodeName());
		    	  }
		    	  if(selectedNodeName.size()>0){
		    		  btnNext.setEnabled(true);
		    	  }else{
		    		  btnNext.setEnabled(false);
		    	  }
		      }
		});
		
		// Created after the grid, and getStep1Ds adds it to the panel only after calling this
		// method.
		pagingBar = new PagingToolBar(PAGING_SIZE);
		pagingBar.ensureDebugId("e8e140fb-0c10-4875-b9c2-7f17c04f7ebf");
		pagingBar.setBorders(true);
		pagingBar.bind(loader);
		return grid;
	}
	
	private Grid<ProtectedNodeInDestination> getSfGrid() {
		// Rows are keyed by their toString value.
		ListStore<ProtectedNodeInDestination> store = new ListStore<ProtectedNodeInDestination>(new ModelKeyProvider<ProtectedNodeInDestination>() {
			@Override
			public String getKey(ProtectedNodeInDestination item) {
				return item.toString();
			}
		});
		RpcProxy<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>>() {
			@Override
			public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ProtectedNodeInDestination>> callback) {
					// Pages are sliced from sfNodeList in memory by onSfLoadPagingResult.
					onSfLoadPagingResult(loadConfig, callback);
			}
		};
		PagingLoader<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>>(proxy);
		loader.setRemoteSort(true);
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, ProtectedNodeInDestination, PagingLoadResult<ProtectedNodeInDestination>>(store));
		sfPagingBar = new PagingToolBar(PAGING_SIZE);
		sfPagingBar.ensureDebugId("e8e140fb-0c10-4875-b9c2-7f17c04f7ebf");
		sfPagingBar.setBorders(true);
		sfPagingBar.bind(loader);
		sfGrid = Gxt3Factory.createMultiSelectGrid(store, createColumnModel(true));
		if (nameConfig != null)
		{
			sfGrid.getView().setAutoExpandColumn(nameConfig);
			sfGrid.getView().setAutoExpandMin(150);
		}
		sfGrid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
		sfGrid.setBorders(true);
		sfGrid.setLoader(loader);
		sfGrid.getView().setEmptyText(ComponentNode.getUIConsts().registerUnmanagedNodeWindowEmptyText());
		
		// Same merge as the data store grid, using the composite name, hash and first recovery
		// point key, so entries that share a node name are tracked separately. Next and Apply are
		// then re-evaluated.
		sfGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<ProtectedNodeInDestination>() {
		      @Override
		      public void onSelectionChanged(SelectionChangedEvent<ProtectedNodeInDestination> event) {
		    	  if(loading){ 
		    		  return;
	    		  }
		    	  List<ProtectedNodeInDestination> allList = sfGrid.getStore().getAll();
		    	  List<ProtectedNodeInDestination> selectedList = event.getSelection();
		    	  
		    	  for(ProtectedNodeInDestination node : allList){
		    		  if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())){
		    			  selectedSfNodeNameHashKey.remove(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString());
		    		  }
		    	  }
		    	  for(ProtectedNodeInDestination node : selectedList){
		    		  selectedSfNodeNameHashKey.add(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString());
		    	  }
		    	  checkButtonStatusAfterValidate();
		      }
		});
		
		return sfGrid;
	}
	
	/**
	 * Always builds name, first recovery point, most recent recovery point and count columns.
	 * withValidate adds the encrypted and validated columns used by the share-folder grid. As a
	 * side effect the name column is stored in nameConfig.
	 */
	protected List<ColumnConfig<ProtectedNodeInDestination,?>> createColumnModel(boolean withValidate) {
		final String nodeName = "node_name";
		final String mostRecentRecoveryPoint = "most_recent_recovery_point";
		final String firstRecoveryPoint = "first_recovery_point";
		final String recoveryPointCount = "recovery_point_count";
		final String encrypted = "Encrypted";
		final String validate = "validate";
		List<ColumnConfig<ProtectedNodeInDestination, ?>>  configs = new ArrayList<ColumnConfig<ProtectedNodeInDestination,?>>();
		WidgetCell<ProtectedNodeInDestination> nameCell = new WidgetCell<ProtectedNodeInDestination>() {
			@Override
			protected Object render(Cell.Context context, ProtectedNodeInDestination value) {
				return value.getNodeName();

			}
		};

		nameConfig = Gxt3Factory.createColumnConfig(nodeName, RpsComponentNode.getUIConsts().nodeName(), 150, nameCell, false);
		nameConfig.setHideable(false);
		nameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(nameConfig);
		
		// Blank when the node has no recovery points and no time. A running indicator image is
		// shown when the count is non-zero but the time is still null; otherwise the formatted
		// date is shown.
		WidgetCell<ProtectedNodeInDestination> fistRecentCell = new WidgetCell<ProtectedNodeInDestination>(){

			@Override
			protected Object render(Cell.Context context,ProtectedNodeInDestination node) {
				
				Date time = node.getFirstRecoveryPoint();
				if (node.getRecoveryCount() == 0 && time == null) {
					return "";
				}
				
				if(time == null){
					Image loddingImage = new Image();
					loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
					return loddingImage;
				}
				return Utils.formatDateTimeWithTimeZone(node.getFirstRecoveryPoint());
			}
		};
		ColumnConfig<ProtectedNodeInDestination, ProtectedNodeInDestination> firstRencentConfig = 
				Gxt3Factory.createColumnConfig(firstRecoveryPoint, RpsComponentNode.getUIConsts().firstRecentRp(), 170, fistRecentCell, false);
		firstRencentConfig.setHideable(false);
		firstRencentConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(firstRencentConfig);
		
		
		// Same three cases as the first recovery point cell, applied to the most recent recovery
		// point.
		WidgetCell<ProtectedNodeInDestination> mostRpCell = new WidgetCell<ProtectedNodeInDestination>(){

			@Override
			protected Object render(Cell.Context context,ProtectedNodeInDestination node) {
				Date time = node.getMostRecentRecoveryPoint();
				if (node.getRecoveryCount() == 0 && time == null) {
					return "";
				}
				
				if(time == null){
					Image loddingImage = new Image();
					loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
					return loddingImage;
				}
				return Utils.formatDateTimeWithTimeZone(node.getMostRecentRecoveryPoint());
			}
		};
		ColumnConfig<ProtectedNodeInDestination, ProtectedNodeInDestination> mostRpConfig =  
			Gxt3Factory.createColumnConfig(mostRecentRecoveryPoint, RpsComponentNode.getUIConsts().mostRecentRp(), 170, mostRpCell, false);
		mostRpConfig.setHideable(false);
		mostRpConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(mostRpConfig);
		
		// A count of -1 shows the running indicator image. Otherwise the count label is disabled
		// when isHaveSessions is false.
		WidgetCell<ProtectedNodeInDestination> rpCountCell = new WidgetCell<ProtectedNodeInDestination>(){

			@Override
			protected Object render(Cell.Context context, ProtectedNodeInDestination node) {
				long count = node.getRecoveryCount();
				if(count == -1){
					Image loddingImage = new Image();
					loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
					return loddingImage;
				}
				LabelToolItem countLabelField = new LabelToolItem(String.valueOf(count));
				countLabelField.setEnabled(node.isHaveSessions());
				return countLabelField;
			}
		};
		ColumnConfig<ProtectedNodeInDestination, ProtectedNodeInDestination> rpCountConfig = 
				Gxt3Factory.createColumnConfig(recoveryPointCount, RpsComponentNode.getUIConsts().rpCount(), 140, rpCountCell, false);
		rpCountConfig.setHideable(false);
		rpCountConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(rpCountConfig);
		
		if(withValidate){
			// Yes when the node has a non-empty password hash, otherwise No.
			WidgetCell<ProtectedNodeInDestination> encryptedCell = new WidgetCell<ProtectedNodeInDestination>(){

				@Override
				protected Object render(Cell.Context context, ProtectedNodeInDestination node) {
					if(node.getEncryptPasswordHash()!=null&&!"".equals(node.getEncryptPasswordHash())){
						return new LabelToolItem(RpsComponentNode.getUIConsts().deployAddServerYesLabel());						
					} else {
						return new LabelToolItem(RpsComponentNode.getUIConsts().deployAddServerNoLabel());
					}
				}
			};
			ColumnConfig<ProtectedNodeInDestination, ProtectedNodeInDestination> encryptedConfig = 
					Gxt3Factory.createColumnConfig(encrypted, RpsComponentNode.getUIConsts().encrypt(), 70, encryptedCell, false);
			encryptedConfig.setHideable(false);
			encryptedConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
			configs.add(encryptedConfig);
			
			// An unset validation state stays blank. A true result shows the okay icon and a false
			// result the failed icon.
			WidgetCell<ProtectedNodeInDestination> validateCell = new WidgetCell<ProtectedNodeInDestination>(){

				@Override
				protected Object render(Cell.Context context, ProtectedNodeInDestination node) {
					if(node.isValidated() == null){
						return "";
					}else{
						if(node.isValidated()){
							Image validateImage = new Image();
							validateImage.setResource(ComponentNode.getImagebundles().status_okay_16x16());
							return validateImage;
						}else {
							Image validateImage = new Image();
							validateImage.setResource(ComponentNode.getImagebundles().status_failed_16x16());
							return validateImage;
						}
					}
				}
			};
			ColumnConfig<ProtectedNodeInDestination, ProtectedNodeInDestination> validateConfig = 
					Gxt3Factory.createColumnConfig(validate, RpsComponentNode.getUIConsts().migrationValidated(), 70, validateCell, false);
			validateConfig.setHideable(false);
			validateConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
			configs.add(validateConfig);	
		}		
		
		return configs;
	}
	
	/**
	 * Shared by both step 1 grids. It is true while a page loads, so that reselecting rows does
	 * not rewrite the remembered selection.
	 */
	boolean loading = false;
	/**
	 * A negative offset is treated as 0. A null filter gives an empty page. allPlan lists every
	 * node, and planNotProtected matches only nodes whose plan name is exactly "". For example,
	 * offset 20 and limit 10 over 25 matches returns rows 20 to 24 with a total of 25.
	 */
	protected void onLoadPagingResult(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ProtectedNodeInDestination>> callback) {
		loading = true;
		int startPosition = loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset();
		int pageSize = loadConfig.getLimit();
		grid.getStore().clear();
		List<ProtectedNodeInDestination> dataList = new LinkedList<ProtectedNodeInDestination>();
		List<ProtectedNodeInDestination> planedNodeList = new ArrayList<ProtectedNodeInDestination>();
		
		if(cboPlan.getValue() == null){
			grid.getStore().commitChanges();
			callback.onSuccess(new PagingLoadResultBean<ProtectedNodeInDestination>(dataList, dataList.size(), startPosition));
			loading = false;
			return;
		}
		String planName = cboPlan.getValue();
		if(planName.equals(allPlan)){
			planName = null;
		}else if(planName.equals(planNotProtected)){
			planName = "";
		}
		
		if(planName == null){
			planedNodeList = nodeList;
		}else{
			for(ProtectedNodeInDestination node : nodeList){
				if(planName.equals(node.getPlanName())){
					planedNodeList.add(node);
				}
			}
		}
		
		for (int i = startPosition; i < (startPosition + pageSize) && i < planedNodeList.size(); i++) {
			ProtectedNodeInDestination node = planedNodeList.get(i);
			dataList.add(node);
		}
		grid.getStore().commitChanges();
		
		// Masks the window only while step 1 is showing. The 200 ms timer removes that mask.
		if(dataList.size()!=0 && currentStep==1){
			mask();
			startTimer();
		}
		
		callback.onSuccess(new PagingLoadResultBean<ProtectedNodeInDestination>(dataList, planedNodeList.size(), startPosition));
		
		// Re-selects rows on this page whose names were chosen earlier, while loading is still
		// true.
		for (ProtectedNodeInDestination protectedNodeInDestination : dataList) {
			if(selectedNodeName.contains(protectedNodeInDestination.getNodeName())){
				grid.getSelectionModel().select(protectedNodeInDestination, true);
			}
		}
		loading = false;
		unMaskPanel();
	}
	
	/**
	 * Slices sfNodeList the same way. Afterwards it walks the whole list, not just this page, to
	 * re-select entries whose composite key is remembered.
	 */
	protected void onSfLoadPagingResult(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ProtectedNodeInDestination>> callback) {
		loading = true;
		int startPosition = loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset();
		int pageSize = loadConfig.getLimit();
		sfGrid.getStore().clear();
		List<ProtectedNodeInDestination> dataList = new LinkedList<ProtectedNodeInDestination>();
		for (int i = startPosition; i < (startPosition + pageSize) && i < sfNodeList.size(); i++) {
			ProtectedNodeInDestination node = sfNodeList.get(i);
			dataList.add(node);
		}
		sfGrid.getStore().commitChanges();
		if(dataList.size()!=0 && currentStep==1){
			mask();
			startTimer();
		}
		callback.onSuccess(new PagingLoadResultBean<ProtectedNodeInDestination>(dataList, sfNodeList.size(), startPosition));
		for(ProtectedNodeInDestination node:sfNodeList){
			if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())){
				sfGrid.getSelectionModel().select(node, true);
			}
		}
		loading = false;
	}
	
	/**
	 * Serves result grid pages from selectedNodeList. No selection is restored, and the mask
	 * appears only while step 3 is showing.
	 */
	protected void onResultLoadPagingResult(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ProtectedNodeInDestination>> callback) {
		int startPosition = loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset();
		int pageSize = loadConfig.getLimit();
		resultGrid.getStore().clear();
		List<ProtectedNodeInDestination> dataList = new LinkedList<ProtectedNodeInDestination>();
		for (int i = startPosition; i < (startPosition + pageSize) && i < selectedNodeList.size(); i++) {
			ProtectedNodeInDestination node = selectedNodeList.get(i);
			dataList.add(node);
		}
		if(dataList.size()!=0 && currentStep==3){
			mask();
			startTimer();
		}
		callback.onSuccess(new PagingLoadResultBean<ProtectedNodeInDestination>(dataList, selectedNodeList.size(), startPosition));
	}
	
	boolean cancel = false;
	
	/**
	 * When it fires, it removes the window mask and cancels itself.
	 */
	Timer timer = new Timer(){

		@Override
		public void run() {
			unmask();
			cancel = true;
			if(cancel){
				cancelTimer();
			}
		}
	};
	
	/**
	 * Schedules a single unmask 200 ms from now.
	 */
	private void startTimer(){
		timer.schedule(200);
	}
	
	private void cancelTimer(){
		timer.cancel();
	}
	
	/**
	 * Built once, on first use. Leaving the path field starts a fresh share-folder listing, using
	 * credentials split into domain and user name.
	 */
	private VerticalLayoutContainer getStep1Sf(){
		if(step1sf == null){
			step1sf = new VerticalLayoutContainer();
			FlexTable formContainer = new FlexTable();
			LabelToolItem folderLabel = new LabelToolItem();
			folderLabel.setLabel(RpsComponentNode.getUIConsts().migrationSourceFolder());
			folderLabel.setWidth(220);
			formContainer.setWidget(1, 1, folderLabel);
			pathSelectionPanel = new PathSelectionPanel(true, new Listener<FieldEvent>() {
					@Override
					public void handleEvent(FieldEvent be) {
					}
			});
			pathSelectionPanel.ensureDebugId("79c7dc68-a8cb-47b8-b086-a2fc6cfaa4ed");
			pathSelectionPanel.setWidth(530);
			pathSelectionPanel.setPathFieldLength(320);
			pathSelectionPanel.getHiddenField().addListener(Events.OnBlur, new Listener<FieldEvent>(){

				@Override
				public void handleEvent(FieldEvent be) {
					sfGrid.mask();
					sfGrid.getSelectionModel().deselectAll();
					btnNext.setEnabled(false);
					sfNodeList.clear();
					sfGrid.getStore().clear();
					ConnectionInfo connectionInfo = new ConnectionInfo();
					connectionInfo.setDomain(Utils.getDomainName(pathSelectionPanel.getUsername()));
					connectionInfo.setUserName(Utils.getUserName(pathSelectionPanel.getUsername()));
					connectionInfo.setPassword(pathSelectionPanel.getPassword());
					connectionInfo.setDestination(pathSelectionPanel.getDestination());
					// An empty destination just removes the grid mask, leaving the list empty.
					if(connectionInfo.getDestination() == null || "".equals(connectionInfo.getDestination())){
						sfGrid.unmask();
					} else {
						// The Java literal "\\\\" is two backslashes. A path starting with them is
						// listed only when both a user name and a password are given.
						if(connectionInfo.getDestination().startsWith("\\\\") && ("".equals(connectionInfo.getUserName()) || "".equals(connectionInfo.getPassword())) ){
							sfGrid.unmask();
						} else{
							nodeService.getNodesFromShareFolder(currentRPS.getNode_id(), connectionInfo, new BaseAsyncCallback<List<ProtectedNodeInDestination>>(){
								@Override
								public void onFailure(Throwable caught) {
									super.onFailure(caught);
									sfGrid.unmask();
								}
	
								@Override
								public void onSuccess(List<ProtectedNodeInDestination> result) {
									// Each listed node keeps the share-folder credentials; then
									// page 1 is loaded.
									sfNodeList = result;
									for(ProtectedNodeInDestination item:sfNodeList){
										item.setSfUserName(pathSelectionPanel.getUsername());
										item.setSfPassword(pathSelectionPanel.getPassword());
									}
									sfPagingBar.first();
									sfGrid.unmask();
								}
							});
						}
					}
				}
	
			});
			formContainer.setWidget(1, 2, pathSelectionPanel);
			
			step1sf.add(formContainer, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 10, 0, 20)));
			
			LabelToolItem selectNodeLabel = new LabelToolItem();
			selectNodeLabel.setLabel(RpsComponentNode.getUIConsts().migrationSelectNodesSF());
			step1sf.add(selectNodeLabel,new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0,10,0,10)));
	
			step1sf.add(getSfGrid(), new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10,10,0,10)));
			step1sf.add(sfPagingBar, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0,10,0,10)));
			// Loads the initial empty page so the bar shows a consistent state.
			sfPagingBar.first();
			HBoxLayoutContainer sessionContainer = new HBoxLayoutContainer();
			sessionContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
			sessionContainer.add(new Label(RpsComponentNode.getUIConsts().migrationSessionPassword()), new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0,0)));
			sessionPassword = new PasswordTextField();
			btnApply = new TextButton(ComponentNode.getUIConsts().apply());
			// Sends one password entry per selected node with a non-empty hash, all using the
			// typed password, so nodes that share a hash produce repeated entries. The server
			// replies per hash; matching nodes in sfNodeList and the grid's selected items get the
			// validation result, and the updated rows re-render their validated column.
			btnApply.addSelectHandler(new SelectEvent.SelectHandler(){

				@Override
				public void onSelect(SelectEvent event) {
					List<SessionPassword> list = new ArrayList<>();
					for(ProtectedNodeInDestination node : sfNodeList){
						if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())&&!"".equals(node.getEncryptPasswordHash())){		   
							SessionPassword s = new SessionPassword();
							s.setEncryptPasswordHash(node.getEncryptPasswordHash());
							s.setPassword(sessionPassword.getValue());
							list.add(s);
						}
					}
					if(list.size()!=0){
						maskPanel(RpsComponentNode.getUIConsts().validatingNode());
						nodeService.validateSessionPassword(currentRPS.getNode_id(), list, new BaseAsyncCallback<List<SessionPassword>>(){

							@Override
							public void onFailure(Throwable caught) {
								super.onFailure(caught);
								unMaskPanel();
							}

							@Override
							public void onSuccess(List<SessionPassword> result) {
								for(SessionPassword sessionPassword: result){
									for(ProtectedNodeInDestination node : sfNodeList){
										if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())&&!"".equals(node.getEncryptPasswordHash())){
											if(sessionPassword.getEncryptPasswordHash().equals(node.getEncryptPasswordHash())){
												node.setValidated(sessionPassword.getValidate());
												node.setPassword(sessionPassword.getPassword());
											}
										}
									}
									List<ProtectedNodeInDestination> selectedList = sfGrid.getSelectionModel().getSelectedItems();
									for(ProtectedNodeInDestination node : selectedList){
										if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())&&!"".equals(node.getEncryptPasswordHash())){
												if(sessionPassword.getEncryptPasswordHash().equals(node.getEncryptPasswordHash())){
													node.setValidated(sessionPassword.getValidate());
													sfGrid.getStore().update(node);
												}
										}
									}
									sfGrid.getStore().commitChanges();
								}
								checkButtonStatusAfterValidate();
								unMaskPanel();
							}
						});
					}				
				}
			});
			// Re-checks Apply on each keystroke, so it is enabled only while the field is
			// non-empty.
			sessionPassword.addKeyUpHandler(new KeyUpHandler(){
				@Override
				public void onKeyUp(KeyUpEvent event) {
					checkApplyButtonStatus();
				}
			});
			sessionContainer.add(sessionPassword, new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0,0)));
			btnApply.setEnabled(false);
			sessionContainer.add(btnApply);
			step1sf.add(sessionContainer,new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10,10,0,10)));
		}
		
		return step1sf;
	}
	
	/**
	 * Apply needs a non-empty typed password and at least one selected share-folder entry.
	 */
	private void checkApplyButtonStatus() {
		if(sessionPassword.getCurrentValue() == null || "".equals(sessionPassword.getCurrentValue())){
			btnApply.setEnabled(false);
		}else{
			if(selectedSfNodeNameHashKey.size() != 0){
				btnApply.setEnabled(true);
			}else{
				btnApply.setEnabled(false);
			}
		}
	}
	
	/**
	 * Next is enabled when any selected entry has an empty hash or has been validated. The
	 * stricter all-entries rule is applied by checkSelection when Next is pressed.
	 */
	private void checkButtonStatusAfterValidate() {
		boolean status = false;
		for(ProtectedNodeInDestination node : sfNodeList){
			if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString())){
				if("".equals(node.getEncryptPasswordHash())){
					status = true;
					break;
				}else{
					if(node.isValidated()!=null && node.isValidated()){
						status = true;
						break;		
					}
				}
			}
		}
		btnNext.setEnabled(status);
		checkApplyButtonStatus();
	}
	
	/**
	 * Builds the target panel. Its combos are filled later, by the Next handler, each time step 2
	 * is entered.
	 */
	private void initStep2(){
		step2 = new VerticalLayoutContainer();
		LabelToolItem step2Label = new LabelToolItem();
		step2Label.setLabel(RpsComponentNode.getUIConsts().migrationStep2Label());
		step2.add(step2Label, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10)));
		FlexTable formContainer = new FlexTable();
		
		LabelToolItem targetRPSLabel = new LabelToolItem();
		targetRPSLabel.setLabel(RpsComponentNode.getUIConsts().migrationTargetRPS());
		targetRPSLabel.setWidth(200);
		targetRPSLabel.getElement().setPadding(new Padding(0,0,18,0));
		formContainer.setWidget(1, 1, targetRPSLabel);
		cboTargetRPS = new SimpleComboBox<RpsNode>(new StringLabelProvider<RpsNode>(){
			@Override
			public String getLabel(RpsNode item) {
				return item.getNode_name();
			}
		});
		cboTargetRPS.ensureDebugId("345EFB2F-1500-46de-9D1F-23469CFAF8D3");
		cboTargetRPS.setWidth(400);
		cboTargetRPS.setEditable(false);
		cboTargetRPS.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		cboTargetRPS.setEmptyText(RpsComponentNode.getUIConsts().migrationNoData());
		cboTargetRPS.getElement().setPadding(new Padding(0,0,18,0));
		formContainer.setWidget(1, 2, cboTargetRPS);
		
		LabelToolItem targetDSLabel = new LabelToolItem();
		targetDSLabel.setLabel(RpsComponentNode.getUIConsts().migrationTargetDS());
		targetDSLabel.setWidth(200);
		formContainer.setWidget(2, 1, targetDSLabel);
		// Keyed by display name, which is also the text the Next handler uses to find candidates
		// again.
		ListStore<DataStoreSettingInfo> store = new ListStore<DataStoreSettingInfo>(new ModelKeyProvider<DataStoreSettingInfo>(){

			@Override
			public String getKey(DataStoreSettingInfo item) {
				return item.getDisplayName();
			}
			
		});
		cboTargetDS = Gxt3Factory.createComboBox(store, new LabelProvider<DataStoreSettingInfo>(){

			@Override
			public String getLabel(DataStoreSettingInfo item) {
				return item.getDisplayName();
			}});
		
		cboTargetDS.ensureDebugId("345EFB2F-1500-4cde-ED1F-23469CFAF8D3");
		cboTargetDS.setToolTip(RpsComponentNode.getUIConsts().migrationNotSupport()+ " " + RpsComponentNode.getUIConsts().migrationRunningDs());
		
		cboTargetDS.setWidth(400);
		cboTargetDS.setEditable(false);
		cboTargetDS.setEmptyText(RpsComponentNode.getUIConsts().migrationNoData());
		cboTargetDS.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		// Remembers the choice for later visits and applies the same checkbox rule as the Next
		// handler: the password is optional only for a non-encrypting target on major version 6 or
		// later.
		cboTargetDS.addSelectionHandler(new SelectionHandler<DataStoreSettingInfo>(){

			@Override
			public void onSelection(SelectionEvent<DataStoreSettingInfo> event) {
				if(cboTargetDS.isRendered() && cboTargetDS.getValue() != null){
					selectedTargetDs = cboTargetDS.getCurrentValue().getDisplayName();
					if(cboTargetDS.getCurrentValue().getEnableEncryption() != 1 && getMajorVersion(cboTargetRPS.getValue())>=6){
						passwordCheckBox.setValue(false,true);			
						passwordCheckBox.setEnabled(true);
					}else{
						passwordCheckBox.setValue(true,true);			
						passwordCheckBox.setEnabled(false);
					}
				}
			}});
		formContainer.setWidget(2, 2, cboTargetDS);
		
		labelStat = new LabelToolItem(RpsComponentNode.getUIConsts().passwordProtection());
		label = Gxt3Factory.createText(RpsComponentNode.getUIConsts().noEncryptedDS());
		image = new Image(LibraryContext.getCurrent().getImages().warning());
		HBoxLayoutContainer hb = new HBoxLayoutContainer();
		hb.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0,0)));
		hb.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0,0)));
		formContainer.setWidget(3, 2, hb);
		formContainer.setWidget(4, 1, labelStat);
		
		passwordCheckBox = new CheckBox();
		
		// Ticking enables the password fields; unticking disables them and clears their error
		// marks. Both fields are emptied either way and Next is re-evaluated.
		passwordCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>(){

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
					if(event.getValue()){
						targetSessionPassword.setEnabled(true);
						targetPassword.setEnabled(true);
						confirmTargetSessionPassword.setEnabled(true);
						confirmTargetPassword.setEnabled(true);
					}else{
						targetSessionPassword.setEnabled(false);
						targetPassword.setEnabled(false);
						targetPassword.clearInvalid();
						confirmTargetSessionPassword.setEnabled(false);
						confirmTargetPassword.setEnabled(false);	
						confirmTargetPassword.clearInvalid();
					}
					targetPassword.setValue("");
					confirmTargetPassword.setValue("");
					enableNextButton();
			}
		});
		SimpleContainer sc = new SimpleContainer();
		sc.add(passwordCheckBox);
		passwordCheckBox.setBoxLabel("");
		passwordCheckBox.ensureDebugId("c6b33443-a410-4463-a5a3-347bc87b3f81");
		formContainer.setWidget(4, 2, sc);
		
		
		targetSessionPassword = new LabelToolItem();
		targetSessionPassword.setLabel(RpsComponentNode.getUIConsts().migrationSessionPassword());
		targetSessionPassword.setWidth(200);
		formContainer.setWidget(5, 1, targetSessionPassword);
		targetPassword = new PasswordTextField();
		targetPassword.ensureDebugId("345EFB2F-1500-4cde-9D1F-23429CFAF8D3");
		confirmTargetSessionPassword = new LabelToolItem();
		confirmTargetSessionPassword.setLabel(RpsComponentNode.getUIConsts().migrationConfirmSessionPassword());
		confirmTargetSessionPassword.setWidth(200);
		formContainer.setWidget(6, 1, confirmTargetSessionPassword);
		confirmTargetPassword = new PasswordTextField();
		confirmTargetPassword.ensureDebugId("345EFB2F-15A0-4cde-9D1F-23469CFAF8D3");
		// Starts unticked with all password widgets disabled, before any handler has run.
		passwordCheckBox.setValue(false);
		targetSessionPassword.setEnabled(false);
		targetPassword.setEnabled(false);
		confirmTargetSessionPassword.setEnabled(false);
		confirmTargetPassword.setEnabled(false);
		
		// finishEditing pushes the typed text into each field's value before comparing. A mismatch
		// marks the confirm field invalid.
		KeyUpHandler keyUpHandler = new KeyUpHandler(){
			@Override
			public void onKeyUp(KeyUpEvent event) {
				targetPassword.finishEditing();
				confirmTargetPassword.finishEditing();

				if(!confirmTargetPassword.getValue().equals(targetPassword.getValue())){
					confirmTargetPassword.forceInvalid(RpsComponentNode.getUIConsts().deployMsgPasswordMismatch());
				}else{
					confirmTargetPassword.clearInvalid();
				}
				enableNextButton();
			}
		};
		
		// Repeats the mismatch check when either field loses focus, then re-evaluates Next.
		BlurEvent.BlurHandler blueHandler = new BlurEvent.BlurHandler(){

			@Override
			public void onBlur(BlurEvent event) {				
				if(!confirmTargetPassword.getValue().equals(targetPassword.getValue())){
					confirmTargetPassword.forceInvalid(RpsComponentNode.getUIConsts().deployMsgPasswordMismatch());
				}else{
					confirmTargetPassword.clearInvalid();
				}
				enableNextButton();
			}};
		
		targetPassword.addKeyUpHandler(keyUpHandler);
		targetPassword.addBlurHandler(blueHandler);
		formContainer.setWidget(5, 2, targetPassword);
		

		
		confirmTargetPassword.addKeyUpHandler(keyUpHandler);
		confirmTargetPassword.addBlurHandler(blueHandler);
		formContainer.setWidget(6, 2, confirmTargetPassword);
		step2.add(formContainer, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10)));
	}
	
	/**
	 * Next is disabled when the checkbox is visible and ticked and one of these holds: the visible
	 * target field is empty, the visible confirm field is null, the confirm value is "" whatever
	 * its visibility, or both fields are visible and differ. For example, "abc" and "abd" disable
	 * it. With no target data store, Next is always disabled.
	 */
	private void enableNextButton(){
		if(passwordCheckBox.isVisible()&&passwordCheckBox.getValue()&&((targetPassword.isVisible() && (targetPassword.getValue() == null || "".equals(targetPassword.getValue()))) 
				|| (confirmTargetPassword.isVisible() && (confirmTargetPassword.getValue() == null )) || "".equals(confirmTargetPassword.getValue()) 
				|| ((targetPassword.isVisible()&&confirmTargetPassword.isVisible()&&!targetPassword.getValue().equals(confirmTargetPassword.getValue())))
				)){
			btnNext.setEnabled(false);
		}else{
			btnNext.setEnabled(true);
		}
		if(cboTargetDS.getStore().size() == 0){//For share folder
			btnNext.setEnabled(false);
		}
	}
	
	/**
	 * Creates a new panel each call. refreshStep3 runs first so the summary labels exist before
	 * getStep3Left and getStep3Right place them.
	 */
	private void initStep3(){
		step3 = new VerticalLayoutContainer();
		refreshStep3();
		LabelToolItem step3Label = new LabelToolItem();
		step3Label.setLabel(RpsComponentNode.getUIConsts().migrationStep3Label());
		step3.add(step3Label,new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0,10,0,10)));
		
		LabelToolItem step3Summary = new LabelToolItem();
		step3Summary.setLabel(RpsComponentNode.getUIConsts().migrationStep3Summary());
		step3.add(step3Summary, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10)));
		
		HorizontalLayoutContainer summaryContainer = new HorizontalLayoutContainer();
		summaryContainer.setHeight(130);
		summaryContainer.add(getStep3Left(), new HorizontalLayoutContainer.HorizontalLayoutData(0.5, 1,new Margins(0, 10, 0, 10)));
		summaryContainer.add(getStep3Right(), new HorizontalLayoutContainer.HorizontalLayoutData(0.5, 1, new Margins(0, 10, 0, 30)));
		step3.add(summaryContainer);
		
		step3.add(new LabelToolItem(RpsComponentNode.getUIConsts().migrationStep3GridHeader()), new VerticalLayoutContainer.VerticalLayoutData(-1,-1, new Margins(0,10,0,10)));
		// getResultGrid also replaces resultPagingBar, and the new bar takes the current
		// PAGING_SIZE.
		step3.add(getResultGrid(), new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10,10,0,10)));
		step3.add(resultPagingBar, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0,10,10,0)));
		step3.add(new LabelToolItem(RpsComponentNode.getUIConsts().migrationStep3GridFooter()), new VerticalLayoutContainer.VerticalLayoutData(-1,-1, new Margins(0,10,10,10)));
	}
	
	private Grid<ProtectedNodeInDestination> getResultGrid(){
		ListStore<ProtectedNodeInDestination> store = new ListStore<ProtectedNodeInDestination>(new ModelKeyProvider<ProtectedNodeInDestination>() {
			@Override
			public String getKey(ProtectedNodeInDestination item) {
				return item.toString();
			}
		});
		RpcProxy<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>>() {
			@Override
			public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ProtectedNodeInDestination>> callback) {
					onResultLoadPagingResult(loadConfig, callback);
			}
		};
		PagingLoader<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<ProtectedNodeInDestination>>(proxy);
		loader.setRemoteSort(true);
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, ProtectedNodeInDestination, PagingLoadResult<ProtectedNodeInDestination>>(store));
		// A plain grid in SIMPLE selection mode. Its selection is never read.
		resultGrid = new Grid<ProtectedNodeInDestination>(store, new ColumnModel<ProtectedNodeInDestination>(createColumnModel(false)));
		resultGrid.getSelectionModel().setSelectionMode(com.sencha.gxt.core.client.Style.SelectionMode.SIMPLE);
		if (nameConfig != null)
		{
			resultGrid.getView().setAutoExpandColumn(nameConfig);
			resultGrid.getView().setAutoExpandMin(150);
		}
		resultGrid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
		resultGrid.setBorders(true);
		resultGrid.setLoader(loader);
		resultGrid.getView().setEmptyText(ComponentNode.getUIConsts().registerUnmanagedNodeWindowEmptyText());
		resultPagingBar = new PagingToolBar(PAGING_SIZE);
		resultPagingBar.ensureDebugId("e8e140fb-0c10-4875-b9c2-7f17c04f7ebf");
		resultPagingBar.setBorders(true);
		resultPagingBar.bind(loader);
		return resultGrid;
	}

	/**
	 * Creates the summary labels on first use and updates their text afterwards. A null combo
	 * value is shown as an empty string.
	 */
	private void refreshStep3() {
		if(cboFrom.getSelectedIndex() == 0){
			if(sourceRPS == null){
				sourceRPS = new LabelToolItem(cboSourceRPS.getValue() == null? "":cboSourceRPS.getValue().getNode_name());
			}else{
				sourceRPS.setLabel(cboSourceRPS.getValue() == null? "":cboSourceRPS.getValue().getNode_name());
			}
			if(sourceDS == null){
				sourceDS = new LabelToolItem(cboSourceDS.getValue()==null?"":cboSourceDS.getValue());
			}else{
				sourceDS.setLabel(cboSourceDS.getValue()==null?"":cboSourceDS.getValue());
			}
			if(plan == null){
				plan = new LabelToolItem(cboPlan.getValue()==null?"":cboPlan.getValue());
			}else{
				plan.setLabel(cboPlan.getValue()==null?"":cboPlan.getValue());
			}
		}else{
			if(sourceFolder == null){
			}
		}
			
		if(targetRPS == null){
			targetRPS = new LabelToolItem(cboTargetRPS.getValue() == null? "":cboTargetRPS.getValue().getNode_name());
		}else{
			targetRPS.setLabel(cboTargetRPS.getValue() == null? "":cboTargetRPS.getValue().getNode_name());
		}
		if(targetDS == null){
			targetDS = new LabelToolItem(cboTargetDS.getValue()==null?"":cboTargetDS.getValue().getDisplayName());
		}else{
			targetDS.setLabel(cboTargetDS.getValue()==null?"":cboTargetDS.getValue().getDisplayName());
		}
	}

	private VerticalLayoutContainer getStep3Left(){
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		FlexTable formContainer = new FlexTable();
		container.add(new LabelToolItem(RpsComponentNode.getUIConsts().migrationSource()));
		// Data store mode shows the source RPS, data store and plan. Share-folder mode shows a new
		// wrapping label holding the folder path.
		if(cboFrom.getSelectedIndex() == 0){
			formContainer.setWidget(1, 1, new LabelToolItem(RpsComponentNode.getUIConsts().migrationSourceRPS()));
			formContainer.setWidget(1, 2, sourceRPS);
			formContainer.setWidget(2, 1, new LabelToolItem(RpsComponentNode.getUIConsts().migrationSourceDS()));
			formContainer.setWidget(2, 2, sourceDS);
			formContainer.setWidget(3,1,new LabelToolItem(RpsComponentNode.getUIConsts().migrationPlan()));
			formContainer.setWidget(3,2,plan);
		}else{
			formContainer.setWidget(1, 1, new LabelToolItem(RpsComponentNode.getUIConsts().migrationSourceFolder()));
			
			sourceFolder = new Label(pathSelectionPanel.getDestination());
			sourceFolder.setWidth("250px");
			sourceFolder.addStyleName("longWord");
			formContainer.setWidget(1, 2, sourceFolder);
			sourceFolder.getElement().getStyle().setPaddingTop(8, Style.Unit.PX);
			formContainer.getCellFormatter().setVerticalAlignment(1, 1, HasVerticalAlignment.ALIGN_TOP);
		}
		container.add(formContainer);
		return container;
	}
	
	private VerticalLayoutContainer getStep3Right(){
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		FlexTable formContainer = new FlexTable();
		container.add(new LabelToolItem(RpsComponentNode.getUIConsts().migrationTarget()));		
		formContainer.setWidget(1, 1, new LabelToolItem(RpsComponentNode.getUIConsts().migrationTargetRPS()));
		formContainer.setWidget(1, 2, targetRPS);
		formContainer.setWidget(2, 1, new LabelToolItem(RpsComponentNode.getUIConsts().migrationTargetDS()));
		formContainer.setWidget(2, 2, targetDS);
		container.add(formContainer);	
		return container;
	}
	
	/**
	 * Data store mode: the source and target RPS ids and data store uuids are looked up by name in
	 * rpsNodeList. Both lookups can match the same node, because the target RPS equals the source
	 * RPS. Success unmasks and closes the window; failure unmasks and leaves the window on step 3.
	 */
	private void submitJobs(){
		if(cboFrom.getSelectedIndex()==0){
			DataSeedingJobScript script = new DataSeedingJobScript();
			String sourceRPSName = cboSourceRPS.getValue().getNode_name();
			String sourceDSName = cboSourceDS.getValue();
			String targetRPSName = cboTargetRPS.getValue().getNode_name();
			String targetDSName = cboTargetDS.getValue().getDisplayName();
			script.setSeedingNodes(selectedNodeList);
			
			for(RpsNode node: rpsNodeList){
				if(sourceRPSName.equals(node.getNode_name())){
					script.setSourceRpsNodeId(node.getNode_id());
					for(DataStoreStatusListElem ds:node.getDataStoreModels()){
						if(sourceDSName.equals(ds.getDataStoreSetting().getDisplayName())){
							script.setSourceDataStoreUuid(ds.getDataStoreSetting().getDatastore_name());
						}
					}
				}
				if(targetRPSName.equals(node.getNode_name())){
					script.setTargetRpsNodeId(node.getNode_id());
					for(DataStoreStatusListElem ds:node.getDataStoreModels()){
						if(targetDSName.equals(ds.getDataStoreSetting().getDisplayName())){
							script.setTargetDataStoreUuid(ds.getDataStoreSetting().getDatastore_name());
						}
					}
				}
			}
			NodeManager.getInstance().getNodeService().submitDataSeedingJob(script, new BaseAsyncCallback<Void>(){

				@Override
				public void onFailure(Throwable caught) {
					unmask();
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(Void result) {
					unmask();
					hide();
				}
			});
			
		}else{
			// Share-folder mode: the source id is -1 and the folder path and credentials go into
			// the script. The target is looked up the same way as in data store mode.
			DataSeedingJobScript script = new DataSeedingJobScript();
			String targetRPSName = cboTargetRPS.getValue().getNode_name();
			String targetDSName = cboTargetDS.getValue().getDisplayName();
			script.setFromShareFolder(true);
			script.setSrcShareFolderPath(pathSelectionPanel.getDestination());
			script.setSrcShareFolderUserName(pathSelectionPanel.getUsername());
			script.setSrcShareFolderPassword(pathSelectionPanel.getPassword());
			script.setSourceRpsNodeId(-1);
			
			List<String> sessionPool = new ArrayList<String>();
			List<ProtectedNodeInDestination> sourceNodes = new ArrayList<ProtectedNodeInDestination>();
			// Only validated selected entries are seeded. The passwords of those entries form the
			// session password pool.
			for(ProtectedNodeInDestination node : sfNodeList){
				if(selectedSfNodeNameHashKey.contains(node.getNodeName()+node.getEncryptPasswordHash()+node.getFirstRecoveryPoint().toString()) ){
					if(node.isValidated()!=null&&node.isValidated()&&!"".equals(node.getPassword())){												
						sessionPool.add(node.getPassword());
					}
					if(node.isValidated()!=null&&node.isValidated()){
						sourceNodes.add(node);
					}
				}
			}
			script.setSessionPasswordPool(sessionPool);
			script.setSeedingNodes(sourceNodes);
			for(RpsNode node: rpsNodeList){
				if(targetRPSName.equals(node.getNode_name())){
					script.setTargetRpsNodeId(node.getNode_id());
					for(DataStoreStatusListElem ds:node.getDataStoreModels()){
						if(targetDSName.equals(ds.getDataStoreSetting().getDisplayName())){
							script.setTargetDataStoreUuid(ds.getDataStoreSetting().getDatastore_name());
						}
					}
				}
			}
			NodeManager.getInstance().getNodeService().submitDataSeedingJob(script, new BaseAsyncCallback<Void>(){

				@Override
				public void onFailure(Throwable caught) {
					unmask();
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(Void result) {
					unmask();
					hide();
				}
			});
		}
	}

	/**
	 * GWT generates the implementation. nodeUuid yields the key provider that reads each node's
	 * nodeUuid property.
	 */
	public interface MigrationProperties extends PropertyAccess<ProtectedNodeInDestination> {

		ModelKeyProvider<ProtectedNodeInDestination> nodeUuid();

	}
	
	/**
	 * Masks the whole window with a message, for example while loading data or validating session
	 * passwords.
	 */
	private void maskPanel(String message){
		this.mask(message);
	}
	
	private void unMaskPanel(){
		this.unmask();
	}

	/**
	 * @return the defaultSourceDSName
	 */
	public String getDefaultSourceDSName() {
		return defaultSourceDSName;
	}

	/**
	 * @param defaultSourceDSName the defaultSourceDSName to set
	 */
	public void setDefaultSourceDSName(String defaultSourceDSName) {
		// Takes effect only if set before the source RPS value change handler runs, which happens
		// when initData's async reply arrives.
		this.defaultSourceDSName = defaultSourceDSName;
	}
}
