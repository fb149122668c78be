/*
 * GWT module entry point whose load hook performs no setup.
 */
package com.ca.arcserve.edge.app.rps.ui.client;

import com.google.gwt.core.client.EntryPoint;

public class RPSUI implements EntryPoint 
{
    @Override
    public void onModuleLoad()
    {
    }

}
