/*
 * Builds the GXT form that creates or edits a data store on one RPS node, covering name, base
 * path, compression, node limit, encryption and deduplication paths and memory. The constructor
 * builds every widget first. It then either fills a fresh DataStoreSettingInfo with defaults or
 * fetches the stored one over RPC, and refreshData pushes it into the widgets. refreshData then
 * chains refreshNodeInfo and refreshMappedDriver, firing a busy event at the start and clearing it
 * only on success. Callers run validateUI and then doSave, which writes widget state back into the
 * same model object before sending it. The dirty-check methods compare widgets against the
 * baseline values that refreshData records, and minMemSize links the SSD toggle, the memory slider
 * and getHashPathSize.
 */
package com.ca.arcserve.edge.app.rps.ui.client.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.arcserve.edge.app.base.ui.client.common.RpsPathSelectionPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.arcserve.edge.app.base.ui.client.widget.InputInfoSliderPanel;
import com.ca.arcserve.edge.app.rps.ui.client.components.homepage.ComponentHomepage;
import com.ca.arcserve.edge.app.rps.ui.client.login.RpsLoginService;
import com.ca.arcserve.edge.app.rps.ui.client.login.RpsLoginServiceAsync;
import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsHashRoleEnvInfo;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HasVerticalScrolling;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.List;

/**
 * Implements the busy-handler interface so a host container can mask the form while the RPC chain
 * started by refreshData is running.
 */
public class DataStoreSettingComp extends Composite implements BusyEvent.HasBusyHandlers
{
    /**
     * Node limit used for new stores, and the value refreshData resets the count field to before
     * applying a stored setting.
     */
    public static final int     DEFAULT_MAX_NODE_NUMBER             = 4;
    /**
     * Largest count a user may type, enforced by the MaxNumberValidator on maxNodeNumber.
     */
    public static final int     MAX_NODE_NUMBER_LIMIT              = 9999;
    /**
     * Value stored in the model to mean "no limit": refreshData selects the no-limit radio when it
     * sees exactly this value, and saveUIToModel writes it back when that radio is chosen. It sits
     * one above MAX_NODE_NUMBER_LIMIT, so a valid typed count can never equal it.
     */
    public static final int     MAX_NODE_NUMBER_UNLIMIT            = 10000;

    /**
     * Upper bound on the store name length, applied through a MaxLengthValidator.
     */
    private static final int    Max_DatastoreName                   = 128;
    /**
     * Whole-string pattern for the store name: one or more word characters, spaces, hyphens or
     * vertical bars (the bar is literal inside the brackets). For example "Store 01" passes, while
     * "a.b" fails because of the dot.
     */
    private static final String DatastoreNamePattern                = "[\\w \\-|]+";

    /**
     * Pixel width shared by the text fields, combo boxes and path panels so their columns line up.
     */
    private static final int    TextField_WIDTH                     = 250;
    /**
     * Memory values are in MB, matching the slider's unit label; this is both the default memory
     * size and the value refreshData resets the slider to.
     */
    private static final int    MEMORY_DEFAULT_VALUE                = 4096;
    /**
     * Floor for the memory slider's minimum; the SSD toggle handler never lowers the minimum below
     * it.
     */
    private static final int    MEMORY_DEFAULT_MIN_VALUE            = 1024;

    /**
     * RPC proxy used to load, save and size data stores.
     */
    private final RpsServiceAsync   rpsDatastoreService = GWT.create(RpsService.class);
    /**
     * RPC proxy used only to fetch the node's hash-role environment, from which physical memory is
     * read.
     */
    private final RpsLoginServiceAsync service = GWT.create(RpsLoginService.class);

    /**
     * Base store path; its share credentials can be copied into the three dedup path panels.
     */
    private RpsPathSelectionPanel       pathSelection;
    /**
     * The index, data and hash panels are only validated and saved when deduplication is enabled.
     */
    private RpsPathSelectionPanel       indexFilePathSelection;
    private RpsPathSelectionPanel       dataFilePathSelection;
    private RpsPathSelectionPanel       hashFilePathSelection;

    private StringComboBox              compTypeCB;

    private CheckBox                    enableEncryptionFS;
    private PasswordField               encPassword;
    private PasswordField               encPasswordSec;

    private CheckBox                    enableDedupFS;
    private CheckBox                    enableSsdFS;
    private StringComboBox              blockSizeSD;
    private InputInfoSliderPanel        memorySizeSD;
    private InputInfoSliderPanel        dedupRatioSD;

    private Label                       shareNameValueLB;

    /**
     * Node the form targets; its id goes into every RPC, and its name is shown in the first row.
     */
    private RpsNode                     rpsNode;
    /**
     * Empty for a new store; a non-empty id switches the form into edit mode (see isEdit).
     */
    private String                      dataStoreId;
    /**
     * Set synchronously by loadDefaultData, or in edit mode only after getDataStoreSetting
     * succeeds. saveUIToModel changes this same object in place rather than building a new one.
     */
    private DataStoreSettingInfo        model;

    private TextField                   datastoreNameTB;
    private IntegerField                maxNodeNumber;
    private ToggleGroup                 limitNodeGroup;
    private Radio                       nolimitNode;
    private Radio                       limitNode;

    private DataStoreEstimatedToolPanel estimateToolPanel;

    /**
     * Required dedup memory in MB as reported by the server, kept unscaled so the SSD toggle can
     * recompute the slider minimum. It stays 0 unless the form is in edit mode with dedup enabled
     * and the size query has succeeded.
     */
    private int         minMemSize  = 0;

    /**
     * Constructor for create dedupe store
     * @param rpsNode
     * @param dataStoreId value from database for edit
     */
    public DataStoreSettingComp(RpsNode rpsNode, String dataStoreId)
    {
        this.rpsNode = rpsNode;
        this.dataStoreId = dataStoreId;
        // Static field, so it is shared by every RpsPathSelectionPanel; it is set before
        // createContent builds the path panels, and the most recently constructed form decides its
        // value.
        RpsPathSelectionPanel.currentNodeid = rpsNode.getNode_id();
        // createContent assigns estimateToolPanel, so this call must run before the scrolling
        // hand-off below.
        initWidget(Gxt3Factory.createCenterXContainer(createContent(), true));
        
        // The estimate panel only gets a scroll source when the centring wrapper supports vertical
        // scrolling; otherwise it is left unset.
        if (getWidget() instanceof HasVerticalScrolling)
        {
            estimateToolPanel.setScrolling((HasVerticalScrolling) getWidget());
        }
        
        // Edit mode fills the widgets later, asynchronously; create mode fills them straight away
        // from defaults.
        if (isEdit())
        {
            loadData();
        }
        else
        {
            loadDefaultData();
        }
    }

