/*
 * Default RPC callback: a failure opens an error box titled with the console's error text, and a
 * success is ignored, so subclasses override onSuccess and keep the error handling.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Callback whose failure shows the error in a message box (a BusinessLogicException by its
 * display message) and whose success does nothing. Callers override what they need.
 */
public class BaseAsyncCallback<T> implements AsyncCallback<T> {

    @Override
    public void onFailure(Throwable caught) {
        // A business exception shows its display message; any other throwable shows getMessage(),
        // which can be null.
        String message = caught instanceof BusinessLogicException
                ? ((BusinessLogicException) caught).getDisplayMessage() : caught.getMessage();
        Gxt3Factory.showErrorMessageBox(LibraryContext.getCurrent().getConstants().error(), message);
    }

    @Override
    public void onSuccess(T result) {
    }
}
