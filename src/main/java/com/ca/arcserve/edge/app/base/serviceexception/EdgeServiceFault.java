/*
 * Checked exception for a failed service call that keeps an error code next to the message. The
 * constructor stores both in an immutable FaultInfo, and callers read the code through
 * getFaultInfo(), because the exception itself has no getter for it.
 */
package com.ca.arcserve.edge.app.base.serviceexception;

/**
 * Checked exception thrown by the management service; getFaultInfo() carries the error code.
 */
public class EdgeServiceFault extends Exception {
    private static final long serialVersionUID = 1L;

    private final FaultInfo faultInfo;

    public EdgeServiceFault(String code, String message) {
        super(message);
        // The fault info repeats the message passed to super, so getMessage() and
        // getFaultInfo().getMessage() agree.
        faultInfo = new FaultInfo(code, message);
    }

    public FaultInfo getFaultInfo() {
        return faultInfo;
    }

    public static class FaultInfo {
        private final String code;
        private final String message;

        public FaultInfo(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
