package com.ca.arcserve.edge.app.base.ui.client.components.wizard;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * A form part that writes its entries into a value, shows a value, and validates itself, possibly
 * with a server round trip.
 */
public interface HasAsyncValidateValue<T> {

	/** Writes the user's entries into value. */
	void buildValue(T value);

	/** Shows value in the fields. */
	void applyValue(T value);

	/**
	 * Ends with exactly one call: callback.onSuccess when every check passed, otherwise
	 * callback.onFailure.
	 */
	void validate(AsyncCallback<Void> callback);
}
