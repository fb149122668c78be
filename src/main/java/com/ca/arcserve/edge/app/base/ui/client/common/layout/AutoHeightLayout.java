/*
 * Wraps a plain FlowPanel so that widgets stack as block elements and the panel grows with them.
 * Spacing is written as inline margins on each widget when it is added. The FlowPanel does not
 * drive layout for its children, so doLayout must be called after adding GXT containers to make
 * them lay themselves out.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.layout;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.ResizeContainer;

/**
 * Stacks widgets top to bottom at full width; its height follows the content. Each widget gets
 * the margins given to the constructor.
 */
public class AutoHeightLayout implements IsWidget {

    private final FlowPanel panel = new FlowPanel();
    private final Margins margins;

    public AutoHeightLayout(Margins margins) {
        this.margins = margins;
    }

    public void addWidget(Widget widget) {
        // The margins are written onto the widget itself, so they stay if the widget is moved
        // elsewhere; clearWidgets does not remove them.
        widget.getElement().getStyle().setMarginTop(margins.getTop(), Unit.PX);
        widget.getElement().getStyle().setMarginRight(margins.getRight(), Unit.PX);
        widget.getElement().getStyle().setMarginBottom(margins.getBottom(), Unit.PX);
        widget.getElement().getStyle().setMarginLeft(margins.getLeft(), Unit.PX);
        panel.add(widget);
    }

    public void clearWidgets() {
        panel.clear();
    }

    /**
     * Lays out the GXT containers among the widgets again, e.g. after widgets were added.
     */
    public void doLayout() {
        // Only direct children are checked; containers nested deeper depend on their parent
        // container's layout.
        for (int i = 0; i < panel.getWidgetCount(); i++) {
            Widget widget = panel.getWidget(i);
            if (widget instanceof ResizeContainer) {
                ((ResizeContainer) widget).forceLayout();
            }
        }
    }

    @Override
    public Widget asWidget() {
        return panel;
    }
}
