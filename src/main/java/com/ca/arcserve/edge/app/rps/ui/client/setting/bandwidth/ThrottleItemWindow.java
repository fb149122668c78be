/*
 * The constructor builds the form in order: start-time combo, end-time combo, then the limit
 * field, each filled from the given ThrottleModel. The combos show times as text from
 * ThrottlingUtils.formatTime, and parseTime turns the chosen text back into a DayTimeModel. The
 * window never writes to the model, so the OK listener has to copy getStartTime, getEndTime and
 * getThrottleValue into it.
 */
package com.ca.arcserve.edge.app.rps.ui.client.setting.bandwidth;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcserve.edge.app.rps.ui.client.model.DayTimeModel;
import com.ca.arcserve.edge.app.rps.ui.client.model.ThrottleModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox.TriggerAction;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;

/**
 * Adds or edits one throttle item: start and end time (15-minute steps, 00:00 to 24:00) and a
 * limit. The OK listener, set by the caller, reads the values and closes the window; Cancel closes it.
 */
public class ThrottleItemWindow extends Dialog {
    private SimpleComboBox<String> startCombo;

    private SimpleComboBox<String> endCombo;

    private NumberField throttleField;

    public ThrottleItemWindow(ThrottleModel model, boolean isNewAdd, ThrottlingDetail detail) {
        // detail supplies every page-specific text: the heading here, and the field label and unit
        // below.
        setHeadingHtml(isNewAdd ? detail.getThrottleAddWindowHeader() : detail.getThrottleEditWindowHeader());
        setButtons(Dialog.OKCANCEL);
        setWidth(360);
        setAutoHeight(true);
        setResizable(false);
        FormLayout layout = new FormLayout();
        layout.setLabelWidth(150);
        setLayout(layout);

        startCombo = createTimeCombo(UIContext.Constants.scheduleStartAt(), model.startTimeModel);
        startCombo.ensureDebugId("throttleItemStart");
        endCombo = createTimeCombo(UIContext.Constants.scheduleStopAt(), model.endTimeModel);
        endCombo.ensureDebugId("throttleItemEnd");

        throttleField = new NumberField();
        throttleField.ensureDebugId("throttleItemValue");
        throttleField.setFieldLabel(detail.getThrottleSpeedLabel() + " (" + detail.getThrottleUnit() + ")");
        // Accepts whole, non-negative numbers only, matching the Long the model stores.
        throttleField.setAllowDecimals(false);
        throttleField.setAllowNegative(false);
        throttleField.setValue(model.getThrottleValue());
        add(throttleField);
    }

    private SimpleComboBox<String> createTimeCombo(String label, DayTimeModel time) {
        SimpleComboBox<String> combo = new SimpleComboBox<String>();
        combo.setFieldLabel(label);
        // Steps from 0 to 1440 minutes inclusive, 97 entries. For example, mins 135 gives hour 2
        // and minutes 15, and the last entry is hour 24, minutes 0.
        for (int mins = 0; mins <= 24 * 60; mins += 15) {
            combo.add(ThrottlingUtils.formatTime(new DayTimeModel(mins / 60, mins % 60)));
        }
        // Not editable, so the value is always one of the listed texts, which parseTime depends
        // on.
        combo.setEditable(false);
        combo.setTriggerAction(TriggerAction.ALL);
        combo.setSimpleValue(ThrottlingUtils.formatTime(time));
        add(combo);
        return combo;
    }

    /**
     * Adds the listener to the OK button. onButtonPressed does nothing for OK, so closing the
     * window is up to this listener.
     */
    public void setOKButtonListener(SelectionListener<ButtonEvent> listener) {
        getButtonById(Dialog.OK).addSelectionListener(listener);
    }

    public DayTimeModel getStartTime() {
        return parseTime(startCombo.getSimpleValue());
    }

    public DayTimeModel getEndTime() {
        return parseTime(endCombo.getSimpleValue());
    }

    /**
     * The limit entered; 0 (no limit) when the field is empty.
     */
    public Long getThrottleValue() {
        Number value = throttleField.getValue();
        // NumberField yields a Number, so longValue() converts whatever subtype it holds; for
        // example, typing 512 gives 512L.
        return value == null ? 0L : value.longValue();
    }

    private static DayTimeModel parseTime(String text) {
        // Reads the first two characters as the hour and the text from index 3 on as the minutes,
        // so "02:15" gives 2 and 15 and "24:00" gives 24 and 0. Text of any other shape throws
        // NumberFormatException.
        return new DayTimeModel(Integer.parseInt(text.substring(0, 2)), Integer.parseInt(text.substring(3)));
    }

    @Override
    protected void onButtonPressed(Button button) {
        // Compares by identity with the dialog's own Cancel button.
        if (button == getButtonById(Dialog.CANCEL)) {
            hide();
        }
    }
}
