/*
 * Localized texts with placeholders. GWT fills each method's argument into the pattern stored
 * under the properties key of the same name.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with values of the node components; NodeUIMessages.properties holds them.
 */
public interface NodeUIMessages extends Messages {
	String d2dUpdateNumber(String update);

	String deploySettingWarnningMessage(String product);

	String forceManageIt(String consoleName);

	String remoteDeployStatusDesc(String time);

	String cancelDeployConfirm(String servers);
}
