/*
 * Holds the localized strings of policy management, created once through GWT deferred binding and
 * shared as UISTRINGS.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.policymanagement;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Constants;

public class ComponentPolicyManagement {

	public interface UIStrings extends Constants {
		String editPolicyDialogBox_Loading();

		String planSaving();
	}

	public static final UIStrings UISTRINGS = GWT.create(UIStrings.class);
}
