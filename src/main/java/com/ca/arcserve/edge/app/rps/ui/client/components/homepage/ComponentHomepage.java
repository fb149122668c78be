/*
 * GWT.create binds the two text interfaces once, when the class loads. Sharing them as constants
 * lets screens read texts without creating their own instances.
 */
package com.ca.arcserve.edge.app.rps.ui.client.components.homepage;

import com.ca.arcserve.edge.app.rps.ui.client.i18n.UIConstants;
import com.ca.arcserve.edge.app.rps.ui.client.i18n.UIMessages;
import com.google.gwt.core.client.GWT;

/**
 * Holds the texts of the Recovery Point Server screens.
 */
public class ComponentHomepage {
    public static final UIConstants CONSTANTS = GWT.create(UIConstants.class);

    public static final UIMessages MESSAGES = GWT.create(UIMessages.class);
}
