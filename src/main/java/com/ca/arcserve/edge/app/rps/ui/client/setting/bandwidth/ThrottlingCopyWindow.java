/*
 * Lets the user pick weekdays in a small OK/Cancel dialog and hands their indexes to the
 * ThrottlingDetail that opened it, which does the copying itself. The constructor builds one check
 * box per weekday except the source day, whose array slot stays null. onButtonPressed gathers the
 * checked indexes only for OK and then hides the dialog for any button. The heading and the
 * description text both come from the detail.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the throttle items of one day (exceptIndex, Monday = 0) to the days the user checks.
 */
public class ThrottlingCopyWindow extends Dialog {
    private ThrottlingDetail detail;

    /**
     * Slot i is weekday i counting from Monday = 0, matching the days array. The slot at
     * exceptIndex stays null. An exceptIndex outside 0..6 skips nothing, so all seven boxes are
     * offered.
     */
    private CheckBox[] dayBoxes = new CheckBox[7];

    public ThrottlingCopyWindow(int exceptIndex, ThrottlingDetail detail) {
        this.detail = detail;
        setHeadingHtml(detail.getCopyButtonText());
        setButtons(Dialog.OKCANCEL);
        setWidth(320);
        setAutoHeight(true);
        setResizable(false);

        add(new LabelField(detail.getCopyWindowDescription()));
        String[] days = { UIContext.Constants.scheduleMonday(), UIContext.Constants.scheduleTuesday(),
                UIContext.Constants.scheduleWednesday(), UIContext.Constants.scheduleThursday(),
                UIContext.Constants.scheduleFriday(), UIContext.Constants.scheduleSaturday(),
                UIContext.Constants.scheduleSunday() };
        for (int i = 0; i < days.length; i++) {
            // The source day is not offered.
            if (i == exceptIndex) {
                continue;
            }
            dayBoxes[i] = new CheckBox();
            dayBoxes[i].setBoxLabel(days[i]);
            add(dayBoxes[i]);
        }
    }

    @Override
    protected void onButtonPressed(Button button) {
        if (button == getButtonById(Dialog.OK)) {
            List<Integer> destIndexs = new ArrayList<Integer>();
            for (int i = 0; i < dayBoxes.length; i++) {
                // The null check passes over the source day's empty slot. For example, with
                // exceptIndex 0 and Tuesday and Sunday checked, the list is [1, 6].
                if (dayBoxes[i] != null && dayBoxes[i].getValue()) {
                    destIndexs.add(i);
                }
            }
            // This runs even when no box is checked, with an empty list.
            detail.copyScheduleItemsToOtherDays(destIndexs, false, true);
        }
        // Reached for every button, so Cancel closes the dialog without copying anything.
        hide();
    }
}
