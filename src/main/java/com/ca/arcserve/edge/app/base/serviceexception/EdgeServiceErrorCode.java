package com.ca.arcserve.edge.app.base.serviceexception;

/**
 * Error codes of the console's node services. The client compares these exact strings.
 */
public class EdgeServiceErrorCode {
    /** Login: the user name or password is wrong (NodeWindow drops the default-value attempt). */
    public static final String Login_WrongCredential = "8589934593";
    /** Login: the account is not an administrator of the node (handled like Login_WrongCredential). */
    public static final String Login_NotAdministrator = "8589934594";
    /** Register: the node cannot be reached (handled like Login_WrongCredential). */
    public static final String Node_CantConnect = "12884901894";
    /** Query node info: the node's registry cannot be read; NodeWindow in add mode switches to manual entry. */
    public static final String Node_CantReadRemoteRegistry = "12884901900";
    /** Update: the node's web service does not answer on the stored port; NodeWindow shows port and protocol. */
    public static final String Node_WebService_CantConnect = "12884901908";
    /** Update: the node's web service answers with another protocol; NodeWindow shows port and protocol. */
    public static final String Node_WebService_ProtocolMismatch = "12884901933";
    /** Register result: the node cannot be added (WarningMessageWindow shows an error heading). */
    public static final String Node_CantAdd = "12884901925";
    /** Add RPS: the node does not answer on the default port; InnerRPSAddPanel shows port and protocol. */
    public static final String Node_Query_CantConnect = "12884902003";
    /** Add RPS: the node answers with another protocol; InnerRPSAddPanel shows port and protocol. */
    public static final String Node_Query_ProtocolMismatch = "12884902004";
    /** Register/mark managed: the agent is managed by another console; the client offers to take it over. */
    public static final String Node_D2D_Reg_Duplicate = "21474836485";
}
