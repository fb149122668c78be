/*
 * Static helpers shared by the throttling panels. They copy a throttle item, show a modal OK
 * message, and format and order times of day. Ordering turns each time into minutes since
 * midnight.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth;

import com.ca.arcserve.edge.app.rps.ui.client.model.DayTimeModel;
import com.ca.arcserve.edge.app.rps.ui.client.model.ThrottleModel;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class ThrottlingUtils {

    /**
     * A new item with copies of the times and the same throttle value.
     */
    public static ThrottleModel cloneThrottleItemModel(ThrottleModel model) {
        ThrottleModel clone = new ThrottleModel();
        // New DayTimeModel objects are built from the hour and minute numbers. Later changes to
        // the clone's times therefore leave the original item's times as they were.
        clone.startTimeModel = new DayTimeModel(model.startTimeModel.getHour(), model.startTimeModel.getMinutes());
        clone.endTimeModel = new DayTimeModel(model.endTimeModel.getHour(), model.endTimeModel.getMinutes());
        clone.setThrottleValue(model.getThrottleValue());
        return clone;
    }

    /**
     * Modal box with an OK button; icon is one of the MessageBox icon constants.
     */
    public static void showMesssageBox(String title, String message, String icon) {
        MessageBox box = new MessageBox();
        box.setTitleHtml(title);
        box.setMessage(message);
        box.setIcon(icon);
        box.setButtons(MessageBox.OK);
        box.setModal(true);
        // show does not wait for OK; the caller carries on at once.
        box.show();
    }

    /**
     * "HH:mm", e.g. 9:05 gives "09:05".
     */
    public static String formatTime(DayTimeModel time) {
        return twoDigits(time.getHour()) + ":" + twoDigits(time.getMinutes());
    }

    /**
     * Negative when time1 is earlier than time2, 0 when equal, positive when later.
     */
    public static int compareDayTimeModel(DayTimeModel time1, DayTimeModel time2) {
        // Each time becomes minutes since midnight and the result is the difference. For example,
        // 08:30 against 18:00 gives 510 - 1080 = -570, so 08:30 is earlier.
        return (time1.getHour() * 60 + time1.getMinutes()) - (time2.getHour() * 60 + time2.getMinutes());
    }

    private static String twoDigits(int value) {
        // Values of 10 and up are returned as they are. For example, 18 gives "18" and 5 gives
        // "05".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
