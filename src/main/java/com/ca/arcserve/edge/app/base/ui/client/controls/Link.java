/*
 * An anchor that runs its click handlers instead of navigating, shown with a pointer cursor;
 * setType colours it from a LinkType.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls;

import com.google.gwt.user.client.ui.Anchor;

/**
 * A text link that runs its click handlers instead of navigating.
 */
public class Link extends Anchor {

    public Link() {
        // Empty text and a javascript href that does nothing, so a click never leaves the page.
        super("", "javascript:;");
        getElement().getStyle().setProperty("cursor", "pointer");
    }

    public void setType(LinkType type) {
        getElement().getStyle().setColor(type.getColor());
    }
}
