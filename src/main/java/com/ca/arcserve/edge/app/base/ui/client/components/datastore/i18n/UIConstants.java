/*
 * Fixed localized texts of the data store pages, with one lookup method per key.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.datastore.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants
{
    String concurrentNodeSizeWaring1();

    String concurrentNodeSizeWaring2();

    String userName();

    String password();
}
