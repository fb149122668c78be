/*
 * Wizard page that collects account, install and reboot settings for a new RPS node, probes the
 * remote machine, checks which console manages it and then imports it. Control runs from
 * startAddRPS through validation, then tryConnectNode or tryConnectWebService, then
 * onQueryRemoteNodeInfoSucceed, and finally importRpsNode, which builds its request with
 * convertToNodeRegInfoWithDeployTarget. Each step is an asynchronous call that chains into the
 * next from its callback. The wizard's mask is shared state: every path that masks it unmasks it
 * again on success, failure or dialog close. The port and protocol fields start hidden. Two
 * specific connection errors reveal them, and from then on later attempts take the web-service
 * path.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.arcserve.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.arcserve.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.component.DeployInstallSettingModifyPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.component.RebootScheduleSettingPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.arcserve.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n.NodeUIConstants;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.NodeRegistrationInfoForRPS;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class InnerRPSAddPanel extends Composite {
    /**
     * Static service proxies are shared by every instance of this panel; the D2D node service is
     * the base-package variant, referenced by its full name because it has the same simple name as
     * the RPS one.
     */
    private static final ConfigurationServiceAsync configurationService = GWT.create(ConfigurationService.class);
    private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    private static com.ca.arcserve.edge.app.base.ui.client.components.node.NodeServiceAsync d2dNodeService =
            com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeManager.getInstance().getNodeService();
    private static NodeUIConstants nodeUIConstants = RpsComponentNode.getUIConsts();

    /**
     * Filled asynchronously by getDeployCommonSetting and read when the deploy target is built.
     */
    private DeployInstallSettingModifyPanel installPanel;
    /**
     * Its validate is asynchronous, and its value supplies the reboot type and the start time for
     * deployment.
     */
    private RebootScheduleSettingPanel rebootPanel;
    private RPSAddAccountPanel acountPanel;
    /**
     * Owning wizard; this panel uses it only for masking, unmasking and exitWizard after a
     * successful import.
     */
    private RPSAddWizard wizard;

    /**
     * createContent must run before getDeployCommonSetting, because the settings callback writes
     * into installPanel and would fail if the panel did not exist yet.
     */
    public InnerRPSAddPanel(RPSAddWizard wizard) {

        this.wizard = wizard;
        initWidget(Gxt3Factory.createCenterXContainer(createContent(), false));
        getDeployCommonSetting();
    }

    /**
     * Stacks the sections vertically: account heading and fields, install heading and settings, a
     * rule, then reboot scheduling. It assigns the three panel fields that startAddRPS and the
     * import code rely on.
     */
    private Widget createContent() {
        FlowLayoutContainer container = new FlowLayoutContainer();
        Widget w = createCategoryWidget(nodeUIConstants.acountSetting());
        container.add(w,new MarginData(15,0,15,0));

        acountPanel = new RPSAddAccountPanel();
        acountPanel.ensureDebugId("50d1f358-f0be-42a8-b5bc-19f26b09c972");
        container.add(acountPanel);

        w = createCategoryWidget(nodeUIConstants.installSeting());
        container.add(w,new MarginData(15,0,15,0)) ;
        // The product short name is passed into the warning text that the install settings panel
        // displays.
        String installDesc = ComponentNode.getUimessages().deploySettingWarnningMessage(UIContext.productShortNameRPS);
        installPanel = new DeployInstallSettingModifyPanel(null, installDesc, false);
        installPanel.ensureDebugId("8896c037-c099-48ff-8444-df03c30c64f6");
        container.add(installPanel);

        container.add(new HTML("<hr>"), new MarginData(10, 10, 5, 0));

        rebootPanel = new RebootScheduleSettingPanel();
        container.add(rebootPanel);
        return container;
    }

    /**
     * Builds a bold grey section heading with the shared install-setting tip style.
     */
    private Widget createCategoryWidget(String text) {
        Widget w = new Label(text);
        w.ensureDebugId("b7d62bdd-5e62-4f56-8996-3d8031e8e271");
        w.setStyleName("install-setting-tip-bold");
        w.getElement().getStyle().setColor("#606060");

        return w;
    }

    /**
     * Masks this composite itself, not the wizard, while the default deploy settings load. Both
     * callbacks unmask, so a failed load leaves the form usable with no defaults.
     */
    private void getDeployCommonSetting() {
        mask();
        configurationService.getDeployD2DSettings(new BaseAsyncCallback<DeployD2DSettings>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                unmask();
            }

            @Override
            public void onSuccess(DeployD2DSettings result) {
                installPanel.setValue(result);
                unmask();
            }
        });
    }

    /**
     * Install settings are validated first; because && short-circuits, account validation (which
     * also normalizes the node name) runs only if they pass. Reboot validation is asynchronous,
     * and only a true result goes on to connect. The path depends on whether an earlier error has
     * revealed the port and protocol fields.
     */
    public void startAddRPS() {
        if (installPanel.validate() && acountPanel.validate()) {
            rebootPanel.validate(new BaseAsyncCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    if (acountPanel.isProtocolAndPortVisible()) {
                        tryConnectWebService();
                    } else {
                        tryConnectNode();
                    }
                }
            }
            });
        }
    }

    /**
     * A non-static inner class, so it can reach the enclosing panel's acountPanel field. It holds
     * the credentials and the optional connection fields and turns them into a
     * NodeRegistrationInfo.
     */
    private class RPSAddAccountPanel extends Composite {
        private TextField nodeNameField;
        private TextField nodeDescriptionField;
        private TextField usernameField;
        private PasswordField passwordField;
        private IntegerField portField;
        private FieldLabel portLabel;
        private FieldLabel protocolLabel;
        private StringComboBox cboProtocol;

        /**
         * Gives each field a fixed width of 350 and the same vertical margins. It returns the
         * FieldLabel so callers can hide the label together with its field.
         */
        private FieldLabel addField(FlowLayoutContainer container, Field<?> field, String label) {
            field.setWidth(350);
            FieldLabel fl = Gxt3Factory.createFieldLabel(field, label);
            container.add(fl, new MarginData(10, 0, 10, 0));

            return fl;
        }

        public RPSAddAccountPanel() {
            FlowLayoutContainer container = new FlowLayoutContainer();
            LabelToolItem siteName = new LabelToolItem(AddNodesWindow.getCurGatewayEntity().getName());
            siteName.setWidth(350);
            FieldLabel siteLabel = Gxt3Factory.createFieldLabel(siteName, ComponentNode.getUIConsts().site());
            // The site row is added in every case but only shown when the library context reports
            // multiple sites.
            siteLabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
            container.add(siteLabel, new MarginData(10, 0, 10, 0));

            nodeNameField = new TextField();
            nodeNameField.ensureDebugId("1fa1cdfc-7b38-434d-afff-ec5a4b7c139f");
            nodeNameField.setAllowBlank(false);
            // With blur validation off, an empty node name is flagged only by the explicit
            // validate call in startAddRPS.
            nodeNameField.setValidateOnBlur(false);
            nodeNameField.focus();
            addField(container, nodeNameField, RpsComponentNode.getUIConsts().ipNodeName());

            usernameField = new TextField();
            usernameField.ensureDebugId("de17f248-ce14-48b9-abf3-b884c7394b65");
            // Prefills the global default user; the password is prefilled only when a global
            // default password exists.
            usernameField.setValue(UIContext.getGlobalDefaultUser());
            usernameField.setAllowBlank(false);
            usernameField.setToolTip(RpsComponentNode.getUIConsts().loginUsernameExample());
            usernameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
            addField(container, usernameField, RpsComponentNode.getCommonConstants().username());

            passwordField = Gxt3Factory.createPasswordField();
            passwordField.ensureDebugId("24ad3048-e9b1-4cc6-8c6c-953433586544");
            passwordField.setAllowBlank(false);
            if (UIContext.hasGlobalDefaultPassword()) {
                passwordField.setValue(UIContext.getGlobalDefaultPassword());
            }
            addField(container, passwordField, RpsComponentNode.getCommonConstants().password());

            nodeDescriptionField = new TextField();
            nodeDescriptionField.ensureDebugId("4963f688-38a7-4818-945c-df4a67784ac5");
            addField(container, nodeDescriptionField, RpsComponentNode.getUIConsts().nodeDescription());
            
            portField = new IntegerField();
            portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
            portField.setAllowBlank(false);
            // Default port 8014 stays hidden with its label until displayProtocolAndPort, yet
            // getNodeAccount still reads it, so it is sent on the first attempt.
            portField.setValue(8014);
            portLabel = addField(container, portField, ComponentNode.getUIConsts().port());
            portField.setVisible(false);
            portLabel.setVisible(false);

            cboProtocol = new StringComboBox();
            Gxt3Factory.setUnEditable(cboProtocol);
            cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
            cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
            // Selects the first entry, HTTP. getNodeAccount maps index 0 to Http and any other
            // index to Https, so the order of the two add calls matters.
            cboProtocol.setValue(cboProtocol.getStore().get(0));
            protocolLabel = addField(container, cboProtocol,
                    ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowProtocol());
            cboProtocol.setVisible(false);
            protocolLabel.setVisible(false);
            initWidget(container);
        }

        /**
         * Reveals port and protocol and resets the protocol to HTTP. After this
         * isProtocolAndPortVisible returns true, and the next startAddRPS uses
         * tryConnectWebService.
         */
        public void displayProtocolAndPort() {
            portLabel.setVisible(true);
            portField.setVisible(true);
            protocolLabel.setVisible(true);
            cboProtocol.setVisible(true);
            acountPanel.setHttp();
        }

        /**
         * True only when both the port field and the protocol combo are shown; hiding either one
         * sends startAddRPS back to tryConnectNode.
         */
        public boolean isProtocolAndPortVisible() {
            return portField.isVisible() && cboProtocol.isVisible();
        }

        /**
         * Called after connection or status-check failures, so the user must re-enter the password
         * before retrying.
         */
        public void cleanPassword() {
            passwordField.clear();
            passwordField.focus();
        }

        public void setHttp() {
            cboProtocol.setValue(cboProtocol.getStore().get(0));
        }

        public boolean validate() {

            boolean valid = nodeNameField.validate() && usernameField.validate() && passwordField.validate();
            if (valid) {
                nodeNameField.setValue(nodeNameField.getValue().trim());
                if (nodeNameField.getValue().equalsIgnoreCase("localhost")
                        || nodeNameField.getValue().equalsIgnoreCase("127.0.0.1")) {
                    nodeNameField.setValue(LibraryContext.getCurrent().getAppInfo().getAppHostName());
                }
            }
            return valid;
        }

        /**
         * Snapshots the current field values into a new NodeRegistrationInfo, including the hidden
         * port and protocol defaults. The gateway id is set only when the library context has a
         * gateway.
         */
        public NodeRegistrationInfo getNodeAccount() {
            NodeRegistrationInfo nodeRegInfo = new NodeRegistrationInfo();
            nodeRegInfo.setNodeName(nodeNameField.getValue());
            nodeRegInfo.setNodeDescription(nodeDescriptionField.getValue());
            nodeRegInfo.setUsername(usernameField.getValue());
            nodeRegInfo.setPassword(passwordField.getValue());
            nodeRegInfo.setD2dPort(portField.getValue());
            nodeRegInfo.setD2dProtocol(cboProtocol.getSelectedIndex() == 0 ? Protocol.Http : Protocol.Https);
            if(LibraryContext.getCurrent().getGatewayConstant() != null){
                nodeRegInfo.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
            }
            return nodeRegInfo;
        }
    }

    /**
     * Probes the node using the entered credentials, after mapping the protocol enum to a
     * lowercase scheme string. On success the port and protocol reported by the node replace the
     * entered values before the managed-status check.
     */
    private void tryConnectNode() {
        final NodeRegistrationInfo nodeRegInfo = this.acountPanel.getNodeAccount();
        nodeRegInfo.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
        this.wizard.mask(RpsComponentNode.getUIConsts().validatingNode());
        String protocol;

        if (Protocol.Https == nodeRegInfo.getD2dProtocol()) {
            protocol = "https";
        } else {
            protocol = "http";
        }
        d2dNodeService.queryRemoteNodeInfo(gateway, 0, nodeRegInfo.getNodeName(), nodeRegInfo.getUsername(), nodeRegInfo
                .getPassword(), protocol, nodeRegInfo.getD2dPort(), new BaseAsyncCallback<RemoteNodeInfo>() {
        @Override
        public void onSuccess(RemoteNodeInfo result) {
            nodeRegInfo.setNodeInfo(result);
            nodeRegInfo.setD2dPort(result.getD2DPortNumber());
            nodeRegInfo.setD2dProtocol(result.getD2DProtocol());
            onQueryRemoteNodeInfoSucceed(nodeRegInfo);
        }

        @Override
        public void onFailure(Throwable caught) {
            if(caught instanceof BusinessLogicException){
                BusinessLogicException exception = (BusinessLogicException) caught;
                // These two error codes do not show an error or clear the password. Instead they
                // reveal the port and protocol fields, so the user can adjust them and retry
                // through tryConnectWebService.
                if("12884902003".equals(exception.getErrorCode()) || "12884902004".equals(exception.getErrorCode())){
                    InnerRPSAddPanel.this.acountPanel.displayProtocolAndPort();
                    wizard.unmask();
                }else{
                    super.onFailure(caught);
                    InnerRPSAddPanel.this.acountPanel.cleanPassword();
                    wizard.unmask();
                }
            }else{
                super.onFailure(caught);
                InnerRPSAddPanel.this.acountPanel.cleanPassword();
                wizard.unmask();
            }
        }

        });
    }

    /**
     * If RPS is not installed, the managed-status check is skipped and the node is imported
     * directly, with its deploy target attached. Otherwise the node is flagged for D2D
     * registration when D2D is present, and the console that manages it is queried.
     */
    private void onQueryRemoteNodeInfoSucceed(final NodeRegistrationInfo nodeRegistrationInfo) {
        RemoteNodeInfo nodeInfo = nodeRegistrationInfo.getNodeInfo();
        if (!nodeInfo.isRPSInstalled()) {
            wizard.unmask();
            importRpsNode(nodeRegistrationInfo);
            return;
        }
        if (nodeInfo.isD2DInstalled()) {
            nodeRegistrationInfo.setRegisterD2D(true);
        }

        nodeService.queryRpsManagedStatus(nodeRegistrationInfo, new BaseAsyncCallback<NodeManageResult>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                InnerRPSAddPanel.this.acountPanel.cleanPassword();
                wizard.unmask();
            }

            @Override
            public void onSuccess(NodeManageResult result) {
                // A null result, or any status other than ManagedByAnotherConsole, imports without
                // asking. In the other-console case the user must confirm with YES, and any other
                // button only unmasks.
                if(result!=null && NodeManageResult.NodeManagedStatusByConsole.ManagedByAnotherConsole == result.getManagedStatus())
                {
                    String message = ComponentNode.getUimessages().forceManageIt(result.getMnanagedConsoleName());
                    Gxt3Factory.showConfirmMessageBox(message,new DialogHideEvent.DialogHideHandler() {
                        @Override
                        public void onDialogHide(DialogHideEvent event) {
                            if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                wizard.unmask();
                                importRpsNode(nodeRegistrationInfo);
                                
                            }else{
                                wizard.unmask();
                            }
                           
                        }
                    });
                }
                else
                {
                    wizard.unmask();
                    importRpsNode(nodeRegistrationInfo);
                }
                
            }
        });
    }

    /**
     * An instance field initializer, so it runs when the panel is constructed and captures the
     * gateway once. Both remote probes pass it, while the gateway id on the registration info is
     * read again on every attempt.
     */
    GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();

    /**
     * Connects to the node's web service with the protocol enum's toString, the entered port and
     * the credentials. Unlike tryConnectNode, it keeps the entered port and protocol on success.
     * On failure it always shows the error and clears the password, with no special error-code
     * handling.
     */
    private void tryConnectWebService() {
        final NodeRegistrationInfo nodeRegInfo = this.acountPanel.getNodeAccount();
        nodeRegInfo.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
        wizard.mask(RpsComponentNode.getUIConsts().validatingNode());
        d2dNodeService.tryConnectD2D(gateway,
                nodeRegInfo.getD2dProtocol().toString(),
                nodeRegInfo.getNodeName(),
                nodeRegInfo.getD2dPort(),
                nodeRegInfo.getUsername(),
                nodeRegInfo.getPassword(),
                new BaseAsyncCallback<RemoteNodeInfo>() {

            @Override
            public void onSuccess(RemoteNodeInfo result) {
                nodeRegInfo.setNodeInfo(result);
                onQueryRemoteNodeInfoSucceed(nodeRegInfo);
            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                InnerRPSAddPanel.this.acountPanel.cleanPassword();
                wizard.unmask();
            }

        });
    }

    /**
     * Masks the wizard with the importing message and sends a single-element array as an
     * RPSSelfUIImport. On success it unmasks first. If the result lists already existing RPS node
     * ids, it warns and keeps the wizard open; a null result counts as success, triggers a
     * node-list refresh and closes the wizard.
     */
    private void importRpsNode(NodeRegistrationInfo nodeRegInfo) {
        wizard.mask(nodeUIConstants.importingNodes());
        nodeService.importNodes(convertToNodeRegInfoWithDeployTarget(nodeRegInfo), ImportNodeType.RPSSelfUIImport,
                new BaseAsyncCallback<AddRpsNodesResult>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                wizard.unmask();
            }

            @Override
            public void onSuccess(AddRpsNodesResult result) {
                wizard.unmask();
                if (result != null && !result.getHaveExistedRpsNodeIds().isEmpty()) {
                    Gxt3Factory.showWarningMessageBox(ComponentNode.getUIConsts().warning(), nodeUIConstants.rpsHaveExist());
                } else {
                    NodeManager.getInstance().fireRequireNodesRefreshEvent();
                    wizard.exitWizard();
                }
            }
            });
    }

    /**
     * Copies the account, connection, description, gateway and node-info values into a
     * NodeRegistrationInfoForRPS marked as a physical machine. It then attaches a deploy target
     * built from the install and reboot panels, with the server name equal to the node name and no
     * plan ids.
     */
    private NodeRegistrationInfo[] convertToNodeRegInfoWithDeployTarget(NodeRegistrationInfo nodeRegInfo) {
        NodeRegistrationInfo[] regs = new NodeRegistrationInfo[1];
        NodeRegistrationInfoForRPS newRegInfo = new NodeRegistrationInfoForRPS();

        newRegInfo.setNodeName(nodeRegInfo.getNodeName());
        newRegInfo.setUsername(nodeRegInfo.getUsername());
        newRegInfo.setPassword(nodeRegInfo.getPassword());

        newRegInfo.setD2dPort(nodeRegInfo.getD2dPort());
        newRegInfo.setD2dProtocol(nodeRegInfo.getD2dProtocol());

        newRegInfo.setPhysicsMachine(true);
        newRegInfo.setNodeDescription(nodeRegInfo.getNodeDescription());
        newRegInfo.setGatewayId(nodeRegInfo.getGatewayId());
        newRegInfo.setNodeInfo(nodeRegInfo.getNodeInfo());

        DeployD2DSettings value = this.installPanel.getValue();

        DeployTargetDetail targetDetail = new DeployTargetDetail();
        targetDetail.setProductType(Integer.parseInt("2"));
        targetDetail.setInstallDirectory(value.getInstallPath());
        targetDetail.setPort(value.getPort());
        targetDetail.setProtocol(value.getProtocol());

        targetDetail.setInstallDriver(this.installPanel.getValue().isAllowInstallDriver());

        targetDetail.setRebootType(this.rebootPanel.getValue().getRebootType());
        targetDetail.setStartDeploymentTime(this.rebootPanel.getValue().getRebootTime());
        targetDetail.setServerName(newRegInfo.getNodeName());
        targetDetail.setPlanIds(null);
        newRegInfo.setTargetDetail(targetDetail);

        regs[0] = newRegInfo;
        return regs;
    }
}
