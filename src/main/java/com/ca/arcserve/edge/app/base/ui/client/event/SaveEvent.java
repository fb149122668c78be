/*
 * Fired on some event bus and carries no data. Every SaveHandler registered for TYPE on that bus
 * receives onSave with the event.
 */
package com.ca.arcserve.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * The user asked to save, e.g. with the Save button of a wizard header.
 */
public class SaveEvent extends GwtEvent<SaveEvent.SaveHandler> {

	public interface SaveHandler extends EventHandler {
		void onSave(SaveEvent event);
	}

	public static final Type<SaveHandler> TYPE = new Type<SaveHandler>();

	@Override
	public Type<SaveHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SaveHandler handler) {
		handler.onSave(this);
	}
}
