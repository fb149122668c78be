/*
 * GWT Messages interface: each method's arguments fill the numbered placeholders of its pattern in
 * order, e.g. dataStoreId as {0} and productName as {1}.
 */
package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Messages;

public interface FlashUIMessages extends Messages {

	String messageBoxTitleError(String productName);

	String messageBoxTitleInformation(String productName);

	String rpsMessageFailLoadDedupStore(String dataStoreId, String productName);

	String scheduleThrottleMaxItem(int maxItems);

	String scheduleThrottleItemOverLap(String startTime, String endTime);
}
