/*
 * Header bar for a content view: a bold 14 px heading, then a fill item, so anything callers add
 * to the returned tool bar lines up on the right.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.dom.client.Style.Unit;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

/**
 * Title bar of a content view: the heading on the left, the items added to getToolBar() on the
 * right.
 */
public class ContentHeader extends Composite {

    private final ToolBar toolBar = new ToolBar();
    private final LabelToolItem heading = new LabelToolItem();

    public ContentHeader() {
        heading.getElement().getStyle().setFontWeight(FontWeight.BOLD);
        heading.getElement().getStyle().setFontSize(14, Unit.PX);
        toolBar.add(heading);
        // The fill item takes the spare width, which pushes every item added after it to the right
        // edge.
        toolBar.add(new FillToolItem());
        initWidget(toolBar);
    }

    public void setHeading(String text) {
        heading.setLabel(text);
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Lets callers lay the tool bar out again, for example after they have added items to it.
     */
    public void forceLayout() {
        toolBar.forceLayout();
    }
}
