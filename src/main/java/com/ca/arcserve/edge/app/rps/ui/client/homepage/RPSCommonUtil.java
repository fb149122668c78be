/*
 * Turns a caught Throwable into the text to show the user, using a ClientException's display
 * message when it is one and otherwise the Throwable's own message, which may be null.
 */
package com.ca.arcserve.edge.app.rps.ui.client.homepage;

import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;

public class RPSCommonUtil
{
    public static String getErrorMessage(Throwable caught)
    {
        String errStr = null;

        // Get error message from Exception.
        if (caught instanceof ClientException)
        {
            errStr = ((ClientException) caught).getDisplayMessage();
        }

        // Get error message from Throwable.
        else
        {
            errStr = caught.getMessage();
        }

        return errStr;
    }
}
