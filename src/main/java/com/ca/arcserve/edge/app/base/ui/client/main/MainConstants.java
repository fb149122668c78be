/*
 * GWT.create builds one implementation when the interface loads, shared as INSTANCE. Each method
 * returns the locale's text for its key.
 */
package com.ca.arcserve.edge.app.base.ui.client.main;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Constants;

public interface MainConstants extends Constants {

	MainConstants INSTANCE = GWT.create(MainConstants.class);

	String expressConfigTitle();

	String expressConfigText();
}
