/*
 * Adds one extra string to the code and text of ClientException. The no-argument constructor
 * leaves all three null.
 */
package com.ca.arcserve.edge.app.base.ui.client.exception;

/**
 * A ClientException for a case the client may handle by its code, with extra information for the
 * message (for example the console that manages a node).
 */
public class BusinessLogicException extends ClientException {
    private static final long serialVersionUID = 1L;

    /**
     * Set only by the three-argument constructor. The servlets shown here always pass null.
     */
    private String addtionInfo;

    /**
     * GWT RPC needs this constructor to create an empty instance before filling it.
     */
    public BusinessLogicException() {
    }

    public BusinessLogicException(String errorCode, String displayMessage, String addtionInfo) {
        super(errorCode, displayMessage);
        this.addtionInfo = addtionInfo;
    }

    public String getAddtionInfo() {
        return addtionInfo;
    }
}
