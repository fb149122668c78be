package com.ca.arcserve.edge.app.rps.webservice.serviceexception;

/**
 * Error codes of the Recovery Point Server services. The client compares these exact strings.
 */
public class EdgeRpsServiceErrorCode {
    /** Any failure without a more specific code; the client only shows the message. */
    public static final String Common_Service_General = "60129542144";
    /** Register/update: the server is managed by another console; NodeWindow offers to take it over. */
    public static final String Node_RPS_Reg_Duplicate = "12884901905";
    /** Delete server: plans still use the server; DeleteRpsNodeCommand refuses without a forced delete. */
    public static final String Node_RPS_HasPlans = "60397977607";
    /** Import data store: a data store with this id exists; the wizard asks to overwrite it. */
    public static final String DataStore_Import_AlreadyExists = "60129542528";
    /** Import data store: the store is in use elsewhere; the wizard asks to force the import. */
    public static final String DataStore_Import_NeedForce = "60129542529";
}
