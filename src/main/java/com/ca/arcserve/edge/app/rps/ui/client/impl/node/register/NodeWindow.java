/*
 * A window that adds a node by host name or, in update mode, edits a stored node, and sends the
 * result to the node service. OK or Enter runs checkLocalHost, then validate, then onClickOk.
 * onClickOk either calls onOKClicked at once or first queries the remote node through
 * retrieveNodeInformation. QueryRemoteNodeInfoCallback stores nodeInfo and
 * failedReadRemoteRegistry, rebuilds the table in fieldSet and may go straight on to onOKClicked,
 * which builds a NodeRegistrationInfo for registerNode or updateNode. The flags nodeInfo,
 * failedReadRemoteRegistry, isByDefaultValue, manuallyInput and currentHostname carry state
 * between these asynchronous steps and decide which branch each later call takes.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.controls.InstructionText;
import com.ca.arcserve.edge.app.base.ui.client.controls.InstructionText.TextType;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.ABFuncAuthMode;
import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;
import com.ca.arcserve.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.RpsComponentNode;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.dom.client.Style.Display;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

/**
 * One instance serves one add or one update; the mode and host id are fixed in the constructor and
 * decide headings, help topics and which service call runs.
 */
public class NodeWindow extends Window {

	/**
	 * Taken from the NodeManager singleton when the window is built; every service call except the
	 * constructor's detail load uses this field.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	/**
	 * Warning banner above the form: hidden at first, shown by updateScanResultInfo when its
	 * warning buffer is not empty, and hidden again whenever a new query starts.
	 */
	private InstructionText warningText;
	/**
	 * Red "can't reach node" line; only the default-value registerNode failure path shows it, and
	 * only for error codes other than 12884901905.
	 */
	private HTML warningField;
	/**
	 * Spacer that is shown together with warningField so the warning does not touch the name
	 * field.
	 */
	private HTML emptyLine;
	
	private TextField nodeNameField;
	private TextField nodeDescriptionField;
	private TextField usernameField;
	private PasswordField passwordField;
	
	/**
	 * Manual port and protocol controls (with their labels) stay hidden until updateNode fails
	 * with 12884901908 or 12884901933; after that their values replace the d2d port and protocol
	 * in update requests.
	 */
	private FieldLabel portLabel;
	private IntegerField manPort;
	private FieldLabel protocolLabel;
	private StringComboBox manProtocol;
	
	/**
	 * Holds the d2d settings table; each of the three update* methods clears it and adds a freshly
	 * built table.
	 */
	private FieldSet fieldSet;
	private TextButton okButton;
	/**
	 * Hidden, but still wired to retrieveNodeInformation; populateUIWithNodeDetail changes its
	 * text.
	 */
	private TextButton validateButton;
	/**
	 * Remote scan result. It is null until a query succeeds or a registry failure puts an empty
	 * RemoteNodeInfo here, and onOKClicked reads isRPSInstalled() from it when
	 * failedReadRemoteRegistry is false, so that path needs a finished query.
	 */
	private RemoteNodeInfo nodeInfo;
	/**
	 * These three controls are created with the window, so validate and onOKClicked can read them
	 * before any table holds them; each update* method puts the same instances into its new table.
	 */
	private CheckBox d2dCheckBox = new CheckBox();
	private IntegerField d2dPortField = new IntegerField();
	private CheckBox d2dHttpsCheckBox = new CheckBox();
	
	/**
	 * Set once in the constructor.
	 */
	private boolean isUpdateMode;
	/**
	 * Set to true only by updateScanResultInfoWhenRemoteRegistryFailedByDefaultValue in add mode;
	 * it sends onOKClicked down the second registerNode branch and is reset to false on several
	 * failures there.
	 */
	private boolean isByDefaultValue;
	/**
	 * Zero when the no-argument constructor is used; it is sent with every remote query and
	 * becomes the registration id in update mode.
	 */
	private int hostID;
	/**
	 * Picks ABFuncAuthMode.WINDOWS instead of AR_CSERVE, but only when the registry could not be
	 * read.
	 */
	private boolean windowsAuthenticationFlag;
	/**
	 * True when the query could not read the remote node (code 12884901900 in add mode, or a null
	 * result). It goes to registerNode and updateNode and decides whether onOKClicked uses the
	 * server's nodeInfo or builds one from the checkboxes.
	 */
	private boolean failedReadRemoteRegistry;
	private DefaultKeyHandler defaultKeyHandler = new DefaultKeyHandler();
	/**
	 * Name last sent to updateRemoteNodeInfo. onClickOk compares it without case to skip a second
	 * query; until the first query it holds no host name, so the first OK always queries.
	 */
	private String currentHostname = "";
	/**
	 * Becomes true the first time updateNode asks for a manual port and protocol, and nothing in
	 * the window sets it back, so the manual fields stay visible and active.
	 */
	private boolean manuallyInput;
	
	/**
	 * Enter pressed anywhere in the window takes the same path as the OK button; the constructor
	 * registers it as a DOM handler.
	 */
	private class DefaultKeyHandler implements KeyDownHandler {

