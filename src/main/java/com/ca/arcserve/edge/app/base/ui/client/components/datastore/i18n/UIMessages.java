/*
 * Localized message templates of the data store pages; each argument fills the numbered
 * placeholder that matches its position.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.datastore.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages
{
    // Number: callers pass the GXT 3.1 validators' getMaxNumber()/getMinNumber() (Number) or ints.
    String datastoreMaximumMemSize(Number maxSize, Number minSize);

    String pathRequired(String pathName);

    String shareCredentialRequired(String pathName);
}