    /**
     * Panels are added top to bottom in this order, which is the order they appear on screen.
     */
    private Widget createContent()
    {
        FlowLayoutContainer main = new FlowLayoutContainer();
        // 1. content
        main.add(createCommonSettingPanel());
        // 1.1 encryption
        main.add(createEncryptionPanel());
        // 2. Dedupe
        main.add(createDeduplicationPanel());
        // 3 Estimate
        
        estimateToolPanel = new DataStoreEstimatedToolPanel();
        main.add(estimateToolPanel);
        return main;
    }

    private boolean isEdit()
    {
        // Any dataStoreId that Util.isEmptyString treats as empty puts the form in create mode.
        return !Util.isEmptyString(dataStoreId);
    }

    /**
     * Builds a model for a new store and runs it through the same refreshData path used for a
     * loaded store. The empty paths make refreshData skip setting any destination. Compression
     * method 1 and block size 4 are database values, which refreshData converts to the Standard
     * and 4KB combo entries. Hash role mode 1 is the value saveUIToModel writes when SSD is off.
     */
    private void loadDefaultData()
    {
        model = new DataStoreSettingInfo();

        model.setDSCommSetting(new DataStoreCommonInfo());
        model.getDSCommSetting().setStorePath("");
        model.getDSCommSetting().setUser("");
        model.getDSCommSetting().setPassword("");

        model.setEnableEncryption(0L);
        model.setEncryptionMethod(3);
        model.setEnableCompression(1L);
        model.setCompressionMethod(1);
        model.setMaxNodeCount(DEFAULT_MAX_NODE_NUMBER);

        model.setEnableGDD(1L);
        model.setGDDSetting(new DedupSettingInfo());
        model.getGDDSetting().setBlockSize(4);
        model.getGDDSetting().setIndexStorePath("");
        model.getGDDSetting().setDataStorePath("");
        model.getGDDSetting().setHashStorePath("");
        model.getGDDSetting().setMemorySize(MEMORY_DEFAULT_VALUE);
        model.getGDDSetting().setDataCapacity(4);
        model.getGDDSetting().setHashRoleMode(1);

        refreshData(model);
    }

