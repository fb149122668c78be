/*
 * Client side of ConfigurationService: each call returns at once, and its result or failure is
 * delivered later to the callback.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.configuration;

import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ConfigurationServiceAsync
{
    void getDeployD2DSettings(AsyncCallback<DeployD2DSettings> callback);

    void getPreferenceConfiguration(AsyncCallback<PreferenceConfigInfo> callback);
}
