/*
 * Gives the data store pages one shared messages instance, created by GWT when the class is
 * loaded.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.datastore;

import com.ca.arcserve.edge.app.base.ui.client.components.datastore.i18n.UIMessages;
import com.google.gwt.core.client.GWT;

/**
 * Holds the data store pages' shared messages. The create/modify page itself is
 * DataStoreSettingWizard.
 */
public class DataStoreSettingFrame
{
    public static final UIMessages commonMessage = GWT.create(UIMessages.class);
}
