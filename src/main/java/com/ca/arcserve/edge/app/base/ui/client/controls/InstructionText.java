/*
 * A row with an icon, chosen once by type from the current library's images, followed by at most
 * one text widget that setTitle replaces.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

/**
 * A warning or error icon followed by a text widget.
 */
public class InstructionText extends Composite {

    public enum TextType {
        Warning, Error
    }

    private final HorizontalPanel panel = new HorizontalPanel();

    public InstructionText(TextType type) {
        panel.setSpacing(3);
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        // Error selects the error image; Warning selects the warning image.
        panel.add(new Image(type == TextType.Error ? LibraryContext.getCurrent().getImages().error()
                : LibraryContext.getCurrent().getImages().warning()));
        initWidget(panel);
    }

    /**
     * Shows the widget as the text, in place of an earlier one.
     */
    public void setTitle(Widget text) {
        // The icon is always child 0, so index 1 is the earlier text; removing it first keeps the
        // row at two children.
        if (panel.getWidgetCount() > 1) {
            panel.remove(1);
        }
        panel.add(text);
    }
}
