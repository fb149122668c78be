/*
 * A form for the installation settings of a deployment, mapped to and from a DeployD2DSettings.
 * setValue copies a settings object into the four fields, getValue builds a new object from them,
 * and validate checks the required ones. The protocol combo holds exactly two localized entries,
 * HTTP first and HTTPS second, and the mapping goes by that position, not by text. The read-only
 * flag is applied to each field as it is added.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.deploy.component;

import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

/**
 * Where and how a product is installed when it is deployed to a node: installation path, port,
 * protocol and whether drivers may be installed.
 */
public class DeployInstallSettingModifyPanel extends Composite {
	private final TextField installPath = new TextField();
	private final IntegerField port = new IntegerField();
	private final StringComboBox protocol = new StringComboBox();
	private final CheckBox allowInstallDriver = new CheckBox();

	/**
	 * @param value the settings shown first, or null for none yet
	 * @param description text shown above the fields
	 * @param readOnly true to show the settings without letting them be changed
	 */
	public DeployInstallSettingModifyPanel(DeployD2DSettings value, String description, boolean readOnly) {
		NodeUIConstants c = ComponentNode.getUIConsts();
		FlowLayoutContainer container = new FlowLayoutContainer();
		container.add(new Label(description), new MarginData(0, 0, 10, 0));

		// A blank path or port fails validate; the port must also lie in 1 to 65535, so 0 or 70000
		// is rejected.
		installPath.setAllowBlank(false);
		port.setAllowBlank(false);
		port.addValidator(new MinNumberValidator<Integer>(1));
		port.addValidator(new MaxNumberValidator<Integer>(65535));
		protocol.add(c.fieldLabelImportFromRHAWindowHttp());
		protocol.add(c.fieldLabelImportFromRHAWindowHttps());
		protocol.setEditable(false);
		// Defaults to the first entry, HTTP, so getValue yields a protocol even when no settings
		// were given.
		protocol.setValue(protocol.getStore().get(0));
		allowInstallDriver.setBoxLabel(c.deployAllowInstallDriver());

		addField(container, installPath, c.deployInstallPath(), readOnly);
		addField(container, port, c.port(), readOnly);
		addField(container, protocol, c.fieldLabelImportFromRHAWindowProtocol(), readOnly);
		// The check box carries its own box label, so its row label is empty and addField drops
		// the separator for it.
		addField(container, allowInstallDriver, "", readOnly);
		if (value != null) {
			setValue(value);
		}
		initWidget(container);
	}

	/**
	 * Gives every field the same 350 px width and read-only state, and wraps it in a labelled row
	 * with 5 px above and below.
	 */
	private void addField(FlowLayoutContainer container, Field<?> field, String label, boolean readOnly) {
		field.setWidth(350);
		field.setReadOnly(readOnly);
		FieldLabel fieldLabel = new FieldLabel(field, label);
		if (label.isEmpty()) {
			fieldLabel.setLabelSeparator("");
		}
		container.add(fieldLabel, new MarginData(5, 0, 5, 0));
	}

	public void setValue(DeployD2DSettings value) {
		installPath.setValue(value.getInstallPath());
		port.setValue(value.getPort());
		// Any protocol other than Https, including null, selects the first entry, HTTP.
		protocol.setValue(protocol.getStore().get(value.getProtocol() == Protocol.Https ? 1 : 0));
		allowInstallDriver.setValue(value.isAllowInstallDriver());
	}

	public DeployD2DSettings getValue() {
		DeployD2DSettings value = new DeployD2DSettings();
		value.setInstallPath(installPath.getValue());
		// Taken as the field holds it, with no range check here; run validate first to be sure it
		// lies in 1 to 65535.
		value.setPort(port.getValue());
		// Position 1 is HTTPS; any other position is stored as Http.
		value.setProtocol(protocol.getStore().indexOf(protocol.getValue()) == 1 ? Protocol.Https : Protocol.Http);
		value.setAllowInstallDriver(allowInstallDriver.getValue());
		return value;
	}

	public boolean validate() {
		// The path is validated into a variable first, so both fields run and mark their errors
		// even when the port check fails.
		boolean pathValid = installPath.validate();
		return port.validate() && pathValid;
	}
}
