package com.ca.arcserve.edge.app.base.ui.server.servlet;

/**
 * Names of the HTTP session attributes the servlets read.
 */
public class SessionConstants
{
    /** java.util.Locale used for the error messages of this session; English when absent. */
    public static final String SERVICE_LOCALE = "service.locale";
}
