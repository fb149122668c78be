package com.ca.arcserve.edge.app.rps.ui.client.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages
{
    String importDatastore_Password();

    /**
     * Arguments fill the pattern's {0} and {1} placeholders in this order: the hash data size in GB,
     * then the minutes the move takes.
     */
    String modifyDataStore_ChangeHashDest(String hashDataSize, String minutes);
}
