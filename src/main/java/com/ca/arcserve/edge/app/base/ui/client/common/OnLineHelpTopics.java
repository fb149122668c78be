/*
 * Opens help pages, such as those built by LibraryContext's links, in a new browser window or tab.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.user.client.Window;

public class OnLineHelpTopics {

    /**
     * Opens the help page in a new browser window.
     */
    public static void showHelpURL(String url) {
        Window.open(url, "_blank", "");
    }
}
