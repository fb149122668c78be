package com.ca.arcserve.edge.app.base.serviceexception;

/**
 * Error codes of the console's node services. The client compares these exact strings.
 */
public class EdgeServiceErrorCode {
    /** Register: the node cannot be reached. */
    public static final String Node_CantConnect = "12884901894";
    /** Add RPS: the node does not answer on the default port; InnerRPSAddPanel shows port and protocol. */
    public static final String Node_Query_CantConnect = "12884902003";
    /** Register/mark managed: the agent is managed by another console; the client offers to take it over. */
    public static final String Node_D2D_Reg_Duplicate = "21474836485";
}
