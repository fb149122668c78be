/*
 * Holds an error code and a display text. Both can be set after construction, so the RPC
 * serializer can fill an empty instance. The display text doubles as the exception message.
 */
package com.ca.arcserve.edge.app.base.ui.client.exception;

/**
 * Error sent from a servlet to the client: a service error code and the text to show.
 */
public class ClientException extends Exception {
    private static final long serialVersionUID = 1L;

    private String errorCode;
    private String displayMessage;

    public ClientException() {
    }

    public ClientException(String errorCode, String displayMessage) {
        this.errorCode = errorCode;
        this.displayMessage = displayMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    /**
     * Returns the display text and ignores any message given to Exception. getMessage is therefore
     * null when no display text was set.
     */
    @Override
    public String getMessage() {
        return displayMessage;
    }
}
