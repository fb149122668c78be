/*
 * Two-step panel for importing an existing data store that already sits in a folder reachable from
 * a server node. The constructor builds both steps. It then asks the node for its physical memory,
 * which caps the memory-size validators, and loads the node's mapped network drives into every
 * path picker, holding a busy state until the drive list arrives. Step one takes a base path and
 * an encryption password, fetches the stored settings from disk, then swaps to step two and fills
 * it through applyValue. Step two lets the user edit the name, node limit and, when deduplication
 * is on, the data, index and hash paths, hash mode and memory size, which validate checks and
 * buildValue writes back.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.arcserve.edge.app.base.ui.client.common.RpsPathSelectionPanel;
import com.ca.arcserve.edge.app.base.ui.client.common.RpsPathSelectionPanelContainer;
import com.ca.arcserve.edge.app.base.ui.client.components.datastore.DataStoreSettingFrame;
import com.ca.arcserve.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.arcserve.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.rps.ui.client.components.homepage.ComponentHomepage;
import com.ca.arcserve.edge.app.rps.ui.client.login.RpsLoginService;
import com.ca.arcserve.edge.app.rps.ui.client.login.RpsLoginServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsHashRoleEnvInfo;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.List;

/**
 * Implements the async validate/apply/build contract so a host wizard can drive it, and raises
 * busy and data-load events so the host can block input while RPC calls run and learn when
 * settings have been loaded.
 */