    /**
     * Fetches the stored setting for dataStoreId. Until the reply arrives, model stays null and
     * the widgets keep their construction-time state.
     */
    private void loadData()
    {
        rpsDatastoreService.getDataStoreSetting(rpsNode.getNode_id(), dataStoreId,
                new BaseAsyncCallback<DataStoreSettingInfo>()
                {
                    @Override
                    public void onSuccess(DataStoreSettingInfo result)
                    {
                        // The base handler runs first, before the null check below.
                        super.onSuccess(result);
                        if (result == null) // the store is gone: getDataStoreSetting passes null on
                        {
                            // A null reply is routed to the same error box as an RPC failure, and
                            // model is left unassigned.
                            onFailure(null);
                            return;
                        }
                        model = result;
                        refreshData(result);
                    }

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // The error names the store by its id; String.valueOf keeps the message
                        // from failing if the id is null.
                        String title = UIContext.Messages.messageBoxTitleError(UIContext.Constants.productNameRPSAPP());
                        String message = UIContext.Messages.rpsMessageFailLoadDedupStore(
                                String.valueOf(dataStoreId), UIContext.productNameRPS);
                        Gxt3Factory.showErrorMessageBox(title, message);
                    }
                });
    }

    /**
     * Builds the rows for server name, store name, base path, compression, node limit, and in edit
     * mode the read-only share name.
     */
    private Widget createCommonSettingPanel()
    {
        FlowLayoutContainer contentPanel = new FlowLayoutContainer();
        contentPanel.ensureDebugId("ecf87757-2d05-4200-a2bc-78f360d62715");

        // node name
        Widget textLabel = Gxt3Factory.createText(rpsNode.getNode_name());
        createLine(contentPanel, ComponentHomepage.CONSTANTS.Label_RPSServer(), textLabel);

        // datastore name
        datastoreNameTB = new TextField();
        datastoreNameTB.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea7ea");
        datastoreNameTB.setWidth(TextField_WIDTH);
        // The name must be non-blank, no longer than Max_DatastoreName, and must fully match
        // DatastoreNamePattern.
        datastoreNameTB.addValidator(new MaxLengthValidator(Max_DatastoreName));
        datastoreNameTB.setAllowBlank(false);
        datastoreNameTB.addValidator(new AbstractValidator<String>()
        {
            @Override
            public List<EditorError> validate(Editor<String> editor, String value)
            {
                // A null value passes here; an empty name is rejected by the allow-blank setting
                // instead.
                if (value == null)
                    return null;

                if (value.matches(DatastoreNamePattern))
                    return null;

                return createError(editor, ComponentHomepage.CONSTANTS.createDatastore_NameNotAvailable(), value);
            }
        });
        createLine(contentPanel, ComponentHomepage.CONSTANTS.createDatastore_Label_Title(), datastoreNameTB);

        pathSelection = new RpsPathSelectionPanel(TextField_WIDTH, "854b6cb1-e6d8-4339-ad25-51d7f3162aaa");
        pathSelection.ensureDebugId("66cce659-418b-4bf1-8c38-244d7407177f");
        pathSelection.setName(ComponentHomepage.CONSTANTS.createDatastore_Label_BasePath());
        pathSelection.setAllowShareFolder(true);
        pathSelection.setAllowBrowseFolder(true);
        pathSelection.setUseRemoteFolder(true);
        // No length cap is applied to the base path text.
        pathSelection.setMaxPath(Integer.MAX_VALUE);
        pathSelection.setAllowBrowseShareFolder(true);
        pathSelection.setFormatStr(UIContext.Constants.rpsSettingsBasicStorePathError());
        pathSelection.setPathWindowTitle(UIContext.Constants.rpsBackupBrowseLocation());
        createLine(contentPanel, ComponentHomepage.CONSTANTS.createDatastore_Label_BasePath(), pathSelection);

        compTypeCB = new StringComboBox();
        Gxt3Factory.setUnEditable(compTypeCB);
        // Each entry's label is built by converting an enum index to its database method and then
        // to text. For example, INDEX_MAX's value 2 becomes 9, which becomes the "max" label.
        // Store positions 0, 1 and 2 therefore equal the CompressType values, and both refreshData
        // (store.get) and saveUIToModel (getSelectedIndex) rely on that order.
        compTypeCB.add(transferCompressMethod(transferCompressMethodToDB(CompressType.INDEX_NONE.value())));
        compTypeCB.add(transferCompressMethod(transferCompressMethodToDB(CompressType.INDEX_STANDARD.value())));
        compTypeCB.add(transferCompressMethod(transferCompressMethodToDB(CompressType.INDEX_MAX.value())));
        compTypeCB.setWidth(TextField_WIDTH);
        compTypeCB.setToolTip(UIContext.Constants.settingsLabelCompressionNoneTooltip());
        // Keeps the tooltip in step with the selection by comparing against the same label strings
        // that transferCompressMethod produced for the entries.
        compTypeCB.addValueChangeHandler(new ValueChangeHandler<String>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<String> event)
            {
                String selString = event.getValue();
                if (UIContext.Constants.settingsCompressionNone().equals(selString))
                {
                    compTypeCB.setToolTip(UIContext.Constants.settingsLabelCompressionNoneTooltip());
                }
                else if (UIContext.Constants.settingsCompreesionStandard().equals(selString))
                {
                    compTypeCB.setToolTip(UIContext.Constants.settingsLabelCompressionStandardTooltip());
                }
                else if (UIContext.Constants.settingsCompressionMax().equals(selString))
                {
                    compTypeCB.setToolTip(UIContext.Constants.settingsLabelCompressionMaxTooltip());
                }
            }
        });
        createLine(contentPanel, UIContext.Constants.rpsDsCompressionType(), compTypeCB);

        // The toggle group makes the two radios mutually exclusive. The count field is editable
        // only while the limit radio is chosen, and its old error marker is cleared when it is
        // disabled.
        limitNodeGroup = new ToggleGroup();
        limitNodeGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
            {
                // Compares by identity with the no-limit radio instance; any other selection
                // counts as "limited" and revalidates the count straight away.
                if (limitNodeGroup.getValue() == nolimitNode)
                {
                    maxNodeNumber.disable();
                    maxNodeNumber.clearInvalid();
                }
                else
                {
                    maxNodeNumber.enable();
                    maxNodeNumber.validate();
                }
            }
        });

        nolimitNode = new Radio();
        nolimitNode.ensureDebugId("61a9d1a3-5f5d-4a05-8b1d-8bd26b70f084");
        nolimitNode.setBoxLabel(ComponentHomepage.CONSTANTS.createDatastore_Label_maxNodeNoLimit());
        limitNodeGroup.add(nolimitNode);
        createLine(contentPanel, ComponentHomepage.CONSTANTS.createDatastore_Label_maxNode(), nolimitNode);

        HorizontalPanel limitPanel = new HorizontalPanel();
        limitPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        limitPanel.ensureDebugId("ef294e97-2bb8-4ba2-85f9-06c82943e246");
        limitNode = new Radio();
        limitNode.ensureDebugId("7829d1de-6d7e-4fe3-a213-c387e1bd22fa");
        limitNode.setBoxLabel(ComponentHomepage.CONSTANTS.createDatastore_Label_maxNodeLimit());
        limitPanel.add(limitNode);
        limitNodeGroup.add(limitNode);

        // The accepted count is 1 through MAX_NODE_NUMBER_LIMIT; blanks and negatives are
        // rejected.
        maxNodeNumber = new IntegerField();
        maxNodeNumber.setAllowBlank(false);
        maxNodeNumber.setAllowNegative(false);
        maxNodeNumber.addValidator(new MaxNumberValidator(MAX_NODE_NUMBER_LIMIT));
        maxNodeNumber.addValidator(new MinNumberValidator(1));
        maxNodeNumber.setToolTip(ComponentHomepage.CONSTANTS.createDatastore_Tooltip_maxNodeNumber());
        limitPanel.add(maxNodeNumber);

        // An empty label keeps the limit radio and count field indented under the node-limit row.
        createLine(contentPanel, "", limitPanel);

        // The share-name label only exists in edit mode. In create mode shareNameValueLB stays
        // null, which is why refreshData checks it before use.
        if (isEdit())
        {
            shareNameValueLB = Gxt3Factory.createText("");
            shareNameValueLB.ensureDebugId("9f2ef12e-edf9-44b2-b840-ce3beb9b123b");
            createLine(contentPanel, UIContext.Constants.rpsSettingsBasicStoreShareName(), shareNameValueLB);
        }

        return contentPanel;
    }

    /**
     * Builds the encryption checkbox and a password and confirmation pair inside a container that
     * follows the checkbox's state.
     */
    private Widget createEncryptionPanel()
    {
        FlowLayoutContainer main = new FlowLayoutContainer();
        main.ensureDebugId("b11828fd-6431-4545-b8df-e56242b3af8f");

        // check box
        enableEncryptionFS = new CheckBox();
        enableEncryptionFS.setBoxLabel("");
        enableEncryptionFS.ensureDebugId("ba23cd11-1e8d-4220-bc83-065f5da2091c");
        createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_EnableEncryption(), enableEncryptionFS);

        final FlowLayoutContainer container = new FlowLayoutContainer();
        main.add(container);
        // The container starts disabled. refreshData sets the checkbox with events fired, so this
        // handler then enables or disables it to match the loaded value.
        container.setEnabled(false);

        enableEncryptionFS.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                container.setEnabled(enableEncryptionFS.getValue());
                // Clears any error marks left from an earlier validation whenever encryption is
                // toggled.
                encPassword.clearInvalid();
                encPasswordSec.clearInvalid();
            }
        });

        encPassword = Gxt3Factory.createPasswordField();
        encPassword.ensureDebugId("0f0c3c79-2aac-4942-945e-e19ab8231893");
        encPassword.setAllowBlank(false);
        // Both password fields accept at most 23 characters and cannot be blank.
        encPassword.addValidator(new MaxLengthValidator(23));
        encPassword.setWidth(TextField_WIDTH);
        createLine(container, UIContext.Constants.rpsDsEncryptionPassword(), encPassword);

        encPasswordSec = Gxt3Factory.createPasswordField();
        encPasswordSec.ensureDebugId("801cd0c0-71b9-4af9-bda2-3050c69b6871");
        encPasswordSec.setAllowBlank(false);
        encPasswordSec.addValidator(new MaxLengthValidator(23));
        encPasswordSec.setWidth(TextField_WIDTH);
        encPasswordSec.setAutoValidate(true);
        encPasswordSec.addValidator(new AbstractValidator<String>()
        {
            @Override
            public List<EditorError> validate(Editor<String> editor, String value)
            {
                // Util.equalWithNull treats two nulls as equal, so the confirmation only fails
                // when the two values actually differ.
                if (!Util.equalWithNull(encPassword.getValue(), encPasswordSec.getValue()))
                    return createError(editor, UIContext.Constants.rpsDsEncryptionPasswordSecNotMatch(), value);
                else
                    return null;
            }
        });
        createLine(container, UIContext.Constants.rpsDsEncryptionPasswordSec(), encPasswordSec);

        return main;
    }

    /**
     * Builds the dedup checkbox and a container holding the dedup paths and options; the container
     * follows the checkbox just as the encryption one does.
     */
    private Widget createDeduplicationPanel()
    {
        FlowLayoutContainer main = new FlowLayoutContainer();

        // check box
        enableDedupFS = new CheckBox();
        enableDedupFS.setBoxLabel("");
        enableDedupFS.ensureDebugId("c728497b-5a6b-4aea-9520-984bca693fda");
        createLine(main, ComponentHomepage.CONSTANTS.createDatastore_Label_EnableDeduplication(), enableDedupFS);

        FlowLayoutContainer container = new FlowLayoutContainer();
        main.add(container);
        container.setEnabled(false);

        enableDedupFS.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                // Enables the dedup rows only while dedup is checked, and clears stale path errors
                // on every toggle.
                container.setEnabled(enableDedupFS.getValue());
                indexFilePathSelection.clearInvalid();
                hashFilePathSelection.clearInvalid();
                dataFilePathSelection.clearInvalid();
            }
        });

        createDeduplicationContainer(container);
        return main;
    }

    /**
     * Lays out one form row: the label in a fixed 200px cell with a 10px right margin, then the
     * widget, then a 10px gap below. The label may be empty.
     */
    private void createLine(FlowLayoutContainer main, String label, Widget widget)
    {
        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        Widget labelWidget = Gxt3Factory.createText(label);
        labelWidget.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
        panel.add(labelWidget);
        panel.setCellWidth(labelWidget, "200px");
        panel.add(widget);

        main.add(panel, new MarginData(0, 0, 10, 0));
    }

    private Widget createDeduplicationContainer(FlowLayoutContainer container)
    {
        // One shared command runs on validate or browse in any of the three dedup paths, copying
        // the base path's share credentials into panels that have none.
        Command setOtherPathPasswordCmd = new Command()
        {
            @Override
            public void execute()
            {
                setOtherPathPassword();
            }
        };

        // data path
        dataFilePathSelection = new RpsPathSelectionPanel(TextField_WIDTH, "6B72806D-01B0-44a3-82C5-FE70B6A391C8");
        dataFilePathSelection.ensureDebugId("4742bd38-cf83-4083-9fd1-9935fa1d3c4c");
        dataFilePathSelection.setName(ComponentHomepage.CONSTANTS.createDatastore_Label_DataPath());
        dataFilePathSelection.setAllowBrowseFolder(true);
        dataFilePathSelection.setUseRemoteFolder(true);
        dataFilePathSelection.setAllowShareFolder(true);
        dataFilePathSelection.setAllowBrowseShareFolder(true);
        dataFilePathSelection.setMaxPath(Integer.MAX_VALUE);
        dataFilePathSelection.setFormatStr(UIContext.Constants.rpsSettingsBasicDataPathError());
        dataFilePathSelection.setPathToolTip(ComponentHomepage.CONSTANTS.createDatastore_DataPath_ToolTip());
        dataFilePathSelection.setPathWindowTitle(UIContext.Constants.rpsDataBrowseLocation());
        dataFilePathSelection.setOnValidateCmd(setOtherPathPasswordCmd);
        dataFilePathSelection.setOnBrowseCmd(setOtherPathPasswordCmd);
        createLine(container, ComponentHomepage.CONSTANTS.createDatastore_Label_DataPath(), dataFilePathSelection);

        // index path
        indexFilePathSelection = new RpsPathSelectionPanel(TextField_WIDTH, "B7639656-8F41-44dc-87CC-B124C948D9EB");
        indexFilePathSelection.ensureDebugId("26e9d000-fe8c-4780-8779-a840c659f26b");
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
        createLine(container, ComponentHomepage.CONSTANTS.createDatastore_Label_IndexPath(), indexFilePathSelection);

        // hash path
        hashFilePathSelection = new RpsPathSelectionPanel(TextField_WIDTH, "C51546DE-38D4-4f6c-ABAD-F7B95F7A86E4");
        hashFilePathSelection.ensureDebugId("2a80a0a9-b786-4696-9f06-3231143d84ef");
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
        createLine(container, ComponentHomepage.CONSTANTS.createDatastore_Label_HashPath(), hashFilePathSelection);

        // enable ssd
        enableSsdFS = new CheckBox();
        enableSsdFS.setBoxLabel("");
        createLine(container, ComponentHomepage.CONSTANTS.createDatastore_Label_EnableSSD(), enableSsdFS);

        // The slider starts with a 1024 MB minimum and a 4096 MB default; refreshNodeInfo later
        // replaces its maximum and increment based on the node's physical memory.
        memorySizeSD = new InputInfoSliderPanel(128, MEMORY_DEFAULT_MIN_VALUE, 4096,
                MEMORY_DEFAULT_VALUE, UIContext.Constants.MB());
        createLine(container, ComponentHomepage.CONSTANTS.createDatastore_Title_MemorySize(), memorySizeSD);

        // block
        blockSizeSD = new StringComboBox();
        Gxt3Factory.setUnEditable(blockSizeSD);
        blockSizeSD.setWidth(TextField_WIDTH);
        blockSizeSD.add(transferBockSize(BlockSize.INDEX_4KB.value()));
        blockSizeSD.add(transferBockSize(BlockSize.INDEX_8KB.value()));
        blockSizeSD.add(transferBockSize(BlockSize.INDEX_16KB.value()));
        blockSizeSD.add(transferBockSize(BlockSize.INDEX_32KB.value()));
        // Store index 0 is the 4KB entry, because the entries are added in BlockSize order.
        blockSizeSD.setValue(blockSizeSD.getStore().get(BlockSize.INDEX_4KB.value()));

        createLine(container, UIContext.Constants.rpsDedupBlockSize(), blockSizeSD);

        // estimate
        dedupRatioSD = new InputInfoSliderPanel(10, 0, 99, 60, "%");

        // In create mode this handler does nothing. In edit mode it resets the memory minimum from
        // the server's required size (minMemSize, in MB). With SSD on, the minimum is minMemSize /
        // 22 + 128, floored at 1024: for example 44000 gives 2000 + 128 = 2128, while 11000 gives
        // 628, which is raised to 1024.
        ValueChangeHandler<Boolean> estimateListener = new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                if (isEdit())
                {
                    int minValue = MEMORY_DEFAULT_MIN_VALUE;
                    if (enableSsdFS.getValue())
                    {
                        minValue = minMemSize / 22 + 128;
                        if (minValue < MEMORY_DEFAULT_MIN_VALUE)
                        {
                            minValue = MEMORY_DEFAULT_MIN_VALUE;
                        }
                        memorySizeSD.setMinValue(minValue);
                    }
                    else
                    {
                        // With SSD off, the full required size is the minimum, still floored at
                        // 1024. If it exceeds the slider maximum, the user is told and SSD is
                        // switched back on with no change to the slider.
                        minValue = minMemSize;
                        if (minValue < MEMORY_DEFAULT_MIN_VALUE)
                        {
                            minValue = MEMORY_DEFAULT_MIN_VALUE;
                        }
                        if (minValue > memorySizeSD.getSlider().getMaxValue())
                        {
                            MessageBoxUtil.info(ComponentHomepage.CONSTANTS.modifyDataStore_ChangeSSDNoEnoughMem());
                            enableSsdFS.setValue(true);
                            return;
                        }
                        memorySizeSD.setMinValue(minValue);
                        // Moves the value to the midpoint of the new range using integer division;
                        // for example a minimum of 2048 and a maximum of 8192 gives 5120.
                        memorySizeSD.setValue((minValue + memorySizeSD.getSlider().getMaxValue()) / 2, true);
                    }
                }
            }
        };
        enableSsdFS.addValueChangeHandler(estimateListener);
        return container;
    }

    /**
     * Resets every widget to its default first, so values from an earlier load cannot linger, then
     * applies the given setting. Several setValue calls pass true so that value-change handlers
     * run, which updates tooltips and the enabled state of the encryption and dedup containers.
     * Finally it starts the async node-info and mapped-drive refresh.
     */
    private void refreshData(DataStoreSettingInfo setting)
    {
        estimateToolPanel.RefreshData();
        pathSelection.clear();
        // Store index 1 is the Standard entry, per the CompressType order.
        compTypeCB.setValue(compTypeCB.getStore().get(CompressType.INDEX_STANDARD.value()), true);
        encPassword.clear();
        encPasswordSec.clear();

        memorySizeSD.setValue(MEMORY_DEFAULT_VALUE, true);
        dedupRatioSD.setValue(60);
        maxNodeNumber.setValue(DEFAULT_MAX_NODE_NUMBER);

        blockSizeSD.setValue(blockSizeSD.getStore().get(BlockSize.INDEX_4KB.value()), true);
        indexFilePathSelection.clear();
        dataFilePathSelection.clear();
        hashFilePathSelection.clear();

        datastoreNameTB.setValue(setting.getDisplayName());
        datastoreNameTB.focus();
        
        // Only the exact sentinel selects "no limit"; every other count selects the limit radio
        // and is shown as stored.
        if (setting.getMaxNodeCount() == MAX_NODE_NUMBER_UNLIMIT)
        {
            nolimitNode.setValue(true);
        }
        else
        {
            limitNode.setValue(true);
            maxNodeNumber.setValue(setting.getMaxNodeCount());
        }

        // The stored path becomes both the current and the origin destination, together with its
        // user and password; a null password is shown as "". An empty or null path leaves the
        // panel cleared.
        if (setting.getDSCommSetting().getStorePath() != null && !setting.getDSCommSetting().getStorePath().isEmpty())
        {
            pathSelection.setDestination(setting.getDSCommSetting().getStorePath());
            pathSelection.setOriginDestination(setting.getDSCommSetting().getStorePath());
            pathSelection.setUsername(setting.getDSCommSetting().getUser());
            pathSelection.setPassword(setting.getDSCommSetting().getPassword() == null ? "" : setting.getDSCommSetting().getPassword());
            // The share name is only shown in edit mode, where the label exists, and only when the
            // server supplied a non-empty one.
            if (setting.getDSCommSetting().getStoreSharedName() != null && !setting.getDSCommSetting().getStoreSharedName().isEmpty() && isEdit()
                        && shareNameValueLB != null)
            {
                shareNameValueLB.setText(setting.getDSCommSetting().getStoreSharedName());
            }
        }

        enableEncryptionFS.setValue(setting.getEnableEncryption() == 1, true);
        // Recording the original value sets the baseline that isFieldDirty compares against.
        enableEncryptionFS.setOriginalValue(enableEncryptionFS.getValue());
        // The password pair is filled only when encryption is on and a non-empty password is
        // stored. Both fields get the same text so the match validator passes, but only
        // encPassword gets a baseline, because isChangeImportSetting checks only encPassword.
        if (enableEncryptionFS.getValue() && (setting.getEncryptionPwd() != null && !setting.getEncryptionPwd().isEmpty()))
        {
            encPassword.setValue(setting.getEncryptionPwd());
            encPassword.setOriginalValue(encPassword.getValue());
            encPasswordSec.setValue(setting.getEncryptionPwd());
        }

        // With compression on, the database method must be 1 or 9. transferCompressMethodToUI
        // throws on any other value, which stops the rest of refreshData. With compression off,
        // the None entry is selected.
        if (setting.getEnableCompression() == 1)
            compTypeCB.setValue(compTypeCB.getStore().get(transferCompressMethodToUI(setting.getCompressionMethod())), true);
        else
            compTypeCB.setValue(compTypeCB.getStore().get(CompressType.INDEX_NONE.value()), true);

        enableDedupFS.setValue(setting.getEnableGDD() == 1, true);
        if (enableDedupFS.getValue())
        {
            // Hash role mode 2 means SSD, matching what saveUIToModel writes. The baseline is
            // recorded for the SSD dirty checks.
            enableSsdFS.setValue((setting.getGDDSetting().getHashRoleMode() == 2), true);
            enableSsdFS.setOriginalValue(enableSsdFS.getValue());
            // The block size in KB must be 4, 8, 16 or 32, or transferBockSizeToUI throws.
            blockSizeSD.setValue(blockSizeSD.getStore().get(transferBockSizeToUI(setting.getGDDSetting().getBlockSize())), true);
            // The maximum is set to the stored size before the value so that the value fits on the
            // slider; refreshNodeInfo later replaces this maximum with the node's physical memory.
            memorySizeSD.setMaxValue(setting.getGDDSetting().getMemorySize());
            memorySizeSD.setValue(setting.getGDDSetting().getMemorySize(), true);
           
            // Each dedup path is applied with its own user and password only when non-empty, in
            // the same way as the base path.
            String dataFilePath = setting.getGDDSetting().getDataStorePath();
            if (dataFilePath != null && !dataFilePath.isEmpty())
            {
                dataFilePathSelection.setDestination(setting.getGDDSetting().getDataStorePath());
                dataFilePathSelection.setOriginDestination(setting.getGDDSetting().getDataStorePath());
                dataFilePathSelection.setUsername(setting.getGDDSetting().getDataStoreUser());
                dataFilePathSelection.setPassword(setting.getGDDSetting().getDataStorePassword());
            }
            String indexFilePath = setting.getGDDSetting().getIndexStorePath();
            if (indexFilePath != null && !indexFilePath.isEmpty())
            {
                indexFilePathSelection.setDestination(setting.getGDDSetting().getIndexStorePath());
                indexFilePathSelection.setOriginDestination(setting.getGDDSetting().getIndexStorePath());
                indexFilePathSelection.setUsername(setting.getGDDSetting().getIndexStoreUser());
                indexFilePathSelection.setPassword(setting.getGDDSetting().getIndexStorePassword());
            }
            String hashFilePath = setting.getGDDSetting().getHashStorePath();
            if (hashFilePath != null && !hashFilePath.isEmpty())
            {
                hashFilePathSelection.setDestination(setting.getGDDSetting().getHashStorePath());
                hashFilePathSelection.setOriginDestination(setting.getGDDSetting().getHashStorePath());
                hashFilePathSelection.setUsername(setting.getGDDSetting().getHashStoreUser());
                hashFilePathSelection.setPassword(setting.getGDDSetting().getHashStorePassword());
            }
        }

        // Runs after the values are applied, so the locked widgets still show the loaded settings.
        setEditableForEdit();


        // Final step of the refresh chain. On success it clears the busy mask. On failure it runs
        // the base error handling and fires a view-stack change to "NodeComponentContainer"
        // without clearing the busy mask.
        final AsyncCallback<Void> callback = new BaseAsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                fireEvent(new BusyEvent(false));                
            }
            
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                ViewStackChangeEvent.fire("NodeComponentContainer");
            }
        };

        // Node info runs first because it may adjust the memory slider, and the mapped drives are
        // fetched only after it succeeds; any failure skips straight to the final callback.
        refreshNodeInfo(new AsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result)
            {
                refreshMappedDriver(callback);
            }
        });
    }

    /**
     * Fetches the node's mapped network drives and gives the same list to all four path panels
     * before reporting success.
     */
    protected void refreshMappedDriver(final AsyncCallback<Void> callback)
    {
        RpsPathSelectionPanel.findMappedNetworkPath(rpsNode.getNode_id(), new AsyncCallback<List<FileModel>>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<FileModel> networkDriveList)
            {           
                pathSelection.setNetworkDriveList(networkDriveList);
                indexFilePathSelection.setNetworkDriveList(networkDriveList);
                dataFilePathSelection.setNetworkDriveList(networkDriveList);
                hashFilePathSelection.setNetworkDriveList(networkDriveList);

                callback.onSuccess(null);
            }
        });
    }

    /**
     * Shows the busy mask, then clamps the memory slider to the node's physical memory. For
     * example, a stored 4096 with 2048 physical gives value 2048, the 1024 minimum unchanged,
     * maximum 2048 and increment (2048 - 128) / 100 = 19. With 800 physical, the minimum above it
     * also drops to 800. Only in edit mode with dedup on does it go on to query the store's
     * required memory.
     */
    private void refreshNodeInfo(final AsyncCallback<Void> callback)
    {
        fireEvent(new BusyEvent(true, ComponentPolicyManagement.UISTRINGS.editPolicyDialogBox_Loading()));
        service.getHashRoleEnvInfo(rpsNode.getNode_id(), rpsNode.getNode_name(),
                new BaseAsyncCallback<RpsHashRoleEnvInfo>()
                {
                    @Override
                    public void onSuccess(RpsHashRoleEnvInfo result)
                    {
                        int maxMem = result.getPhysMemory();

                        if (maxMem < memorySizeSD.getValue())
                        {
                            memorySizeSD.setValue(maxMem, true);
                        }
                        if (memorySizeSD.getSlider().getMinValue() > maxMem)
                        {
                            memorySizeSD.setMinValue(maxMem);
                        }                      
                        memorySizeSD.setMaxValue(maxMem);                        
                        memorySizeSD.setIncrement((maxMem - 128) / 100);
                        // Reapplies the current value with events after the range changes, so
                        // listeners see the clamped value.
                        memorySizeSD.setValue(memorySizeSD.getValue(), true);

                        // New stores and stores without dedup have no required-memory figure, so
                        // the chain moves on and minMemSize stays 0.
                        if (!isEdit() || !enableDedupFS.getValue())
                        {
                            callback.onSuccess(null);
                            return;
                        }

                        rpsDatastoreService.getDataStoreDedupeRequiredMinMemSizeByte(rpsNode.getNode_id(),
                                                                                     dataStoreId,
                                                                                     new BaseAsyncCallback<Long>()
                                                                                     {                                   
                                                                                         @Override
                                                                                         public void onSuccess(Long result)
                                                                                         {
                                                                                             // The server reports bytes; dividing by 1048576
                                                                                             // gives MB, so 3221225472 bytes becomes 3072.
                                                                                             long bytes = result;
                                                                                             // bytes to MB
                                                                                             minMemSize = (int) (bytes / 1048576L);
                                                                                             // The SSD case uses the same /22 + 128 formula as
                                                                                             // the toggle handler: 3072 with SSD on gives 139 +
                                                                                             // 128 = 267.
                                                                                             int minSize = minMemSize;
                                                                                             if (enableSsdFS.getValue())
                                                                                             {
                                                                                                 minSize = minMemSize
                                                                                                             / 22
                                                                                                             + 128;
                                                                                             }
                                                                                             // The minimum is only raised when the required size
                                                                                             // lies strictly between the current minimum and
                                                                                             // maximum; in the 267 example the 1024 minimum is
                                                                                             // kept.
                                                                                             if (minSize > memorySizeSD.getSlider().getMinValue()
                                                                                                     && minSize < memorySizeSD.getSlider().getMaxValue())
                                                                                             {
                                                                                                 memorySizeSD.setMinValue(minSize);
                                                                                             }
                                                                                             
                                                                                             callback.onSuccess(null);
                                                                                         }

                                                                                         @Override
                                                                                         public void onFailure(Throwable caught)
                                                                                         {                                           
                                                                                             callback.onFailure(caught);
                                                                                         }
                                                                                     });
                    }

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        callback.onFailure(caught);
                    }
                });

    }

    /**
     * Credentials are copied only into a target with no username of its own that points at the
     * same server and share as the source.
     */
    private boolean needCopyCredential(RpsPathSelectionPanel source, RpsPathSelectionPanel target)
    {
        if (!Utils.isEmptyOrNull(target.getUsername()))
        {
            return false;
        }
        return useSameShareFolder(source, target);
    }

    /**
     * Both paths must pass the share-folder check. A path such as \\server\share\folder splits on
     * backslashes into "", "", "server", "share", "folder", and indices 2 and 3 are compared
     * case-insensitively. So \\NAS\Backup\a and \\nas\backup\b count as the same share.
     */
    private boolean useSameShareFolder(RpsPathSelectionPanel source, RpsPathSelectionPanel target)
    {
        if (!source.isValidShareFolder() || !target.isValidShareFolder())
        {
            return false;
        }

        // \\server\share\folder

        String[] sourceParts = source.getDestination().split("\\\\");
        String[] targetParts = target.getDestination().split("\\\\");

        return sourceParts[2].equalsIgnoreCase(targetParts[2]) && sourceParts[3].equalsIgnoreCase(targetParts[3]);
    }

    /**
     * In edit mode, dedup, encryption, compression and block size are locked, while the paths, SSD
     * toggle, memory and node limit stay editable.
     */
    private void setEditableForEdit()
    {
        if (isEdit())
        {
            enableDedupFS.disable();
            enableEncryptionFS.disable();
            compTypeCB.disable();
            blockSizeSD.disable();
        }
    }

    /**
     * Maps a database compression method to a combo index: 1 gives Standard (1) and 9 gives Max
     * (2). Any other value, including 0, throws, so callers use it only when compression is
     * enabled.
     */
    private static int transferCompressMethodToUI(int dbmethod)
    {
        switch (dbmethod)
        {
            case 1:
                return CompressType.INDEX_STANDARD.value();
            case 9:
                return CompressType.INDEX_MAX.value();
        }

        throw new IllegalArgumentException("transferCompressMethodToUI:" + dbmethod);
    }

    /**
     * Maps a block size in KB to a combo index, for example 16 to 2; any other size throws.
     */
    private static int transferBockSizeToUI(int dbBlockSize)
    {
        switch (dbBlockSize)
        {
            case 4:
                return BlockSize.INDEX_4KB.value();
            case 8:
                return BlockSize.INDEX_8KB.value();
            case 16:
                return BlockSize.INDEX_16KB.value();
            case 32:
                return BlockSize.INDEX_32KB.value();
        }
        throw new IllegalArgumentException("transferBockSizeToUI:" + dbBlockSize);
    }

    /**
     * Maps a combo index to a database method (None 0, Standard 1, Max 9). parseInt sends unknown
     * indices to Standard, so any index other than 0 and 2 yields 1.
     */
    private static int transferCompressMethodToDB(int method)
    {
        switch (CompressType.parseInt(method))
        {
            case INDEX_NONE:
                return 0;
            case INDEX_STANDARD:
                return 1;
            case INDEX_MAX:
                return 9;
        }

        throw new IllegalArgumentException("transferCompressMethodToDB:" + method);
    }

    /**
     * Maps a combo index to a block size in KB; parseInt sends unknown indices to 4KB, so they
     * yield 4.
     */
    private static int transferBockSizeToDB(int index)
    {
        switch (BlockSize.parseInt(index))
        {
            case INDEX_4KB:
                return 4;
            case INDEX_8KB:
                return 8;
            case INDEX_16KB:
                return 16;
            case INDEX_32KB:
                return 32;
        }
        throw new IllegalArgumentException("transferBockSizeToDB:" + index);
    }

    /**
     * Turns a database method into its label; values other than 0, 1 and 9 get the generic
     * "unknown" label.
     */
    private static String transferCompressMethod(int method)
    {
        switch (method)
        {
            case 0:
                return UIContext.Constants.settingsCompressionNone();
            case 1:
                return UIContext.Constants.settingsCompreesionStandard();
            case 9:
                return UIContext.Constants.settingsCompressionMax();
        }
        return UIContext.Constants.unknown();
    }

    /**
     * Builds labels such as "8" followed by the KB unit; since parseInt falls back to 4KB, an
     * unknown index also gets the 4KB label.
     */
    private static String transferBockSize(int index)
    {
        switch (BlockSize.parseInt(index))
        {
            case INDEX_4KB:
                return "4" + UIContext.Constants.KB();
            case INDEX_8KB:
                return "8" + UIContext.Constants.KB();
            case INDEX_16KB:
                return "16" + UIContext.Constants.KB();
            case INDEX_32KB:
                return "32" + UIContext.Constants.KB();
        }
        return UIContext.Constants.unknown();
    }

    /**
     * Each constant's value is its position in the block-size combo store, so the constant order
     * must match the order of the add calls.
     */
    enum BlockSize
    {
        INDEX_4KB(0), INDEX_8KB(1), INDEX_16KB(2), INDEX_32KB(3);

        private final int value;

        private BlockSize(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        /**
         * Indices outside 0 to 3 fall back to INDEX_4KB rather than failing.
         */
        public static BlockSize parseInt(int index)
        {
            BlockSize type;
            switch (index)
            {
                case 0:
                    type = INDEX_4KB;
                    break;
                case 1:
                    type = INDEX_8KB;
                    break;
                case 2:
                    type = INDEX_16KB;
                    break;
                case 3:
                    type = INDEX_32KB;
                    break;
                default:
                    type = INDEX_4KB;
                    break;
            }
            return type;
        }
    }

    /**
     * Each value is a combo store position, not a database method: INDEX_MAX is 2 here but is
     * stored as 9.
     */
    enum CompressType
    {
        INDEX_NONE(0), INDEX_STANDARD(1), INDEX_MAX(2);

        private final int value;

        private CompressType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        /**
         * Indices outside 0 to 2 fall back to INDEX_STANDARD rather than failing.
         */
        public static CompressType parseInt(int index)
        {
            CompressType type;
            switch (index)
            {
                case 0:
                    type = INDEX_NONE;
                    break;
                case 1:
                    type = INDEX_STANDARD;
                    break;
                case 2:
                    type = INDEX_MAX;
                    break;
                default:
                    type = INDEX_STANDARD;
                    break;
            }
            return type;
        }
    }

    /**
     * Registers on this widget's own handler manager, which is where the fireEvent calls in
     * refreshData and refreshNodeInfo deliver busy events.
     */
    @Override
    public HandlerRegistration addBusyHandler(BusyEventHandler handler)
    {
        return this.addHandler(handler, BusyEvent.TYPE);
    }

    /**
     * Copies share credentials first so that borrowed usernames are in place before the paths are
     * checked. Fields are checked in screen order, and the first invalid one gets focus and stops
     * the check. The node count, passwords and dedup paths are checked only when their option is
     * active.
     */
    public boolean validateUI()
    {
        setOtherPathPassword();
        if (!datastoreNameTB.validate())
        {
            datastoreNameTB.focus();
            return false;
        }
        if (!compTypeCB.validate())
        {
            compTypeCB.focus();
            return false;
        }

        if (!pathSelection.validate(null))
        {
            pathSelection.focus();
            return false;
        }
        
        if (limitNode.getValue() && !maxNodeNumber.validate())
        {
            maxNodeNumber.focus();
            return false;
        }

        if (enableEncryptionFS.getValue())
        {
            if (!encPassword.validate())
            {
                encPassword.focus();
                return false;
            }
            if (!encPasswordSec.validate())
            {
                encPasswordSec.focus();
                return false;
            }
        }

        if (enableDedupFS.getValue())
        {
            if (!dataFilePathSelection.validate(null))
            {
                dataFilePathSelection.focus();
                return false;
            }
            if (!indexFilePathSelection.validate(null))
            {
                indexFilePathSelection.focus();
                return false;
            }
            if (!hashFilePathSelection.validate(null))
            {
                hashFilePathSelection.focus();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only with dedup enabled and a share-folder base path that has a username. For example,
     * with a base path of \\srv\share\base and user u, a data path of \\SRV\Share\data with no
     * user receives u and the base password, while a path on another share or with its own user is
     * left alone.
     */
    private void setOtherPathPassword()
    {
        if (enableDedupFS.getValue() && pathSelection.isShareFolder()
                && !Utils.isEmptyOrNull(pathSelection.getUsername()))
        {
            if (needCopyCredential(pathSelection, indexFilePathSelection))
            {
                indexFilePathSelection.setUsername(pathSelection.getUsername());
                indexFilePathSelection.setPassword(pathSelection.getPassword());
            }

            if (needCopyCredential(pathSelection, dataFilePathSelection))
            {
                dataFilePathSelection.setUsername(pathSelection.getUsername());
                dataFilePathSelection.setPassword(pathSelection.getPassword());
            }

            if (needCopyCredential(pathSelection, hashFilePathSelection))
            {
                hashFilePathSelection.setUsername(pathSelection.getUsername());
                hashFilePathSelection.setPassword(pathSelection.getPassword());
            }
        }
    }

    /**
     * Writes the widgets into model, then saves it; the returned string is discarded and the
     * caller receives null on success.
     */
    public void doSave(final AsyncCallback<Void> callback)
    {
        saveUIToModel();
        rpsDatastoreService.saveDataStoreSetting(model, new BaseAsyncCallback<String>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(String result)
            {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Writes values into the existing model, so any field not set here keeps its loaded or default
     * value. Compression comes from the combo index: index 2 gives compression on with method 9,
     * and index 0 gives compression off with method 0. Turning encryption off blanks the password
     * and sets method 0.
     */
    private void saveUIToModel()
    {
        model.setNode_id(rpsNode.getNode_id());
        model.setDisplayName(datastoreNameTB.getValue());
        model.getDSCommSetting().setStorePath(pathSelection.getDestination());
        model.getDSCommSetting().setUser(pathSelection.getUsername());
        model.getDSCommSetting().setPassword(pathSelection.getPassword());

        model.setEnableEncryption(enableEncryptionFS.getValue() ? 1L : 0L);

        if (enableEncryptionFS.getValue())
        {
            model.setEncryptionPwd(encPassword.getValue());
            model.setEncryptionMethod(3);
        }
        else
        {
            model.setEncryptionPwd("");
            model.setEncryptionMethod(0);
        }

        model.setEnableCompression(compTypeCB.getSelectedIndex() == CompressType.INDEX_NONE.value() ? 0L : 1L);
        model.setCompressionMethod(transferCompressMethodToDB(compTypeCB.getSelectedIndex()));
        // "No limit" is saved as the sentinel 10000; otherwise the typed count is saved.
        model.setMaxNodeCount(nolimitNode.getValue() ? MAX_NODE_NUMBER_UNLIMIT : maxNodeNumber.getValue());

        model.setEnableGDD(enableDedupFS.getValue() ? 1L : 0L);
        // With dedup off, the GDD block in the model is left exactly as it was loaded or
        // defaulted.
        if (model.getEnableGDD() == 1L)
        {
            model.getGDDSetting().setBlockSize(transferBockSizeToDB(blockSizeSD.getSelectedIndex()));
            model.getGDDSetting().setMemorySize(memorySizeSD.getValue());
            model.getGDDSetting().setDataStorePath(dataFilePathSelection.getDestination());
            model.getGDDSetting().setDataStoreUser(dataFilePathSelection.getUsername());
            model.getGDDSetting().setDataStorePassword(dataFilePathSelection.getPassword());
            model.getGDDSetting().setIndexStorePath(indexFilePathSelection.getDestination());
            model.getGDDSetting().setIndexStoreUser(indexFilePathSelection.getUsername());
            model.getGDDSetting().setIndexStorePassword(indexFilePathSelection.getPassword());
            // SSD is saved as hash role 2 and non-SSD as 1, the inverse of the check in
            // refreshData.
            model.getGDDSetting().setHashRoleMode(enableSsdFS.getValue() ? 2 : 1);
            model.getGDDSetting().setHashStorePath(hashFilePathSelection.getDestination());
            model.getGDDSetting().setHashStoreUser(hashFilePathSelection.getUsername());
            model.getGDDSetting().setHashStorePassword(hashFilePathSelection.getPassword());
            // Data capacity is always sent as 0 when dedup is on, whatever value was loaded.
            model.getGDDSetting().setDataCapacity(0);
        }
    }

    /**
     * Compares against the baseline set by setOriginalValue; with no baseline recorded, any
     * non-null value reads as dirty.
     */
    private boolean isFieldDirty(Field field)
    {
        return !Util.equalWithNull(field.getOriginalValue(), field.getValue());
    }

    /**
     * True if any of the four storage paths, the encryption password or the SSD toggle differs
     * from its loaded baseline.
     */
    public boolean isChangeImportSetting()
    {
        return (pathSelection.isDirty() || isFieldDirty(encPassword)
                || indexFilePathSelection.isDirty() || dataFilePathSelection.isDirty()
                || hashFilePathSelection.isDirty() || isFieldDirty(enableSsdFS));

    }

    /**
     * True only when dedup is on, the SSD toggle has changed and the hash path has not.
     */
    public boolean isChangeSSDSettingButNotChangeHashDest()
    {
        if (enableDedupFS.getValue() && isFieldDirty( enableSsdFS) && !hashFilePathSelection.isDirty())
        {
            return true;
        }
        return false;
    }

    /**
     * True only when the hash path is the sole one of the four paths that changed.
     */
    public boolean isChangeHashDestNotChangeOtherDest()
    {
        if ((hashFilePathSelection.isDirty() && !indexFilePathSelection.isDirty()
                && !dataFilePathSelection.isDirty() && !pathSelection.isDirty()))
        {
            return true;
        }
        return false;
    }

    public float getHashPathSize()
    {
        // Converts the required dedup memory from MB into units of 1024 MB, for example 3072
        // becomes 3.0; it reads 0 until the required-memory query has succeeded.
        return ((float) minMemSize / 1024);
    }
}
