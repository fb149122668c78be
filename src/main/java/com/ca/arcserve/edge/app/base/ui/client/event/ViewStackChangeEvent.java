/*
 * Carries a stack name and an optional page over a bus private to this class. Stacks must register
 * through addHandler, and callers must send through fire. Every registered handler receives every
 * event and must filter by name itself.
 */
package com.ca.arcserve.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.ui.Widget;

/**
 * Asks the view stack with the given name to show a page over its current one, or, without a
 * page, to go back to the page below. The stacks listen on one shared bus and act only on their
 * own name (see main.ViewStack).
 */
public class ViewStackChangeEvent extends GwtEvent<ViewStackChangeEvent.ViewStackChangeHandler> {

	public interface ViewStackChangeHandler extends EventHandler {
		void onViewStackChange(ViewStackChangeEvent event);
	}

	public static final Type<ViewStackChangeHandler> TYPE = new Type<ViewStackChangeHandler>();

	/**
	 * Static, so one bus serves all stacks while the page lives. A registration stays until its
	 * HandlerRegistration is removed.
	 */
	private static final SimpleEventBus BUS = new SimpleEventBus();

	private final String stackName;
	private final Widget page;

	/**
	 * Private, so events are only made by the fire methods and always go to BUS.
	 */
	private ViewStackChangeEvent(String stackName, Widget page) {
		this.stackName = stackName;
		this.page = page;
	}

	/** Shows page on top of the named stack; the covered page stays attached. */
	public static void fire(String stackName, Widget page) {
		BUS.fireEvent(new ViewStackChangeEvent(stackName, page));
	}

	/** Removes the top page of the named stack and shows the one below. */
	public static void fire(String stackName) {
		// A null page is how a handler tells a back request from a push.
		fire(stackName, null);
	}

	public static HandlerRegistration addHandler(ViewStackChangeHandler handler) {
		return BUS.addHandler(TYPE, handler);
	}

	public String getStackName() {
		return stackName;
	}

	/** The page to show, or null to go back. */
	public Widget getPage() {
		return page;
	}

	@Override
	public Type<ViewStackChangeHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ViewStackChangeHandler handler) {
		handler.onViewStackChange(this);
	}
}
