package com.ca.arcserve.edge.app.rps.ui.client.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages
{
    String importDatastore_Password();

    /**
     * Arguments fill the pattern's {0} and {1} placeholders in this order: datastore name, then
     * hash destination.
     */
    String modifyDataStore_ChangeHashDest(String dataStoreName, String hashDestination);
}
