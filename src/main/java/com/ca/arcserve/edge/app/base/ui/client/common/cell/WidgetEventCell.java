/*
 * Adds event handling to WidgetCell by marking rendered widgets with an attribute and searching
 * for that marker when an event arrives. bind must be called on a widget before it is rendered,
 * because only the rendered markup is searched later. A type reaches handleBrowserEvent only if it
 * was also passed to the constructor.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.cell;

import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;

/**
 * WidgetCell that passes browser events to handleBrowserEvent. The cell listens to the events
 * given to the constructor; an event is handled only when it happens on (or inside) a rendered
 * widget that was bound to that event type with bind.
 */
public abstract class WidgetEventCell<T> extends WidgetCell<T> {

    /**
     * Holds the bound event types, each wrapped in spaces, on the widget's element, so the list
     * survives into the HTML that onBrowserEvent later searches.
     */
    private static final String BIND_ATTRIBUTE = "data-cell-events";

    public WidgetEventCell(String... consumedEvents) {
        super(consumedEvents);
    }

    /**
     * Marks the widget so that events of the given type on it reach handleBrowserEvent.
     */
    protected void bind(Widget widget, String eventType) {
        Element element = widget.getElement();
        String events = element.getAttribute(BIND_ATTRIBUTE);
        // Each type is wrapped in spaces: binding "click" and then "keydown" yields " click
        // keydown ", so a lookup for " click " cannot match inside " dblclick ". Binding the same
        // type twice only repeats it.
        element.setAttribute(BIND_ATTRIBUTE, events + " " + eventType + " ");
    }

    protected abstract void handleBrowserEvent(Context context, T value, NativeEvent event, ValueUpdater<T> valueUpdater);

    @Override
    public void onBrowserEvent(Context context, Element parent, T value, NativeEvent event, ValueUpdater<T> valueUpdater) {
        // Runs AbstractCell's own handling first, such as its Enter key dispatch, for every event.
        super.onBrowserEvent(context, parent, value, event, valueUpdater);
        EventTarget target = event.getEventTarget();
        // Targets that are not DOM elements are ignored.
        if (!Element.is(target)) {
            return;
        }
        String type = " " + event.getType() + " ";
        Element element = Element.as(target);
        // look from the target up to the cell for a widget bound to this event
        while (element != null && element != parent) {
            if (element.getAttribute(BIND_ATTRIBUTE).contains(type)) {
                handleBrowserEvent(context, value, event, valueUpdater);
                // Makes at most one call per event, from the innermost bound element, even when
                // nested widgets are bound too.
                return;
            }
            element = element.getParentElement();
        }
    }
}
