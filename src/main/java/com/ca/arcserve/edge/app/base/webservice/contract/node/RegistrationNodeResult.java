/*
 * Serializable result of one registration. Both error arrays come back as the same array objects
 * that were set, so a caller that modifies one changes the stored result. Either array may be
 * null.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/** Result of registering a node: its id and two error slots (errorCodes: text to show, errorCodes2: the codes). */
public class RegistrationNodeResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int hostID;
    private String[] errorCodes;
    private String[] errorCodes2;

    public int getHostID() {
        return hostID;
    }

    public void setHostID(int hostID) {
        this.hostID = hostID;
    }

    public String[] getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String[] errorCodes) {
        this.errorCodes = errorCodes;
    }

    public String[] getErrorCodes2() {
        return errorCodes2;
    }

    public void setErrorCodes2(String[] errorCodes2) {
        this.errorCodes2 = errorCodes2;
    }
}
