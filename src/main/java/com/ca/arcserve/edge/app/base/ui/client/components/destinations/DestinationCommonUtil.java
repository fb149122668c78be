/*
 * Creates the destination RPC proxy on first use and returns that same instance on every later
 * call.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations;

import com.google.gwt.core.client.GWT;

public class DestinationCommonUtil
{
    private static DestinationServiceAsync destinationService;

    public static DestinationServiceAsync getDestinationService()
    {
        // Client code runs on the browser's single thread, so this lazy check cannot create two
        // proxies.
        if (destinationService == null)
        {
            destinationService = GWT.create(DestinationService.class);
        }
        return destinationService;
    }
}
