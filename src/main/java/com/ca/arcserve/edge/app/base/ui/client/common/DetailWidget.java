/*
 * Border layout with the main view in the centre and the detail view inside a titled panel on the
 * east side.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;

/**
 * A main view with a detail pane on its right; the pane has a heading, can be resized and
 * collapsed.
 */
public class DetailWidget extends BorderLayoutContainer {

    private final ContentPanel detailPanel = new ContentPanel();

    public DetailWidget(Widget mainView, Widget detailView) {
        detailPanel.setWidget(detailView);
        // The detail pane starts 350 px wide; the split bar lets the user resize it, and the pane
        // can be collapsed.
        BorderLayoutData eastData = new BorderLayoutData(350);
        eastData.setSplit(true);
        eastData.setCollapsible(true);
        // Five pixels of space on the pane's left, between it and the main view.
        eastData.setMargins(new Margins(0, 0, 0, 5));
        setEastWidget(detailPanel, eastData);
        setCenterWidget(mainView);
    }

    public void setHeading(String heading) {
        detailPanel.setHeadingText(heading);
    }
}
