/*
 * Lets a grid cell be drawn from either a widget or a plain value. Subclasses build the content in
 * render(context, value), and the three-argument render turns that content into HTML. A widget
 * contributes only a snapshot of its element's markup; the widget object itself is not kept by the
 * cell.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.cell;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Widget;

/**
 * Grid cell whose content is built by render(context, value): a widget is written as its HTML,
 * anything else (text, numbers) as escaped text. The widget is not attached, so its own handlers
 * do not run; see WidgetEventCell for events.
 */
public abstract class WidgetCell<T> extends AbstractCell<T> {

    /**
     * The event names are passed on to AbstractCell, which delivers only these browser events to
     * the cell.
     */
    public WidgetCell(String... consumedEvents) {
        super(consumedEvents);
    }

    protected abstract Object render(Context context, T value);

    @Override
    public void render(Context context, T value, SafeHtmlBuilder sb) {
        Object content = render(context, value);
        if (content instanceof Widget) {
            // Appended unescaped because it is markup, so any text inside the widget must already
            // be escaped by the widget.
            sb.appendHtmlConstant(((Widget) content).getElement().getString());
        } else if (content != null) {
            // A null result writes nothing and leaves the cell empty; any other value goes through
            // String.valueOf and is escaped, so 3 becomes "3".
            sb.appendEscaped(String.valueOf(content));
        }
    }
}
