/*
 * Builds a padded flow panel with a bold heading and one line of guide text, both from
 * MainConstants. The panel becomes this widget's content.
 */
package com.ca.arcserve.edge.app.base.ui.client.main;

import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

/**
 * A short guide above the detail pane: the steps that set up protection with a Recovery Point
 * Server.
 */
public class ExpressConfigPanel extends Composite {

	public ExpressConfigPanel() {
		FlowPanel panel = new FlowPanel();
		panel.getElement().getStyle().setPadding(5, Unit.PX);
		Label heading = new Label(MainConstants.INSTANCE.expressConfigTitle());
		heading.getElement().getStyle().setFontWeight(FontWeight.BOLD);
		panel.add(heading);
		panel.add(new Label(MainConstants.INSTANCE.expressConfigText()));
		// Composite needs this single call before the widget can be attached.
		initWidget(panel);
	}
}
