/*
 * Keeps a GXT slider and an integer field in step, with each change handler writing to the other
 * side. The slider owns the value: getValue reads it, and setValue writes both sides. Slider
 * events stay off unless the caller asks for them.
 */
package com.ca.arcserve.edge.app.base.ui.client.widget;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Slider;
import com.sencha.gxt.widget.core.client.form.IntegerField;

/**
 * A slider with an input box showing its value and the unit after it. Typing a number moves the
 * slider (kept within its range); moving the slider updates the box.
 */
public class InputInfoSliderPanel extends Composite {

    private final Slider slider = new Slider();
    private final IntegerField input = new IntegerField();

    /**
     * The initial value goes to both controls as given, without the clamping applied to typed
     * input.
     */
    public InputInfoSliderPanel(int increment, int minValue, int maxValue, int value, String unit) {
        slider.setIncrement(increment);
        slider.setMinValue(minValue);
        slider.setMaxValue(maxValue);
        slider.setValue(value);
        slider.setWidth(250);
        input.setWidth(70);
        input.setValue(value);
        // The box can still be emptied while typing. The handler below puts the slider's value
        // back when it gets null.
        input.setAllowBlank(false);

        // Typed values also arrive here, because they are set on the slider with events on.
        // Writing the same number back to the field is harmless.
        slider.addValueChangeHandler(new ValueChangeHandler<Integer>() {
            @Override
            public void onValueChange(ValueChangeEvent<Integer> event) {
                input.setValue(event.getValue());
            }
        });
        input.addValueChangeHandler(new ValueChangeHandler<Integer>() {
            @Override
            public void onValueChange(ValueChangeEvent<Integer> event) {
                Integer typed = event.getValue();
                // A null value, as from an emptied box, restores the slider's current value
                // instead of leaving the box blank.
                if (typed == null) {
                    input.setValue(getValue());
                    return;
                }
                // Clamps into the slider range before setting. Example: with range 1 to 100,
                // typing 250 gives 100 and typing -5 gives 1. Events fire so slider listeners see
                // typed changes.
                setValue(Math.max(slider.getMinValue(), Math.min(slider.getMaxValue(), typed)), true);
            }
        });

        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.setSpacing(3);
        panel.add(slider);
        panel.add(input);
        panel.add(new Label(unit));
        initWidget(panel);
    }

    public Slider getSlider() {
        return slider;
    }

    public int getValue() {
        return slider.getValue();
    }

    public void setValue(int value) {
        setValue(value, false);
    }

    /**
     * fireEvents governs only the slider. The field is set without events, so its own handler does
     * not run again.
     */
    public void setValue(int value, boolean fireEvents) {
        slider.setValue(value, fireEvents);
        input.setValue(value);
    }

    public void setMinValue(int minValue) {
        slider.setMinValue(minValue);
        slider.redraw(); // the thumb moves only on a redraw
    }

    public void setMaxValue(int maxValue) {
        slider.setMaxValue(maxValue);
        slider.redraw();
    }

    public void setIncrement(int increment) {
        slider.setIncrement(increment);
    }
}