public class DatastoreImportComp extends Composite
		implements
			HasAsyncValidateValue<DataStoreSettingInfo>,
			BusyEvent.HasBusyHandlers,
			DataLoadEvent.HasDataLoadHandlers {
	/**
	 * Upper bound on the data store name length, enforced by a MaxLengthValidator on the name
	 * field.
	 */
	private final static int Max_DatastoreName = 128;
	/**
	 * Matches names made of letters, digits, underscores, spaces, hyphens and vertical bars, at
	 * least one character long; the whole value must match.
	 */
	private final static String DatastoreNamePattern = "[\\w \\-|]+";
	/**
	 * Memory values are in megabytes; 4096 is both the field's starting value and the validator's
	 * maximum until the node's physical memory is known.
	 */
	private final static int MEMORY_DEFAULT_VALUE = 4096;
	/**
	 * Lowest minimum the memory field ever accepts; every computed minimum is raised to at least
	 * this value.
	 */
	private final static int MEMORY_DEFAULT_MIN_VALUE = 1024;
	/**
	 * Both validators are shared and changed at runtime by refreshNodeInfo, the SSD checkbox
	 * listener and applyValue, so the allowed memory range follows the node and the fetched
	 * settings.
	 */
	private MaxNumberValidator<Integer> maxMemValidator = new MaxNumberValidator<Integer>(MEMORY_DEFAULT_VALUE);
	private MinNumberValidator<Integer> minMemValidator = new MinNumberValidator<Integer>(MEMORY_DEFAULT_MIN_VALUE);
	/**
	 * RPC proxy used to read an existing data store's settings from disk.
	 */
	private final RpsServiceAsync rpsDatastoreService = GWT.create(RpsService.class);
	/**
	 * RPC proxy used to read the node's hash role environment, including its physical memory.
	 */
	private final RpsLoginServiceAsync service = GWT.create(RpsLoginService.class);

	private RpsPathSelectionPanel indexFilePathSelection;
	private RpsPathSelectionPanel dataFilePathSelection;
	private RpsPathSelectionPanel hashFilePathSelection;
	private Label compTypeCB;
	private CheckBox enableSsdFS;
	private Label blockSizeSD;
	private IntegerField memorySizeSD;
	private Label shareNameValueLB;
	private TextField datastoreNameTB;
	private IntegerField maxNodeNumber;
	private Label encryptStateLB;
	private Label dedupStateLB;
	private Widget stepFirst;
	private Widget stepSecond;
	private PasswordField sessionPass;
	private RpsPathSelectionPanel pathSelection;
	private Widget dedupContainer;
	/**
	 * Reused by validate, which clears it and re-adds the three dedup path panels on each call.
	 */
	private RpsPathSelectionPanelContainer pathContainer = new RpsPathSelectionPanelContainer();
	private RpsNode rpsnode;
	/**
	 * The setting object last fetched from disk; stays null until a fetch succeeds.
	 */
	private DataStoreSettingInfo originFetchedSetting;
	/**
	 * Minimum memory required by the fetched data store, in megabytes, converted from the byte
	 * count in applyValue.
	 */
	private int minMemSize;
	private Label maxMemSizeLabel;
	/**
	 * Set from the fetched setting; gates the dedup checks in validate and the credential copying
	 * in setOtherPathPassword.
	 */
	private boolean dedupeEnabled;

	public final static UIConstants commonConst = GWT.create(UIConstants.class);

	private Image image;
	private Label warningLabel;

	/**
	 * Builds the widgets before refreshNodeInfo runs, because its callbacks write into the memory
	 * field, the label and the path panels.
	 */
	public DatastoreImportComp(RpsNode rpsnode) {

		this.rpsnode = rpsnode;
		// This is a static field, so it holds the node of whichever instance was constructed last.
		RpsPathSelectionPanel.currentNodeid = rpsnode.getNode_id();
		initWidget(createContent());
		refreshNodeInfo();

	}

	/**
	 * Stacks both steps in one scrolling container; step two stays hidden until
	 * fetchDatastoreSettings succeeds.
	 */
	private Widget createContent() {
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.ensureDebugId("f3665f5e-8fb6-4cba-bbe8-aabbcd9975d6");
		container.setScrollMode(ScrollSupport.ScrollMode.AUTO);

		stepFirst = createFirstStep();
		container.add(stepFirst, new MarginData(20, 0, 0, 10));

		stepSecond = createSecondStep();
		container.add(stepSecond, new MarginData(20, 0, 0, 10));
		stepSecond.setVisible(false);

		return container;
	}

	/**
	 * Starts a busy state and chains two calls: hash role info first, then the mapped drives in
	 * refreshMappedDriver, whose success clears the busy state.
	 */
	private void refreshNodeInfo() {
		fireEvent(new BusyEvent(true, ComponentPolicyManagement.UISTRINGS.editPolicyDialogBox_Loading()));

		service.getHashRoleEnvInfo(rpsnode.getNode_id(), rpsnode.getNode_name(),
		new BaseAsyncCallback<RpsHashRoleEnvInfo>() {
			public void onSuccess(RpsHashRoleEnvInfo result) {
				int maxMem = result.getPhysMemory();
				// Clamps the starting value to physical memory and fires a change event, e.g. 2048
				// MB physical memory turns the default 4096 into 2048.
				if (maxMem < memorySizeSD.getValue()) {
					memorySizeSD.setValue(maxMem, true);
				}
				// Keeps the minimum at or below the new maximum, so a node with less than 1024 MB
				// still has a satisfiable range.
				if (minMemValidator.getMinNumber().intValue() > maxMem) {
					minMemValidator.setMinNumber(maxMem);
				}
				maxMemValidator.setMaxNumber(maxMem);

				// Refreshes the hint text with the new maximum and minimum.
				maxMemSizeLabel
						.setText(DataStoreSettingFrame.commonMessage.datastoreMaximumMemSize(maxMemValidator.getMaxNumber().intValue(), minMemValidator.getMinNumber().intValue()));
				// Runs only after the memory info arrives, so the busy state spans both calls.
				refreshMappedDriver();
			}

			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				// On failure the view switches to the node container, leaving the import panel.
				ViewStackChangeEvent.fire("NodeComponentContainer");
				return;
			}
		});
	}

	/**
	 * Fetches the node's mapped network paths and gives the same list to all four path panels
	 * before ending the busy state.
	 */
	private void refreshMappedDriver() {
		RpsPathSelectionPanel.findMappedNetworkPath(rpsnode.getNode_id(), new BaseAsyncCallback<List<FileModel>>() {
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				ViewStackChangeEvent.fire("NodeComponentContainer");
				return;
			}

			public void onSuccess(List<FileModel> result) {
				pathSelection.setNetworkDriveList(result);

				indexFilePathSelection.setNetworkDriveList(result);

				dataFilePathSelection.setNetworkDriveList(result);

				hashFilePathSelection.setNetworkDriveList(result);

				fireEvent(new BusyEvent(false));
			}
		});
	}

	/**
	 * Step one: node name, base path picker (which accepts local or share folders), session
	 * password, and a Next button.
	 */
	private Widget createFirstStep() {
		FlowLayoutContainer main = new FlowLayoutContainer();
		main.ensureDebugId("2f209304-7368-41b6-9803-38ba8371e854");

		createLine(main, ComponentHomepage.CONSTANTS.Label_RPSServer(), Gxt3Factory.createText(rpsnode.getNode_name()));

		pathSelection = new RpsPathSelectionPanel(250, "a54d6cb1-e6d8-4339-ad25-51d7f3162aaa");
		pathSelection.ensureDebugId("a31576dd-46e7-4aaa-bd52-d44c1168ab33");
		pathSelection.setName(ComponentHomepage.CONSTANTS.createDatastore_Label_BasePath());
		pathSelection.setAllowShareFolder(true);
		pathSelection.setAllowBrowseFolder(true);
		pathSelection.setUseRemoteFolder(true);
		pathSelection.setAllowBrowseShareFolder(true);
		pathSelection.setFormatStr(UIContext.Constants.rpsSettingsBasicStorePathError());
		pathSelection.setPathWindowTitle(UIContext.Constants.rpsBackupBrowseLocation());

		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_BasePath(), pathSelection);

		sessionPass = Gxt3Factory.createPasswordField();
		sessionPass.ensureDebugId("4d15ce88-68ca-4660-a735-e0b3a71cf636");
		sessionPass.setWidth(250);
		sessionPass.setToolTip(ComponentHomepage.MESSAGES.importDatastore_Password());

		createLine(main, UIContext.Constants.rpsDsEncryptionPassword(), sessionPass);

		final TextButton btnNext = new TextButton(UIContext.Constants.restoreNext());
		btnNext.setMinWidth(80);
		btnNext.ensureDebugId("5c27b3cf-ac9f-4808-98ff-be8b050f545b");
		// Next fetches only when validateFirstStep reports the base path valid.
		btnNext.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				if (validateFirstStep()) {
					fetchDatastoreSettings();
				}
			}
		});

		createLine(main, "", btnNext);
		return main;
	}

	/**
	 * Returns the base path panel's synchronous result. The callback passed to validate also
	 * starts a fetch when the panel later reports success.
	 */
	protected boolean validateFirstStep() {
		if (!pathSelection.validate(new AsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				fetchDatastoreSettings();
			}

			@Override
			public void onFailure(Throwable caught) {
			}
		}))

			return false;
		return true;
	}

	/**
	 * Sends the base path, its share credentials and the encryption password to the server. On
	 * success it hides step one, shows step two, fills it, clears busy and fires a data-load
	 * event; on failure it clears busy and stays on step one.
	 */
	protected void fetchDatastoreSettings() {
		fireEvent(new BusyEvent(true, ""));
		rpsDatastoreService.getDataStoreInfoFromDisk(rpsnode.getNode_id(), pathSelection.getDestination(), pathSelection.getUsername(),
				pathSelection.getPassword(), sessionPass.getValue(), new BaseAsyncCallback<DataStoreSettingInfo>() {
					@Override
					public void onSuccess(DataStoreSettingInfo result) {
						stepFirst.setVisible(false);
						stepSecond.setVisible(true);
						applyValue(result);
						fireEvent(new BusyEvent(false));
						fireEvent(new DataLoadEvent(false));
					}

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						fireEvent(new BusyEvent(false));
						return;
					}
				});
	}

	/**
	 * Adds one row: a 200px label with a 10px right margin, then the widget, with 10px below the
	 * row.
	 */
	private void createLine(FlowLayoutContainer container, String label, Widget widget) {
		HorizontalPanel p = new HorizontalPanel();
		p.ensureDebugId("c859085b-bee2-46c1-9f7d-09783c139306");
		p.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

		Widget labelWidget = Gxt3Factory.createText(label);
		labelWidget.setWidth("200px");
		labelWidget.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
		p.add(labelWidget);
		p.add(widget);

		container.add(p, new MarginData(0, 0, 10, 0));
	}

	/**
	 * Step two order: common settings, dedup flag, dedup details (kept in a field so applyValue
	 * can show or hide it), encryption flag, then node limit and share name.
	 */
	private Widget createSecondStep() {
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.ensureDebugId("147d7282-0839-40dd-b665-83ec0fdce7e4");

		container.add(createCommonSettingPanel());
		container.add(createDeduplicationPanel());
		dedupContainer = createDeduplicationContainer();
		container.add(dedupContainer);
		container.add(createEncryptionPanel());
		container.add(createActiveNodePanel());
		return container;
	}

	private Widget createDeduplicationContainer() {
		FlowLayoutContainer main = new FlowLayoutContainer();
		main.ensureDebugId("3f878188-71b7-450a-8770-e66650ec32ad");
		// Shared by all three dedup path panels, so validating or browsing any of them first
		// copies the base share's credentials into empty ones.
		final Command setOtherPathPasswordCmd = new Command() {
			public void execute() {
				setOtherPathPassword();
			}
		};

		blockSizeSD = Gxt3Factory.createText("");
		blockSizeSD.ensureDebugId("0ef9ee36-1cf1-4985-af3a-af10a155703b");
		blockSizeSD.setWidth("250px");
		createLine(main, UIContext.Constants.rpsDedupBlockSize(), blockSizeSD);

		dataFilePathSelection = new RpsPathSelectionPanel(480, "6B72806D-01B0-44a3-82C5-FE70B6A391C8");
		dataFilePathSelection.ensureDebugId("3862360a-a614-4cfd-98bd-1323240fede2");
		dataFilePathSelection.setName(ComponentHomepage.CONSTANTS.createDatastore_Label_DataPath());
		dataFilePathSelection.setAllowBrowseFolder(true);
		dataFilePathSelection.setUseRemoteFolder(true);
		dataFilePathSelection.setAllowShareFolder(true);
		dataFilePathSelection.setAllowBrowseShareFolder(true);
		// Lifts the path-length limit on the dedup path panels.
		dataFilePathSelection.setMaxPath(Integer.MAX_VALUE);
		dataFilePathSelection.setFormatStr(UIContext.Constants.rpsSettingsBasicDataPathError());
		dataFilePathSelection.setPathToolTip(ComponentHomepage.CONSTANTS.createDatastore_DataPath_ToolTip());
		dataFilePathSelection.setPathWindowTitle(UIContext.Constants.rpsDataBrowseLocation());
		dataFilePathSelection.setOnValidateCmd(setOtherPathPasswordCmd);
		dataFilePathSelection.setOnBrowseCmd(setOtherPathPasswordCmd);

		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_DataPath(), dataFilePathSelection);

		indexFilePathSelection = new RpsPathSelectionPanel(480, "B7639656-8F41-44dc-87CC-B124C948D9EB");
		indexFilePathSelection.ensureDebugId("495e21e2-e96b-4f6f-a705-9892bb2b1f98");
		indexFilePathSelection.setName(ComponentHomepage.CONSTANTS.createDatastore_Label_IndexPath());
		indexFilePathSelection.setAllowBrowseFolder(true);
		indexFilePathSelection.setUseRemoteFolder(true);
		indexFilePathSelection.setAllowShareFolder(true);
		indexFilePathSelection.setAllowBrowseShareFolder(true);
		indexFilePathSelection.setMaxPath(Integer.MAX_VALUE);
		indexFilePathSelection.setFormatStr(UIContext.Constants.rpsSettingsBasicIndexPathError());
		indexFilePathSelection.setPathToolTip(ComponentHomepage.CONSTANTS.createDatastore_IndexPath_ToolTip());
		indexFilePathSelection.setPathWindowTitle(UIContext.Constants.rpsIndexBrowseLocation());
		indexFilePathSelection.setOnValidateCmd(setOtherPathPasswordCmd);
		indexFilePathSelection.setOnBrowseCmd(setOtherPathPasswordCmd);

		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_IndexPath(), indexFilePathSelection);

		hashFilePathSelection = new RpsPathSelectionPanel(480, "C51546DE-38D4-4f6c-ABAD-F7B95F7A86E4");
		hashFilePathSelection.ensureDebugId("d84f86c8-026d-4798-9e0f-89b44c9cfac2");
		hashFilePathSelection.setName(ComponentHomepage.CONSTANTS.createDatastore_Label_HashPath());
		hashFilePathSelection.setAllowBrowseFolder(true);
		hashFilePathSelection.setUseRemoteFolder(true);
		hashFilePathSelection.setAllowShareFolder(true);
		hashFilePathSelection.setAllowBrowseShareFolder(true);
		hashFilePathSelection.setMaxPath(Integer.MAX_VALUE);
		hashFilePathSelection.setFormatStr(UIContext.Constants.rpsSettingsBasicHashPathError());
		hashFilePathSelection.setPathToolTip(ComponentHomepage.CONSTANTS.createDatastore_HashPath_ToolTip());
		hashFilePathSelection.setPathWindowTitle(UIContext.Constants.rpsHashBrowseLocation());
		hashFilePathSelection.setOnValidateCmd(setOtherPathPasswordCmd);
		hashFilePathSelection.setOnBrowseCmd(setOtherPathPasswordCmd);

		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_HashPath(), hashFilePathSelection);

		enableSsdFS = new CheckBox();
		enableSsdFS.ensureDebugId("24d72022-4cda-4141-bb52-34e3f5fb9be5");
		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_EnableSSD(), enableSsdFS);

		// Recomputes the memory minimum when the SSD box toggles. With SSD, the minimum is
		// minMemSize / 22 + 128, e.g. 44000 MB gives 2128. Without SSD it is minMemSize itself.
		// Either result is raised to at least 1024.
		ValueChangeHandler<Boolean> estimateListener = new ValueChangeHandler<Boolean>() {
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				int minValue = MEMORY_DEFAULT_MIN_VALUE;
				if (enableSsdFS.getValue()) {
					minValue = minMemSize / 22 + 128;
					if (minValue < MEMORY_DEFAULT_MIN_VALUE) {
						minValue = MEMORY_DEFAULT_MIN_VALUE;
					}
					minMemValidator.setMinNumber(minValue);

				} else {
					minValue = minMemSize;
					if (minValue < MEMORY_DEFAULT_MIN_VALUE) {
						minValue = MEMORY_DEFAULT_MIN_VALUE;
					}

					// Turning SSD off needs the full minimum in memory; if that exceeds the node's
					// maximum, the user is told and the box is checked again.
					if (minValue > maxMemValidator.getMaxNumber().intValue()) {
						MessageBoxUtil.info(ComponentHomepage.CONSTANTS.modifyDataStore_ChangeSSDNoEnoughMem());
						enableSsdFS.setValue(true);
					} else {
						memorySizeSD.clearInvalid();
						minMemValidator.setMinNumber(minValue);
						// Sets the field to the midpoint of the new range, e.g. minimum 3000 and
						// maximum 8192 give 5596, firing a change event.
						memorySizeSD.setValue((minValue + maxMemValidator.getMaxNumber().intValue()) / 2, true);
					}

				}
				maxMemSizeLabel
						.setText(DataStoreSettingFrame.commonMessage.datastoreMaximumMemSize(maxMemValidator.getMaxNumber().intValue(), minMemValidator.getMinNumber().intValue()));

			}
		};
		enableSsdFS.addValueChangeHandler(estimateListener);

		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		// Memory field in megabytes, checked by the shared min and max validators, with the range
		// shown in the label beside it.
		memorySizeSD = new IntegerField();
		memorySizeSD.addStyleName("wizard-textfield");
		memorySizeSD.setWidth(60);
		memorySizeSD.setAllowBlank(false);
		memorySizeSD.setAllowNegative(false);
		memorySizeSD.addValidator(maxMemValidator);
		memorySizeSD.addValidator(minMemValidator);
		memorySizeSD.setValue(MEMORY_DEFAULT_VALUE);
		memorySizeSD.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
		hPanel.add(memorySizeSD);
		maxMemSizeLabel = Gxt3Factory.createText(DataStoreSettingFrame.commonMessage.datastoreMaximumMemSize(maxMemValidator.getMaxNumber().intValue(),
				minMemValidator.getMinNumber().intValue()), false);
		hPanel.add(maxMemSizeLabel);

		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Title_MemorySize(), hPanel);

		return main;
	}

	/**
	 * Maps the stored block size to text: only 4, 8, 16 and 32 become a number with a KB suffix;
	 * anything else shows as unknown.
	 */
	private static String transferBockSize(int value) {
		if (value == 4 || value == 8 || value == 16 || value == 32) {
			return value + UIContext.Constants.KB();
		}
		return UIContext.Constants.unknown();
	}

	private Widget createDeduplicationPanel() {
		FlowLayoutContainer main = new FlowLayoutContainer();
		main.ensureDebugId("fe357a45-4e31-40dc-8a3d-9315f3dd3bb1");

		dedupStateLB = Gxt3Factory.createText("");
		dedupStateLB.ensureDebugId("1a494bb7-1174-4363-8787-fc4a5e6c3765");
		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_EnableDeduplication(), dedupStateLB);

		return main;
	}

	private Widget createEncryptionPanel() {
		FlowLayoutContainer main = new FlowLayoutContainer();
		main.ensureDebugId("803f9ed4-a5fa-4b37-8442-82c90bc720a6");

		encryptStateLB = Gxt3Factory.createText("");
		encryptStateLB.ensureDebugId("aaeae4fb-95f7-4847-ab38-399d6f4356c4");
		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_EnableEncryption(), encryptStateLB);

		return main;
	}

	private Widget createCommonSettingPanel() {
		FlowLayoutContainer main = new FlowLayoutContainer();
		main.ensureDebugId("9760969b-8b99-4fe3-b979-1f4f93b38aaf");

		datastoreNameTB = new TextField();
		datastoreNameTB.ensureDebugId("eb0e8449-d8f3-4f57-a4a9-6a29ba8c5449");
		datastoreNameTB.setWidth(250);
		datastoreNameTB.addValidator(new MaxLengthValidator(Max_DatastoreName));
		datastoreNameTB.setAllowBlank(false);
		// Rejects names outside DatastoreNamePattern; a null value passes here and is left to the
		// blank check.
		datastoreNameTB.addValidator(new AbstractValidator<String>() {
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				if (value == null) {
					return null;
				}
				if (value.matches(DatastoreNamePattern)) {
					return null;
				}
				return createError(editor, ComponentHomepage.CONSTANTS.createDatastore_NameNotAvailable(), value);
			}
		});

		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_Title(), datastoreNameTB);

		createLine(main, ComponentHomepage.CONSTANTS.Label_RPSServer(), Gxt3Factory.createText(rpsnode.getNode_name()));

		compTypeCB = Gxt3Factory.createText("");
		compTypeCB.ensureDebugId("7bcc0098-5377-4412-a6e5-27e0a4712ca7");
		createLine(main, UIContext.Constants.rpsDsCompressionType(), compTypeCB);

		return main;
	}

	private Widget createActiveNodePanel() {
		FlowLayoutContainer main = new FlowLayoutContainer();

		createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_maxNode(), createMaxNodeNum());

		shareNameValueLB = Gxt3Factory.createText("");
		shareNameValueLB.ensureDebugId("6c581d27-0ffe-4a20-aafc-75157b442af9");
		createLine(main, UIContext.Constants.rpsSettingsBasicStoreShareName(), shareNameValueLB);

		return main;
	}

	/**
	 * Node-limit field bounded from 1 to the limit from DataStoreSettingComp, with a warning row
	 * under it that starts hidden.
	 */
	private Widget createMaxNodeNum() {
		FlowLayoutContainer flc = new FlowLayoutContainer();
		HorizontalPanel p = new HorizontalPanel();
		p.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

		HorizontalPanel p2 = new HorizontalPanel();
		p2.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		p2.setHeight("20px");

		maxNodeNumber = new IntegerField();
		maxNodeNumber.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efe3456");
		maxNodeNumber.setWidth(100);
		maxNodeNumber.setAllowBlank(false);
		maxNodeNumber.setAllowNegative(false);
		maxNodeNumber.addValidator(new MaxNumberValidator<Integer>(DataStoreSettingComp.MAX_NODE_NUMBER_LIMIT));
		maxNodeNumber.addValidator(new MinNumberValidator<Integer>(1));
		maxNodeNumber.setValue(DataStoreSettingComp.DEFAULT_MAX_NODE_NUMBER);
		maxNodeNumber.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
		p.add(maxNodeNumber);

		warningLabel = new Label();
		warningLabel.addStyleName("longWord");
		p2.setWidth("600px");
		image = new Image(LibraryContext.getCurrent().getImages().warning());

		p2.add(image);
		p2.add(warningLabel);

		warningLabel.setVisible(false);
		image.setVisible(false);
		maxNodeNumber.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				// Reads the text as typed, before it is committed, so the warning follows each key
				// press.
				Integer currentValue = maxNodeNumber.getCurrentValue();
				// Above 16 a warning shows: values 17 to 32 get the first message, larger values
				// the second; empty or 16 and below hides it.
				if (currentValue != null && currentValue > 16) {
					warningLabel.setVisible(true);
					image.setVisible(true);
					if (currentValue <= 32) {
						warningLabel.setText(commonConst.concurrentNodeSizeWaring1());
					} else {
						warningLabel.setText(commonConst.concurrentNodeSizeWaring2());
					}
				} else {
					warningLabel.setVisible(false);
					image.setVisible(false);
				}
			}
		});

		flc.add(p);
		flc.add(p2);
		return flc;
	}

	/**
	 * Maps the stored compression code to text: 0 none, 1 standard, 9 maximum, any other code
	 * unknown.
	 */
	private static String transferCompressMethod(int dbmethod) {
		switch (dbmethod) {
			case 0 :
				return UIContext.Constants.settingsCompressionNone();
			case 1 :
				return UIContext.Constants.settingsCompreesionStandard();
			case 9 :
				return UIContext.Constants.settingsCompressionMax();
			default :
				return UIContext.Constants.unknown();

		}
	}

	/**
	 * Writes the edited values into the given object in place. Dedup paths, credentials, hash mode
	 * and memory are written only when that object has deduplication on, so its dedup setting must
	 * then exist.
	 */
	@Override
	public void buildValue(DataStoreSettingInfo value) {
		value.setDisplayName(datastoreNameTB.getValue());
		value.setMaxNodeCount(maxNodeNumber.getValue());

		if (value.getEnableGDD() == 1) {
			DedupSettingInfo gdd = value.getGDDSetting();
			gdd.setIndexStorePath(indexFilePathSelection.getDestination());
			gdd.setIndexStoreUser(indexFilePathSelection.getUsername());
			gdd.setIndexStorePassword(indexFilePathSelection.getPassword());

			gdd.setHashStorePath(hashFilePathSelection.getDestination());
			gdd.setHashStoreUser(hashFilePathSelection.getUsername());
			gdd.setHashStorePassword(hashFilePathSelection.getPassword());

			gdd.setDataStorePath(dataFilePathSelection.getDestination());
			gdd.setDataStoreUser(dataFilePathSelection.getUsername());
			gdd.setDataStorePassword(dataFilePathSelection.getPassword());

			// hash role mode: 2 = SSD, 1 = memory
			gdd.setHashRoleMode(enableSsdFS.getValue() ? 2 : 1);
			gdd.setMemorySize(memorySizeSD.getValue());
		}
	}

	@Override
	public void applyValue(DataStoreSettingInfo value) {
		// Kept for getOriginFetchedSetting; every field below is filled from this object.
		originFetchedSetting = value;
		datastoreNameTB.setValue(value.getDisplayName());
		compTypeCB.setText(transferCompressMethod(value.getCompressionMethod()));
		// An unlimited node count is shown as the default limit, since the field requires a number
		// of at least 1.
		maxNodeNumber.setValue(value.getMaxNodeCount() == DataStoreSettingComp.MAX_NODE_NUMBER_UNLIMIT ? DataStoreSettingComp.DEFAULT_MAX_NODE_NUMBER : value.getMaxNodeCount());
		shareNameValueLB.setText(value.getDSCommSetting().getStoreSharedName());
		encryptStateLB.setText(value.getEnableEncryption() == 1 ? LibraryContext.getCurrent().getConstants().yes() : LibraryContext.getCurrent()
				.getConstants().no());

		dedupeEnabled = (1 == value.getEnableGDD());
		dedupStateLB.setText(dedupeEnabled ? LibraryContext.getCurrent().getConstants().yes() : LibraryContext.getCurrent().getConstants().no());

		if (dedupeEnabled) {
			// Hash role mode 2 means SSD, matching buildValue; setting the box here can also run
			// the SSD listener.
			enableSsdFS.setValue(value.getGDDSetting().getHashRoleMode() == 2);

			indexFilePathSelection.setDestination(value.getGDDSetting().getIndexStorePath());
			indexFilePathSelection.setUsername(value.getGDDSetting().getIndexStoreUser());
			indexFilePathSelection.setPassword(value.getGDDSetting().getIndexStorePassword());
			// Each dedup path panel also records the fetched path as its origin.
			indexFilePathSelection.setOriginDestination(value.getGDDSetting().getIndexStorePath());

			hashFilePathSelection.setDestination(value.getGDDSetting().getHashStorePath());
			hashFilePathSelection.setUsername(value.getGDDSetting().getHashStoreUser());
			hashFilePathSelection.setPassword(value.getGDDSetting().getHashStorePassword());
			hashFilePathSelection.setOriginDestination(value.getGDDSetting().getHashStorePath());

			dataFilePathSelection.setDestination(value.getGDDSetting().getDataStorePath());
			dataFilePathSelection.setUsername(value.getGDDSetting().getDataStoreUser());
			dataFilePathSelection.setPassword(value.getGDDSetting().getDataStorePassword());
			dataFilePathSelection.setOriginDestination(value.getGDDSetting().getDataStorePath());

			// Sets the stored memory silently, then sets it again with a change event when it
			// reaches the node's maximum.
			memorySizeSD.setValue(value.getGDDSetting().getMemorySize());
			if (value.getGDDSetting().getMemorySize() >= maxMemValidator.getMaxNumber().intValue()) {
				memorySizeSD.setValue(value.getGDDSetting().getMemorySize(), true);
			}

			// Converts bytes to megabytes, e.g. 2147483648 bytes gives 2048.
			long bytes = value.getGDDSetting().getMemMinRequireSize();
			minMemSize = (int) (bytes / (1024 * 1024));
			int minSize = minMemSize;
			if (enableSsdFS.getValue()) {
				// Same SSD formula as the checkbox listener.
				minSize = minMemSize / 22 + 128;
			}
			// The minimum is only raised, and only when the result lies strictly between the
			// current minimum and maximum; otherwise the existing bound stays.
			if (minSize > minMemValidator.getMinNumber().intValue() && minSize < maxMemValidator.getMaxNumber().intValue()) {
				minMemValidator.setMinNumber(minSize);
			}
			maxMemSizeLabel.setText(DataStoreSettingFrame.commonMessage.datastoreMaximumMemSize(maxMemValidator.getMaxNumber().intValue(), minMemValidator
					.getMinNumber()));

			blockSizeSD.setText(transferBockSize(value.getGDDSetting().getBlockSize()));

		}

		// Hides the dedup paths, hash mode and memory rows when the data store has no
		// deduplication.
		dedupContainer.setVisible(dedupeEnabled);
	}

	/**
	 * Valid only after a successful fetch; before that the field is null.
	 */
	public DataStoreSettingInfo getOriginFetchedSetting() {
		assert originFetchedSetting != null;
		return originFetchedSetting;
	}

	/**
	 * Fills empty dedup credentials from the base share first, then checks fields in order and
	 * stops at the first failure. It focuses the failing widget and calls onFailure with a null
	 * Throwable; success is reported through onSuccess.
	 */
	public void validate(final AsyncCallback<Void> callback) {
		setOtherPathPassword();
		if (!datastoreNameTB.validate()) {
			datastoreNameTB.focus();
			callback.onFailure(null);
			return;
		}

		// With dedup on, the three paths are checked together through the container, whose async
		// result is forwarded to the caller.
		if (dedupeEnabled) {
			pathContainer.clear();
			pathContainer.addPath(dataFilePathSelection);
			pathContainer.addPath(indexFilePathSelection);
			pathContainer.addPath(hashFilePathSelection);
			if (!pathContainer.validateUI(new AsyncCallback<Void>() {
				@Override
				public void onSuccess(Void result) {
					callback.onSuccess(result);
				}

				@Override
				public void onFailure(Throwable caught) {
					callback.onFailure(caught);
				}
			})) {
				callback.onFailure(null);
				return;
			}

		}

		if (!maxNodeNumber.validate()) {
			maxNodeNumber.focus();
			callback.onFailure(null);
			return;
		}

		// Each dedup path is then checked alone, with no callback, before the memory field.
		if (dedupeEnabled) {
			if (!dataFilePathSelection.validate(null)) {
				dataFilePathSelection.focus();
				callback.onFailure(null);
				return;
			}
			if (!indexFilePathSelection.validate(null)) {
				indexFilePathSelection.focus();
				callback.onFailure(null);
				return;
			}
			if (!hashFilePathSelection.validate(null)) {
				hashFilePathSelection.focus();
				callback.onFailure(null);
				return;
			}
			if (!memorySizeSD.validate()) {
				memorySizeSD.focus();
				callback.onFailure(null);
				return;
			}
		}

		callback.onSuccess(null);

	}

	/**
	 * Returns early unless dedup is on, the base path is a share folder and it has a user name.
	 */
	private void setOtherPathPassword() {
		// Import datastore applies the share folder credential to the other locations.
		if ((!dedupeEnabled) || !pathSelection.isShareFolder() || Utils.isEmptyOrNull(pathSelection.getUsername()))
			return;

		// Each target gets the base user name and password only when it has no user name and
		// points to the same server and share.
		if (needCopyCredential(pathSelection, indexFilePathSelection)) {
			indexFilePathSelection.setUsername(pathSelection.getUsername());
			indexFilePathSelection.setPassword(pathSelection.getPassword());
		}

		if (needCopyCredential(pathSelection, dataFilePathSelection)) {
			dataFilePathSelection.setUsername(pathSelection.getUsername());
			dataFilePathSelection.setPassword(pathSelection.getPassword());
		}

		if (needCopyCredential(pathSelection, hashFilePathSelection)) {
			hashFilePathSelection.setUsername(pathSelection.getUsername());
			hashFilePathSelection.setPassword(pathSelection.getPassword());
		}
	}

	/**
	 * Never overwrites a user name the target already has.
	 */
	private boolean needCopyCredential(RpsPathSelectionPanel sourcePanel, RpsPathSelectionPanel targetPanel) {
		if (!Utils.isEmptyOrNull(targetPanel.getUsername())) {
			return false;
		}
		return useSameShareFolder(sourcePanel, targetPanel);
	}

	// Compares the server and share name parts of two UNC paths.
	private boolean useSameShareFolder(RpsPathSelectionPanel sourcePanel, RpsPathSelectionPanel targetPanel) {
		// Both paths must pass isValidShareFolder before their parts are indexed.
		if (!sourcePanel.isValidShareFolder() || !targetPanel.isValidShareFolder())
			return false;

		// Splitting a UNC path on backslashes yields two empty leading parts, e.g.
		// \\srv\share\data gives "", "", srv, share, data, so parts 2 and 3 are server and share.
		String[] sourceParts = sourcePanel.getDestination().split("\\\\");
		String[] targetParts = targetPanel.getDestination().split("\\\\");
		// Compared without case, so \\SRV\Share\x and \\srv\share\y count as the same share.
		return sourceParts[2].equalsIgnoreCase(targetParts[2]) && sourceParts[3].equalsIgnoreCase(targetParts[3]);
	}

	@Override
	public HandlerRegistration addBusyHandler(BusyEventHandler handler) {
		// Registered on this widget, so the busy events fired during loading and fetching reach
		// these handlers.
		return addHandler(handler, BusyEvent.TYPE);
	}

	@Override
	public HandlerRegistration addDataLoadHandler(DataLoadEvent.DataLoadHandler handler) {
		// Receives the data-load event fired after fetched settings are applied.
		return addHandler(handler, DataLoadEvent.TYPE);
	}

}
