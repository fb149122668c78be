/*
 * An event with a single flag, fired by a component after it loads; handlers registered under TYPE
 * receive it through onDataLoad.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

/**
 * A component finished loading its data; dataEmpty tells whether it got none.
 */
public class DataLoadEvent extends GwtEvent<DataLoadEvent.DataLoadHandler> {

	/**
	 * One shared key for all handlers of this event.
	 */
	public static final Type<DataLoadHandler> TYPE = new Type<DataLoadHandler>();

	public interface DataLoadHandler extends EventHandler {
		void onDataLoad(DataLoadEvent event);
	}

	/**
	 * Implemented by components that fire this event, so others can subscribe and later remove the
	 * subscription through the returned registration.
	 */
	public interface HasDataLoadHandlers extends HasHandlers {
		HandlerRegistration addDataLoadHandler(DataLoadHandler handler);
	}

	private final boolean dataEmpty;

	public DataLoadEvent(boolean dataEmpty) {
		this.dataEmpty = dataEmpty;
	}

	public boolean isDataEmpty() {
		return dataEmpty;
	}

	@Override
	public Type<DataLoadHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataLoadHandler handler) {
		handler.onDataLoad(this);
	}
}
