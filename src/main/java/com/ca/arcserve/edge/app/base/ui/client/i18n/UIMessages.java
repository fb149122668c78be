/*
 * Text patterns; each method's single argument is placed into the locale's text for that key when
 * the method is called.
 */
package com.ca.arcserve.edge.app.base.ui.client.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages {
    String selectedItemGroup(String groupName);

    String loadingMessageWithParams(String item);

    String chartTotal(String total);
}