		@Override
		public void onKeyDown(KeyDownEvent event) {
			if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
				checkLocalHost();
			}
		}
		
	}

	/**
	 * Add mode with host id 0.
	 */
	public NodeWindow() {
		this(false, 0);
	}

	public NodeWindow(boolean isUpdateMode, int hostID) {
		this.hostID = hostID;
		this.isUpdateMode = isUpdateMode;
		// Heading text depends on the mode; the same form is used for both modes.
		setHeadingHtml(isUpdateMode ? RpsComponentNode.getUIConsts().updatenode()
				: RpsComponentNode.getUIConsts().addnodebyIPhost());
		setWidth(500);

		FlowLayoutContainer container = new FlowLayoutContainer();

		warningText = new InstructionText(TextType.Warning);
		warningText.ensureDebugId("98789077-31cb-4ec8-a77c-8603856c4bd1");
		warningText.setVisible(false);
		container.add(warningText);

		// The panel has to be built before the focus call below, because that call uses
		// nodeNameField, which createNodeInfoPanel creates.
		container.add(createNodeInfoPanel(), new MarginData(15));
		addButtons();
		setWidget(container);
		addDomHandler(defaultKeyHandler, KeyDownEvent.getType());
		nodeNameField.focus();
		// Update mode loads the stored node in the background. On failure the error is reported
		// and the window closes; on success the fields are filled in.
		if (isUpdateMode) {
			NodeManager.getInstance().getNodeService()
					.getNodeDetailInformation(hostID, new BaseAsyncCallback<RpsNode>() {
						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
							hide();
						}

						@Override
						public void onSuccess(RpsNode nodeDetailResult) {
							populateUIWithNodeDetail(nodeDetailResult);
						}
					});
		}

	}

	/**
	 * Gives every row the same 150-pixel label and 200-pixel input width, so the rows line up.
	 */
	private FieldLabel createFieldLabel(Widget widget, String label) {
		FieldLabel fl = new FieldLabel(widget, label);
		fl.setLabelWidth(150);
		widget.setWidth("200px");
		return fl;
	}

	private Widget createNodeInfoPanel() {
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.ensureDebugId("6ae8fda1-b8a7-4797-bce2-f7c11a2e32d1");
		warningField = new HTML("<img src=\"images/default/window/icon-warning.gif\" height=\"15px\" /><font color=\"red\">&nbsp;&nbsp;"+RpsComponentNode.getUimessages().cantReachNode()+"</font>");
		warningField.setVisible(false);
		container.add(warningField);
		
		emptyLine = new HTML("&nbsp;");
		emptyLine.setVisible(false);
		container.add(emptyLine);

		nodeNameField = new TextField();
		nodeNameField.ensureDebugId("1fa1cdfc-7b38-434d-afff-ec5a4b7c139f");
		// With blank names refused and blur checks off, an empty name is flagged only when
		// validate() runs on OK or Enter, not when the user leaves the field.
		nodeNameField.setAllowBlank(false);
		nodeNameField.setValidateOnBlur(false);
		FieldLabel nodeNameLabel = createFieldLabel(nodeNameField, RpsComponentNode.getUIConsts().ipNodeName());
		container.add(nodeNameLabel);

		nodeDescriptionField = new TextField();
		nodeDescriptionField.ensureDebugId("4963f688-38a7-4818-945c-df4a67784ac5");
		
		FieldLabel descLabel = createFieldLabel(nodeDescriptionField, RpsComponentNode.getUIConsts().nodeDescription());
		container.add(descLabel, new MarginData(10, 0, 0, 0));

		usernameField = new TextField();
		usernameField.ensureDebugId("de17f248-ce14-48b9-abf3-b884c7394b65");
		// User name is pre-filled from the global default; the password is filled in below only
		// when a global default password exists.
		usernameField.setValue(UIContext.getGlobalDefaultUser());
		usernameField.setAllowBlank(false);
		usernameField.setData("text", "Administrator privilege is required");
		// The user name must be non-blank and also pass UserNameValidator.
		usernameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));

		FieldLabel usernameLabel = createFieldLabel(usernameField, RpsComponentNode.getCommonConstants().username());
		container.add(usernameLabel, new MarginData(10, 0, 0, 0));

		passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("24ad3048-e9b1-4cc6-8c6c-953433586544");
		if (UIContext.hasGlobalDefaultPassword()) {
			passwordField.setValue(UIContext.getGlobalDefaultPassword());
		}
		FieldLabel passwordLabel = createFieldLabel(passwordField, RpsComponentNode.getCommonConstants().password());
		container.add(passwordLabel, new MarginData(10, 0, 0, 0));
		
		// Manual port starts at 8014 and is hidden with its label. validate() still checks it, so
		// clearing it would block OK even while it is hidden.
		manPort = new IntegerField();
		manPort.ensureDebugId("24ad3048-e9b1-4dc6-8c6c-953433586544");
		manPort.setValue(8014);
		manPort.setVisible(false);
		portLabel = createFieldLabel(manPort, RpsComponentNode.getCommonConstants().port());
		portLabel.setVisible(false);
		container.add(portLabel,new MarginData(10, 0, 0, 0));

		manProtocol = new StringComboBox();
		manProtocol.ensureDebugId("24ad7595-e9b1-4cc6-8c6c-953433586544");
		// TriggerAction.ALL lists every entry when the trigger is clicked; with editing off, only
		// HTTP or HTTPS can be chosen.
		manProtocol.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		manProtocol.add("HTTP");
		manProtocol.add("HTTPS");
		// Starts at index 0 (HTTP); onOKClicked maps index 0 to Protocol.Http and any other index
		// to Https.
		manProtocol.setValue(manProtocol.getStore().get(0));
		manProtocol.setEditable(false);
		manProtocol.setVisible(false);
		
		protocolLabel = createFieldLabel(manProtocol, RpsComponentNode.getCommonConstants().protocol());
		protocolLabel.setVisible(false);
		container.add(protocolLabel, new MarginData(10, 0, 0, 0));
		
		container.add(Gxt3Factory.createText(RpsComponentNode.getUIConsts().loginUsernameExample()),
				new MarginData(10, 0, 0, 0));

		// Empty at first; the scan methods later fill it with the d2d table.
		fieldSet = new FieldSet();
		fieldSet.ensureDebugId("1c7650a7-c3b2-49d6-8b6e-728043c5e678");
		fieldSet.setHeadingHtml(RpsComponentNode.getUIConsts().apinstalled());
		fieldSet.setVisible(false);
		container.add(fieldSet, new MarginData(10, 0, 0, 0));

		return container;
	}

	/**
	 * Results are joined with short-circuit &&. Example: checkbox checked and port field blank
	 * makes d2dPortField.validate() false, so manPort, name and user are not validated and get no
	 * error markers in that pass.
	 */
	private boolean validate() {
		boolean result = true;
		if (d2dCheckBox != null && d2dCheckBox.getValue()) {
			result = result && d2dPortField.validate();
		}

		// manPort is checked in every mode, even while hidden.
		result = result && manPort.validate();

		return result && nodeNameField.validate() && usernameField.validate();
	}

	private void addButtons() {
		validateButton = new TextButton(RpsComponentNode.getUIConsts().validate());
		validateButton.ensureDebugId("0b5c41c9-f4b7-43e5-90d6-d2915dc2a075");
		// Hidden from the start; only its select handler and the text change in
		// populateUIWithNodeDetail refer to it.
		validateButton.setVisible(false);
		validateButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				retrieveNodeInformation();
			}
		});

		okButton = new TextButton(RpsComponentNode.getCommonConstants().ok());
		okButton.ensureDebugId("ddba04cd-f4a2-4ab7-90df-529cb49c3fe5");
		okButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// OK runs the localhost check first, not onOKClicked directly.
				checkLocalHost();
			}
		});

		TextButton cancelButton = new TextButton(RpsComponentNode.getCommonConstants().cancel());
		cancelButton.ensureDebugId("83288f98-33c8-424e-a9c8-265b9cb0c709");
		cancelButton.addStyleName("ca-tertiaryText");
		cancelButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				hide();
			}
		});
		
		TextButton helpButton = new TextButton(LibraryContext.getCurrent().getConstants().helpTooltip());
		helpButton.ensureDebugId("752d6bc0-22ea-4aa5-8578-cb6bd9725fa8");
		helpButton.addStyleName("ca-tertiaryText");
		helpButton.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// The help topic follows the mode: the update help topic or the add help topic.
				if (isUpdateMode) {
					OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getRpsUpdateNodeHelp());
				} else {
					OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getAutoManagedNodeWindowHelp());
				}
			}
		});

		// Help goes first and a FillToolItem follows it, so Help sits on the left and Validate, OK
		// and Cancel are pushed to the right in that order.
		setButtonAlign(BoxLayoutPack.START);
		addButton(helpButton);
		getButtonBar().add(new FillToolItem());
		addButton(validateButton);
		addButton(okButton);
		addButton(cancelButton);
	}

	protected void onClickOk() {
		// Decides whether the last scan can be reused. Example: "hostA" was queried and the field
		// now reads "HOSTA". The name counts as unchanged, so if the registry read failed or the
		// scan found nothing installed, registration starts at once. Otherwise, including when
		// nodeInfo is still null, the node is queried again.
		boolean isHostnameUnchanged = currentHostname.equalsIgnoreCase(nodeNameField.getValue());
		if(isHostnameUnchanged){
			if(failedReadRemoteRegistry || (nodeInfo!=null && !nodeInfo.isRPSInstalled())){
				onOKClicked();
			}else{
				retrieveNodeInformation();
			}
		}else{
			retrieveNodeInformation();
		}
	}
	
	protected void checkLocalHost() {
		// Invalid input stops here and nothing is masked.
		if (!validate())
			return;
		// Loopback names are offered to be replaced by the application's own host name; choosing
		// No leaves the window open and unchanged.
		if (nodeNameField.getValue().equalsIgnoreCase("localhost")
				|| nodeNameField.getValue().equalsIgnoreCase("127.0.0.1")) {
			String message = RpsComponentNode.getUimessages().locahostIsInput(
					LibraryContext.getCurrent().getAppInfo().getAppHostName());
			Gxt3Factory.showConfirmMessageBox(RpsComponentNode.getCommonConstants().warning(), message,
					new DialogHideHandler() {
						@Override
						public void onDialogHide(DialogHideEvent event) {
							if (event.getHideButton() == PredefinedButton.YES) {
								// The name is replaced before onClickOk, so the real host name is
								// compared against currentHostname and sent to the service.
								nodeNameField.setValue(LibraryContext.getCurrent().getAppInfo().getAppHostName());
								onClickOk();
							}
						}
					});
		} else {
			onClickOk();
		}
	}

	protected void onOKClicked() {
		// Validated again because the query callbacks call this method directly, not only through
		// checkLocalHost.
		if (!validate())
			return;
		mask(isUpdateMode ? RpsComponentNode.getUIConsts().updatingNode()
				: RpsComponentNode.getUIConsts().addingNode());
		final NodeRegistrationInfo registreationNode = new NodeRegistrationInfo();
		registreationNode.setNodeName(nodeNameField.getValue());
		registreationNode.setNodeDescription( nodeDescriptionField.getValue());
		registreationNode.setUsername(usernameField.getValue());
		registreationNode.setPassword(passwordField.getValue());
		// The registry was read: the server's nodeInfo is sent, and the d2d settings are added
		// only when the scan reported the component installed.
		if (!failedReadRemoteRegistry) {
			registreationNode.setNodeInfo(nodeInfo);

			if (nodeInfo.isRPSInstalled()) {
				registreationNode.setRegisterD2D(nodeInfo.isRPSInstalled() ? d2dCheckBox.getValue() : false);
				registreationNode.setD2dPort(d2dPortField.getValue());
				registreationNode.setD2dProtocol(d2dHttpsCheckBox.getValue()?Protocol.Https:Protocol.Http);
			}

			// The caroot credentials are the same as the login entered in the form.
			registreationNode.setCarootUsername(usernameField.getValue());
			registreationNode.setCarootPassword(passwordField.getValue());
		} else {
			// The registry was not read, so a new nodeInfo is built from the checkboxes. Example:
			// checkbox checked, port field empty, HTTPS unchecked gives RPSInstalled true, port
			// 8014 and Protocol.Http. The line after the block then sets RPSInstalled to the
			// checkbox value again.
			nodeInfo = new RemoteNodeInfo();
			if (d2dCheckBox != null && d2dCheckBox.getValue()) {
				int d2dPortNumber = 8014;
				if (d2dPortField != null && d2dPortField.getValue() != null) {
					d2dPortNumber = d2dPortField.getValue();
				}
				
				Protocol d2DProtocol = Protocol.Http;
				if (d2dHttpsCheckBox != null && d2dHttpsCheckBox.getValue()) {
					d2DProtocol = Protocol.Https;
				}
				
				nodeInfo.setRPSInstalled(true);
				nodeInfo.setD2DPortNumber(d2dPortNumber);
				nodeInfo.setD2DProtocol(d2DProtocol);
			}
			nodeInfo.setRPSInstalled(d2dCheckBox.getValue());
			
			registreationNode.setRegisterD2D(d2dCheckBox.getValue());
			registreationNode.setD2dPort(d2dPortField.getValue());
			registreationNode.setD2dProtocol(d2dHttpsCheckBox.getValue()?Protocol.Https:Protocol.Http);
			// The authentication mode is set only on this path.
			if (windowsAuthenticationFlag) {
				registreationNode.setAbAuthMode(ABFuncAuthMode.WINDOWS);
			} else {
				registreationNode.setAbAuthMode(ABFuncAuthMode.AR_CSERVE);
			}
			registreationNode.setNodeInfo(nodeInfo);
		}

		// In update mode the id is set here. After a manual-input request, the manual port and
		// protocol replace whatever d2d values the steps above chose.
		if (isUpdateMode) {
			registreationNode.setId(hostID);
			if(manuallyInput) {
				registreationNode.setD2dPort(manPort.getValue());
				Protocol selected;
				if (manProtocol.getSelectedIndex() == 0) {
					selected = Protocol.Http;
				} else {
					selected = Protocol.Https;
				}
				registreationNode.setD2dProtocol(selected);
			}
			
			nodeService.updateNode(failedReadRemoteRegistry, registreationNode, false,
					new BaseAsyncCallback<BusinessLogicException[]>() {

						@Override
						public void onFailure(Throwable caught) {
							// A failure without a business code (transport, server status) is
							// reported and the window stays open for another try.
							if (!(caught instanceof BusinessLogicException)) {
								super.onFailure(caught);
								unmask();
								return;
							}
							BusinessLogicException exception = (BusinessLogicException)caught;
							// The first time one of these codes arrives, the manual port and
							// protocol rows are shown and the window is unmasked so the user can
							// fill them in and press OK again. If the code comes back while
							// manuallyInput is already true, it is reported as an ordinary error.
							if("12884901908".equals(exception.getErrorCode()) || "12884901933".equals(exception.getErrorCode())) {
								if(manuallyInput) {
									unmask();
									super.onFailure(caught);
									return;
								}
								
								manuallyInput = true;
								manProtocol.setVisible(true);
								protocolLabel.setVisible(true);
								manPort.setVisible(true);
								portLabel.setVisible(true);
								forceLayout();
								unmask();
								return;
							}else if("12884901905".equals(exception.getErrorCode())){
								String addtioninfo = exception.getAddtionInfo();
								String message = ComponentNode.getUimessages().forceManageIt(addtioninfo);
								Gxt3Factory.showConfirmMessageBox(message, new DialogHideHandler(){
									@Override
									public void onDialogHide(DialogHideEvent event) {
										if(event.getHideButton() == PredefinedButton.YES){
											nodeService.markNodeAsManaged(registreationNode,true,new BaseAsyncCallback<Void>(){
												@Override
												public void onSuccess(Void result) {
													unmask();
													hide();
													NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(-1);
													NodeManager.getInstance().fireRequireNodesRefreshEvent();
													Gxt3Factory.showInfoMessageBox(RpsComponentNode.getUIConsts().updateNodeSucc());
												}
												
												@Override
												public void onFailure(Throwable caught) {
													super.onFailure(caught);
													unmask();
												}
											});
										} else {
											unmask();
											hide();
										}
									}
								});
							} else {
								super.onFailure(caught);
								unmask();
							}
						}

						@Override
						public void onSuccess(BusinessLogicException[] result) {
							unmask();
							hide();
							NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(-1);
							NodeManager.getInstance().fireRequireNodesRefreshEvent();
							if (result[0] != null || result[1] != null) {
								WarningMessageWindow window = new WarningMessageWindow(result);
								window.ensureDebugId("66f958a3-4673-4ccb-82c4-762eab1e8d7a");
								window.setModal(true);
								window.show();
							} else {
								Gxt3Factory.showInfoMessageBox(RpsComponentNode.getCommonConstants().confirm(),
										RpsComponentNode.getUIConsts().updateNodeSucc());
							}
						}
					});
		} else {
			// isByDefaultValue is true only after a query returned null in add mode; both branches
			// call registerNode but handle failures differently.
			if (!isByDefaultValue) {
				
				nodeService.registerNode(failedReadRemoteRegistry,registreationNode, new BaseAsyncCallback<RegistrationNodeResult>() {
					@Override
					public void onFailure(Throwable caught) {
						// cfmForceManageIt handles every failure here, including unmasking.
						cfmForceManageIt(caught,registreationNode);
					}

					@Override
					public void onSuccess(RegistrationNodeResult registrationResult) {
						unmask();
						hide();
						// The two message strings become a pair of BusinessLogicException objects,
						// each with the error code at the same index of getErrorCodes2. Example:
						// {null, "msg"} leaves entry 0 null, so the window shows only the heading
						// line and the manageABFailed line.
						String[] result = registrationResult.getErrorCodes();
						if (result[0] != null || result[1] != null) {
							BusinessLogicException[] exceptions = new BusinessLogicException[2];
							if(result[0] != null) {
								exceptions[0] = new BusinessLogicException();
								exceptions[0].setDisplayMessage(result[0]);
								exceptions[0].setErrorCode(registrationResult.getErrorCodes2()[0]);
							}
							
							if(result[1] != null) {
								exceptions[1] = new BusinessLogicException();
								exceptions[1].setDisplayMessage(result[1]);
								exceptions[1].setErrorCode(registrationResult.getErrorCodes2()[1]);
							}
							
							WarningMessageWindow window = new WarningMessageWindow(exceptions);
							window.ensureDebugId("70da3947-93cf-409d-8d18-8580052d009d");
							window.setModal(true);
							window.show();
						} else {						
							Gxt3Factory.showInfoMessageBox(RpsComponentNode.getCommonConstants().confirm(),
									RpsComponentNode.getUIConsts().addNodeSucc());
							NodeGroupTreeModel allGroups = new NodeGroupTreeModel();
							allGroups.setName(RpsComponentNode.getUIConsts().nodeGroupViewAllGroups());
							allGroups.setId(-1);
							allGroups.setType(-1);
						}
						// Node views refresh on both outcomes.
						NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(-1);
						NodeManager.getInstance().fireRequireNodesRefreshEvent();
					}
				});
			} else {
				// Reached automatically when the query returned null: the callback built the
				// checked default table and called onOKClicked with no user input in between.
				nodeService.registerNode(failedReadRemoteRegistry,registreationNode,new BaseAsyncCallback<RegistrationNodeResult>() {
					@Override
					public void onFailure(Throwable caught) {
						if (!(caught instanceof BusinessLogicException)) {
							super.onFailure(caught);
							unmask();
							return;
						}
						// For these three codes the default-mode table and warning are hidden and
						// default mode is dropped. A later OK with the same name then goes
						// straight to onOKClicked (failedReadRemoteRegistry is still true) and
						// takes the first registerNode branch.
						if("12884901894".equals(((BusinessLogicException)caught).getErrorCode())
								||"8589934594".equals(((BusinessLogicException)caught).getErrorCode())
								||"8589934593".equals(((BusinessLogicException)caught).getErrorCode())){
							warningText.setVisible(false);
							fieldSet.setVisible(false);
							forceLayout();
							isByDefaultValue = false;
							
							super.onFailure(caught);
							unmask();
							return;
						}

						// Order matters: cfmForceManageIt runs while isByDefaultValue is still
						// true, so codes it does not take over are not reported there. Default
						// mode is dropped afterwards and the d2d table is rebuilt unchecked so the
						// user can pick settings for another try.
						cfmForceManageIt(caught,registreationNode);
						isByDefaultValue = false;
						unmask();
						
						updateScanResultInfoWhenRemoteRegistryFailed();
						// Code 12884901905 is the take-over case that cfmForceManageIt handles, so
						// the "can't reach node" line is not shown for it.
						if(!"12884901905".equals(((BusinessLogicException)caught).getErrorCode())){
							warningField.setVisible(true);
							emptyLine.setVisible(true);
						}
					}

					@Override
					public void onSuccess(RegistrationNodeResult registrationResult) {
						unmask();
						hide();
						String[] result = registrationResult.getErrorCodes();
						if (result[0] != null || result[1] != null) {
							BusinessLogicException[] exceptions = new BusinessLogicException[2];
							if(result[0] != null) {
								exceptions[0] = new BusinessLogicException();
								exceptions[0].setDisplayMessage(result[0]);
								exceptions[0].setErrorCode(registrationResult.getErrorCodes2()[0]);
							}
							
							if(result[1] != null) {
								exceptions[1] = new BusinessLogicException();
								exceptions[1].setDisplayMessage(result[1]);
								exceptions[1].setErrorCode(registrationResult.getErrorCodes2()[1]);
							}
							
							WarningMessageWindow window = new WarningMessageWindow(exceptions);
							window.ensureDebugId("e38fcfee-ee58-4f9d-aa9c-c24bbb028de0");
							window.setModal(true);
							window.show();
						} else {	
							Gxt3Factory.showInfoMessageBox(RpsComponentNode.getCommonConstants().confirm(),
									RpsComponentNode.getUIConsts().addNodeSucc());
							NodeGroupTreeModel allGroups = new NodeGroupTreeModel();
							allGroups.setName(RpsComponentNode.getUIConsts().nodeGroupViewAllGroups());
							allGroups.setId(-1);
							allGroups.setType(-1);
						}
						NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(-1);
						NodeManager.getInstance().fireRequireNodesRefreshEvent();
					}
				});
			}
		}
	}

	/**
	 * Second-chance handling for a failed register call. Two error codes mean the node can be
	 * taken over, so markNodeAsManaged is called with true. Throwables that are not
	 * BusinessLogicException are shown and unmask the window.
	 */
	protected void cfmForceManageIt(Throwable caught, final NodeRegistrationInfo registreationNode) {
		// A successful take-over closes the window, refreshes both node views and shows the add or
		// update success message that fits the mode.
		if (caught instanceof BusinessLogicException) {
			BusinessLogicException exception = ((BusinessLogicException) caught);
			if ("12884901905".equals(exception.getErrorCode()) || "21474836485".equals(exception.getErrorCode())) {
				nodeService.markNodeAsManaged(registreationNode,true,new BaseAsyncCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						unmask();
						hide();
						NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(-1);
						NodeManager.getInstance().fireRequireNodesRefreshEvent();
						if (isUpdateMode) {
							Gxt3Factory.displayInfo(RpsComponentNode.getCommonConstants().information(),
									RpsComponentNode.getUIConsts().updateNodeSucc());
						} else {
							Gxt3Factory.displayInfo(RpsComponentNode.getCommonConstants().information(),
									RpsComponentNode.getUIConsts().addNodeSucc());
						}

					}

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						unmask();
					}
				});
			} else {
				// Outside default mode, code 60129542145 in add mode asks whether to add the node
				// unmanaged; every other code is reported and the window unmasked.
				if (!isByDefaultValue) {
					if ("60129542145".equals(((BusinessLogicException) caught).getErrorCode()) && !isUpdateMode) {
						
						Gxt3Factory.showConfirmMessageBox(RpsComponentNode.getCommonConstants().warning(),
								RpsComponentNode.getUimessages().addUnmanagedNode(), new DialogHideHandler() {
									@Override
									public void onDialogHide(DialogHideEvent event) {
										if (event.getHideButton() == PredefinedButton.YES) {
											// The retry registers without d2d. The table rebuild
											// resets d2dCheckBox to false before onOKClicked reads
											// it, and onOKClicked masks the window again.
											mask();
											updateScanResultInfoWhenRemoteRegistryFailed();
											onOKClicked();
										} else {
											hide();
										}
									}
								});
					} else {
						// A fresh BaseAsyncCallback is used only for its standard failure report.
						BaseAsyncCallback<Void> baseCallback = new BaseAsyncCallback<Void>();
						baseCallback.onFailure(caught);
						unmask();
					}
				} else {
					// In default mode only code 12884901894 is reported here; it hides the d2d
					// table before reporting.
					if("12884901894".equals(((BusinessLogicException)caught).getErrorCode())){
						BaseAsyncCallback<Void> baseCallback = new BaseAsyncCallback<Void>();
						fieldSet.setVisible(false);
						forceLayout();
						baseCallback.onFailure(caught);
						unmask();
					}
				}
			}
		} else {
			new BaseAsyncCallback<Void>().onFailure(caught);
			unmask();
		}
	}

	/**
	 * Builds a three-row table: the d2d checkbox across both columns, then a port row and a "use
	 * HTTPS" row. The checkbox starts unchecked, so the port (reset to 8014) and HTTPS controls
	 * start disabled. OK is enabled and the table replaces the fieldSet content.
	 */
	protected void updateScanResultInfoWhenRemoteRegistryFailed() {
		FlexTable table = new FlexTable();
		table.ensureDebugId("caa6572f-e85f-4837-b8de-eaa42e1efea9");
		table.setCellSpacing(4);
		table.setWidth("100%");
		// A new FlexTable has zero rows, and each setWidget at getRowCount() adds the next row, so
		// the widgets land in rows 0, 1 and 2.
		int row = table.getRowCount();

		{
			row = table.getRowCount();
			d2dCheckBox.ensureDebugId("3a977ebb-60b2-47c9-b775-e4e7c2a39b14");
			d2dCheckBox.setBoxLabel(RpsComponentNode.getUIConsts().manageD2D());
			d2dCheckBox.setToolTip(RpsComponentNode.getUIConsts().checkRPSToolTip());
			d2dCheckBox.setValue(false);
			// Port and HTTPS stay enabled only while the checkbox is checked.
			d2dCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

				@Override
				public void onValueChange(ValueChangeEvent<Boolean> event) {
					d2dPortField.setEnabled(d2dCheckBox.getValue());
					d2dHttpsCheckBox.setEnabled(d2dCheckBox.getValue());
				}
			});

			table.setWidget(row, 0, d2dCheckBox);
			table.getFlexCellFormatter().setColSpan(row, 0, 2);

			// port field
			row = table.getRowCount();
			table.setWidget(row, 0, new Label(RpsComponentNode.getUIConsts().port()));
			d2dPortField.ensureDebugId("bee9385c-9ae4-458f-a7e9-ebbafdcd8f4c");
			d2dPortField.setValue(8014);
			d2dPortField.setVisible(true);
			d2dPortField.setEnabled(d2dCheckBox.getValue());
			d2dPortField.setAllowBlank(false);
			d2dPortField.setWidth(170);
			table.setWidget(row, 1, d2dPortField);

			// Labels in the port and HTTPS rows are indented 20 pixels so they read as children of
			// the checkbox row.
			table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20.0, Unit.PX);
			table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
			table.getFlexCellFormatter().setWidth(row, 0, "40%");

			// use https protocol
			row = table.getRowCount();

			table.setWidget(row, 0, new Label(RpsComponentNode.getUIConsts().useHttps()));
			
			d2dHttpsCheckBox.ensureDebugId("f469d79d-54c2-4ef1-b844-d9dada63f74b");
			d2dHttpsCheckBox.setEnabled(d2dCheckBox.getValue());
			table.setWidget(row, 1, d2dHttpsCheckBox);
			table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20.0, Unit.PX);
			table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		}

		// Nothing is appended to the buffer here, so the branch below hides warningText.
		StringBuffer warningMessage = new StringBuffer();
		if (warningMessage.length() == 0) {
			warningText.setVisible(false);
		} else {
			warningText.setVisible(true);
			warningText.setTitle(new HTML(warningMessage.toString()));
		}
		okButton.setEnabled(true);

		// Clearing first keeps repeated calls from stacking tables in the field set.
		fieldSet.clear();
		fieldSet.add(table);
		forceLayout();
	}

	/**
	 * Same three-row table as the method above, but with the checkbox checked, so port and HTTPS
	 * start enabled. In add mode it also turns on isByDefaultValue, which routes the following
	 * onOKClicked to the default-value registerNode branch.
	 */
	protected void updateScanResultInfoWhenRemoteRegistryFailedByDefaultValue() {
		FlexTable table = new FlexTable();
		table.ensureDebugId("caa6572f-e85f-4837-b8de-eaa42e1efea9");
		table.setCellSpacing(4);
		table.setWidth("100%");
		int row = table.getRowCount();

		{
			row = table.getRowCount();
			d2dCheckBox.ensureDebugId("3a977ebb-60b2-47c9-b775-e4e7c2a39b14");
			d2dCheckBox.setBoxLabel(RpsComponentNode.getUIConsts().manageD2D());
			d2dCheckBox.setToolTip(RpsComponentNode.getUIConsts().checkRPSToolTip());
			d2dCheckBox.setValue(true);
			d2dCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

				@Override
				public void onValueChange(ValueChangeEvent<Boolean> event) {
					d2dPortField.setEnabled(d2dCheckBox.getValue());
					d2dHttpsCheckBox.setEnabled(d2dCheckBox.getValue());
				}
			});

			table.setWidget(row, 0, d2dCheckBox);
			table.getFlexCellFormatter().setColSpan(row, 0, 2);

			// port field
			row = table.getRowCount();
			table.setWidget(row, 0, new Label(RpsComponentNode.getUIConsts().port()));
			d2dPortField.ensureDebugId("bee9385c-9ae4-458f-a7e9-ebbafdcd8f4c");
			d2dPortField.setValue(8014);
			d2dPortField.setVisible(true);
			d2dPortField.setEnabled(d2dCheckBox.getValue());
			d2dPortField.setAllowBlank(false);
			d2dPortField.setWidth(170);
			table.setWidget(row, 1, d2dPortField);
			table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20.0, Unit.PX);
			table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
			table.getFlexCellFormatter().setWidth(row, 0, "40%");
			
			
			row = table.getRowCount();

			table.setWidget(row, 0, new Label(RpsComponentNode.getUIConsts().useHttps()));
			
			d2dHttpsCheckBox.ensureDebugId("f469d79d-54c2-4ef1-b844-d9dada63f74b");
			d2dHttpsCheckBox.setEnabled(d2dCheckBox.getValue());
			table.setWidget(row, 1, d2dHttpsCheckBox);
			table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20.0, Unit.PX);
			table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		}

		StringBuffer warningMessage = new StringBuffer();

		if (warningMessage.length() == 0) {
			warningText.setVisible(false);
		} else {
			warningText.setVisible(true);
			warningText.setTitle(new HTML(warningMessage.toString()));
		}

		okButton.setEnabled(true);

		fieldSet.clear();
		fieldSet.add(table);
		forceLayout();
		// Update mode never enters default-value mode.
		if (!isUpdateMode) {
			isByDefaultValue = true;
		}
	}

	/**
	 * Builds the table after a successful scan. d2d rows appear only when the scan reports the
	 * component installed, and the checkbox label carries the scanned major.minor version.
	 */
	private void updateScanResultInfo() {
		FlexTable table = new FlexTable();
		table.ensureDebugId("caa6572f-e85f-4837-b8de-eaa42e1efea9");
		table.setCellSpacing(4);
		table.setWidth("100%");
		int row = table.getRowCount();

		if (nodeInfo.isRPSInstalled()) {
			row = table.getRowCount();
			d2dCheckBox.ensureDebugId("3a977ebb-60b2-47c9-b775-e4e7c2a39b14");
			d2dCheckBox.setBoxLabel(RpsComponentNode.getUIConsts().manageD2D() + " ("
					+ nodeInfo.getD2DMajorVersion() + "." + nodeInfo.getD2DMinorVersion() + ")");

			// Only update mode lets the checkbox toggle the port and HTTPS controls; in add mode
			// they show the scanned values without allowing edits.
			if (isUpdateMode) {
				d2dCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
					@Override
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						d2dPortField.setEnabled(d2dCheckBox.getValue());
						d2dHttpsCheckBox.setEnabled(d2dCheckBox.getValue());
					}
				});
			}

			table.setWidget(row, 0, d2dCheckBox);
			table.getFlexCellFormatter().setColSpan(row, 0, 2);

			// Update mode gets an editable port, and the scanned port is also copied into manPort
			// so the manual fields start from it.
			if (isUpdateMode) {
				// port field
				row = table.getRowCount();
				table.setWidget(row, 0, new Label(RpsComponentNode.getUIConsts().port()));
				d2dPortField.setValue(nodeInfo.getD2DPortNumber());
				manPort.setValue(nodeInfo.getD2DPortNumber());
				d2dPortField.setVisible(true);
				d2dPortField.setEnabled(d2dCheckBox.getValue());
				d2dPortField.setAllowBlank(false);
				d2dPortField.setWidth(170);
				table.setWidget(row, 1, d2dPortField);
				table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20.0, Unit.PX);
				table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
				table.getFlexCellFormatter().setWidth(row, 0, "40%");
			} else {
				row = table.getRowCount();
				table.setWidget(row, 0, new Label(""));
				d2dPortField.setValue(nodeInfo.getD2DPortNumber());
				d2dPortField.setVisible(false);
				d2dPortField.setAllowBlank(false);
				table.setWidget(row, 1, d2dPortField);
				table.getFlexCellFormatter().getElement(row, 0).getStyle().setDisplay(Display.NONE);
				table.getFlexCellFormatter().getElement(row, 1).getStyle().setDisplay(Display.NONE);

				// port number
				row = table.getRowCount();
				table.setWidget(row, 0, new Label(RpsComponentNode.getUIConsts().port()));
				table.setWidget(row, 1, new Label("" + nodeInfo.getD2DPortNumber()));
				table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20.0, Unit.PX);
				table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
				table.getFlexCellFormatter().setWidth(row, 0, "40%");
			}

			// use https protocol
			row = table.getRowCount();

			table.setWidget(row, 0, new Label(RpsComponentNode.getUIConsts().useHttps()));
			
			d2dHttpsCheckBox.ensureDebugId("f469d79d-54c2-4ef1-b844-d9dada63f74b");
			// HTTPS can be edited only in update mode while the checkbox is checked. Its value and
			// manProtocol both mirror the scanned protocol: store index 1 for Https, index 0
			// otherwise.
			d2dHttpsCheckBox.setEnabled(d2dCheckBox.getValue() && isUpdateMode);
			d2dHttpsCheckBox.setValue(nodeInfo.getD2DProtocol() == Protocol.Https);
			
			if(nodeInfo.getD2DProtocol() == Protocol.Https) {
				manProtocol.setValue(manProtocol.getStore().get(1));
			} else {
				manProtocol.setValue(manProtocol.getStore().get(0));
			}
			
			table.setWidget(row, 1, d2dHttpsCheckBox);
			table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20.0, Unit.PX);
			table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		}

		StringBuffer warningMessage = new StringBuffer();
		// When nothing is installed, a warning goes through appendHTMLWarningMessage, which may
		// leave the buffer empty; otherwise the checkbox is checked and enabled.
		if (!nodeInfo.isRPSInstalled())
			appendHTMLWarningMessage(warningMessage, RpsComponentNode.getUIConsts().noD2DOrAB());
		else {
			// checkbox
			d2dCheckBox.setValue(true);
			d2dCheckBox.enable();
		}

		if (warningMessage.length() == 0) {
			warningText.setVisible(false);
		} else {
			warningText.setVisible(true);
			warningText.setTitle(new HTML(warningMessage.toString()));
		}

		// OK is enabled here only in update mode; in add mode the query callback enables it.
		if (isUpdateMode) {
			okButton.setEnabled(true);
		}

		fieldSet.clear();
		fieldSet.add(table);
		forceLayout();
	}

	private void populateUIWithNodeDetail(RpsNode nodeDetailResult) {
		// A null detail leaves the defaults the form was built with.
		if (nodeDetailResult == null) {
			return;
		}
		nodeNameField.setValue(nodeDetailResult.getNode_name());
		nodeDescriptionField.setValue(nodeDetailResult.getNode_description());
		usernameField.setValue(nodeDetailResult.getUsername());
		passwordField.setValue(nodeDetailResult.getPassword());
		validateButton.setText(RpsComponentNode.getUIConsts().unInfo());
		okButton.enable();
	}

	/**
	 * Handles the result of updateRemoteNodeInfo and either prepares the form for the user or
	 * starts registration itself.
	 */
	protected class QueryRemoteNodeInfoCallback extends BaseAsyncCallback<RemoteNodeInfo> {

		@Override
		public void onFailure(Throwable caught) {
			// Every failure is reported first, and failedReadRemoteRegistry starts from false.
			super.onFailure(caught);
			unmask();
			failedReadRemoteRegistry = false;

			if (caught instanceof BusinessLogicException) {
				BusinessLogicException exception = (BusinessLogicException) caught;
				// In add mode this code means the registry could not be read: an empty nodeInfo
				// and the unchecked table let the user choose d2d settings. The next OK with the
				// same name goes straight to onOKClicked. Update mode keeps the flag false.
				if ("12884901900".equals(exception.getErrorCode())) {
					if (!isUpdateMode) {
						failedReadRemoteRegistry = true;
						nodeInfo = new RemoteNodeInfo();
						updateScanResultInfoWhenRemoteRegistryFailed();
						okButton.setText(RpsComponentNode.getCommonConstants().ok());
						return;
					}
				}
			}
		}

		@Override
		public void onSuccess(RemoteNodeInfo result) {
			// A null result builds the checked default table and registers at once. The window is
			// not unmasked here, so it stays masked while onOKClicked masks it again for
			// registration.
			if (result == null) {
				failedReadRemoteRegistry = true;
				nodeInfo = new RemoteNodeInfo();
				updateScanResultInfoWhenRemoteRegistryFailedByDefaultValue();
				okButton.setText(RpsComponentNode.getCommonConstants().ok());
				onOKClicked();
				return;
			}
			
			// Normal result: the scan is stored and shown.
			unmask();
			failedReadRemoteRegistry = false;
			okButton.enable();
			nodeInfo = result;
			updateScanResultInfo();
			okButton.setText(RpsComponentNode.getCommonConstants().ok());
			// When the component is installed, registration follows at once. Otherwise the warning
			// stays up and the user presses OK again, which onClickOk sends to onOKClicked because
			// the name is unchanged and nodeInfo reports nothing installed.
			if (result.isRPSInstalled()) {
				onOKClicked();
			}
		}
	}

	/**
	 * Shows the two registration messages. It uses the outer window's isUpdateMode for its lead-in
	 * text and needs an array of at least two entries.
	 */
	class WarningMessageWindow extends Window {
		public WarningMessageWindow(BusinessLogicException[] exceptions) {
			boolean isCantAddError = false;
			// When entry 0 carries code 12884901925, the heading becomes "error", entry 0 is
			// styled as an error and the lead-in label is left out.
			if(exceptions[0] != null && "12884901925".equals(exceptions[0].getErrorCode()))
				isCantAddError = true;
			
			setHeadingHtml(isCantAddError ? RpsComponentNode.getCommonConstants().error():RpsComponentNode.getCommonConstants().warning());
			setWidth(500);
			FlexTable table = new FlexTable();
			table.setCellSpacing(4);
			table.setWidth("100%");
			table.getElement().getStyle().setPadding(6.0, Unit.PX);

			if(!isCantAddError) {
				Label label = isUpdateMode ? new Label(
						RpsComponentNode.getUIConsts().nuWithError()) : new Label(
						RpsComponentNode.getUIConsts().naWithError());
				table.setWidget(table.getRowCount(), 0, label);
			}

			// Each non-null entry that has a display message gets its own line: entry 0 is
			// prefixed with manageD2DFailed and entry 1 with manageABFailed.
			if(exceptions[0] != null && exceptions[0].getDisplayMessage() != null) {
				InstructionText text = new InstructionText(isCantAddError ? TextType.Error:
					TextType.Warning);
				text.setTitle(new Label(RpsComponentNode
						.getUIConsts().manageD2DFailed() + exceptions[0].getDisplayMessage()));
				table.setWidget(table.getRowCount(), 0, text);
			}

			if(exceptions[1] != null && exceptions[1].getDisplayMessage() != null) {
				InstructionText text = new InstructionText(TextType.Warning);
				text.setTitle(new Label(RpsComponentNode
						.getUIConsts().manageABFailed() + exceptions[1].getDisplayMessage()));
				table.setWidget(table.getRowCount(), 0, text);
			}

			setWidget(table);

			// This local button hides the outer okButton field, and it closes only this message
			// window.
			TextButton okButton = new TextButton(RpsComponentNode.getCommonConstants().ok());
			okButton.ensureDebugId("e20f8329-cb7d-46dd-9355-a649f5cf05a3");
            okButton.addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(SelectEvent event) {
					   hide();
				}
            	
            });
            addButton(okButton);
		}
		@Override
		protected void onKeyPress(Event event) {
			super.onKeyPress(event);
			// Enter closes the message window as OK does.
			if (KeyCodes.KEY_ENTER == event.getKeyCode()) {
				hide();
			}
		}
	}

	/*************************** Help Method **************************************/
	public void appendHTMLWarningMessage(StringBuffer buffer, String message) {
		// Nothing is added when the application type is vShpereManager. Messages are joined with
		// <br>: buffer "A" plus message "B" gives "A<br>B", and an empty buffer gets just "B".
		EdgeApplicationType type = LibraryContext.getCurrent().getApplicationType();
		if (type == EdgeApplicationType.vShpereManager) {
			return;
		}
		if (buffer.length() > 0) {
			buffer.append("<br>");
		}
		buffer.append(message);
	}

	/**
	 * Only the name and user are checked here, not the ports; if either fails, nothing is masked
	 * or sent. The trimmed name is written back so the request and currentHostname use it.
	 * currentHostname is set before the call, so after a failed query with the same name onClickOk
	 * still queries again because nodeInfo is null.
	 */
	protected void retrieveNodeInformation(BaseAsyncCallback<RemoteNodeInfo> callback) {

		if (nodeNameField.validate() && usernameField.validate()) {

			nodeNameField.setValue( nodeNameField.getValue().trim());
			warningText.setVisible(false);
			forceLayout();
			mask(RpsComponentNode.getUIConsts().validatingNode());
			currentHostname = nodeNameField.getValue();
			nodeService.updateRemoteNodeInfo(hostID, nodeNameField.getValue(),
					usernameField.getValue(), passwordField.getValue(), callback);
		}
	}

	/**
	 * Uses the standard scan callback, which may continue into onOKClicked.
	 */
	protected void retrieveNodeInformation() {
		retrieveNodeInformation(new QueryRemoteNodeInfoCallback());
	}
}
