/*
 * Fired on some event bus with no data of its own. Every CancelHandler registered for TYPE on that
 * bus receives onCancel with the event.
 */
package com.ca.arcserve.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * The user asked to leave without saving, e.g. with the Cancel button of a wizard header.
 */
public class CancelEvent extends GwtEvent<CancelEvent.CancelHandler> {

	public interface CancelHandler extends EventHandler {
		void onCancel(CancelEvent event);
	}

	/**
	 * One key shared by the whole program; it links handlers to this event on any bus.
	 */
	public static final Type<CancelHandler> TYPE = new Type<CancelHandler>();

	@Override
	public Type<CancelHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(CancelHandler handler) {
		handler.onCancel(this);
	}
}
