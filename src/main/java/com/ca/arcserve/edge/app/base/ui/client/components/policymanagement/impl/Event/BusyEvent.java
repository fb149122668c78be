/*
 * An event that marks the start or end of a long operation, with an optional message for the
 * start. Parts that fire it offer HasBusyHandlers; createMaskHandler gives a ready handler that
 * masks a component at the start and unmasks it at the end.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.policymanagement.impl.Event;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.widget.core.client.Component;

/**
 * A part starts (busy, with an optional message) or ends a long operation.
 */
public class BusyEvent extends GwtEvent<BusyEventHandler> {

	public interface HasBusyHandlers {
		HandlerRegistration addBusyHandler(BusyEventHandler handler);
	}

	public static final Type<BusyEventHandler> TYPE = new Type<BusyEventHandler>();

	private final boolean busy;
	private final String message;

	public BusyEvent(boolean busy, String message) {
		this.busy = busy;
		this.message = message;
	}

	/**
	 * Leaves the message null.
	 */
	public BusyEvent(boolean busy) {
		this(busy, null);
	}

	/** A handler that masks the component (with the message) while busy and unmasks it after. */
	public static BusyEventHandler createMaskHandler(final Component component) {
		return new BusyEventHandler() {
			@Override
			public void onBusy(BusyEvent event) {
				// Each event sets the mask directly, with no counting, so one end event unmasks
				// even after several start events.
				if (event.isBusy()) {
					component.mask(event.getMessage());
				} else {
					component.unmask();
				}
			}
		};
	}

	public boolean isBusy() {
		return busy;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public Type<BusyEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(BusyEventHandler handler) {
		handler.onBusy(this);
	}
}
