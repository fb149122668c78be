/*
 * Short names for Gxt3Factory's info and confirm boxes, which fill in the localized default
 * titles.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;

/**
 * Message boxes with the console's standard titles.
 */
public class MessageBoxUtil {

    public static void info(String message) {
        Gxt3Factory.showInfoMessageBox(message);
    }

    public static void confirm(String message, DialogHideHandler handler) {
        // The handler gets the hide event; check its button to see whether Yes was pressed.
        Gxt3Factory.showConfirmMessageBox(message, handler);
    }
}
