/*
 * Declares the GWT i18n constants interface whose single key supplies a localized message for the
 * case where no deduplication is selected.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants{
	String noDedupSelected();
}
