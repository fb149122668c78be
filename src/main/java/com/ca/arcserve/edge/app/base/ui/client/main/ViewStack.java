/*
 * A push adds a card and makes it active. A pop removes the last card and activates the new last
 * one. Card order in the container is therefore the stack order.
 */
package com.ca.arcserve.edge.app.base.ui.client.main;

import com.ca.arcserve.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;

/**
 * A named stack of pages that fills its parent and shows only the top page. A
 * ViewStackChangeEvent with this name and a page puts the page on top; one without a page removes
 * the top page. Covered pages are hidden but stay attached, so their handlers and timers keep
 * running. The base page is never removed.
 */
public class ViewStack extends CardLayoutContainer implements ViewStackChangeEvent.ViewStackChangeHandler {

	private final String name;

	public ViewStack(String name, Widget basePage) {
		this.name = name;
		add(basePage);
		setActiveWidget(basePage);
		// The returned registration is not kept, so this stack stays on the shared bus for as long
		// as the page lives.
		ViewStackChangeEvent.addHandler(this);
	}

	@Override
	public void onViewStackChange(ViewStackChangeEvent event) {
		if (!name.equals(event.getStackName())) {
			return;
		}
		if (event.getPage() != null) {
			add(event.getPage());
			setActiveWidget(event.getPage());
		} else if (getWidgetCount() > 1) {
			remove(getWidgetCount() - 1);
			setActiveWidget(getWidget(getWidgetCount() - 1));
		}
	}
}
