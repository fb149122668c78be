/*
 * Two read calls return the console's stored settings: the deployment defaults and the
 * preferences. Each call can fail with EdgeServiceFault, which callers have to handle.
 */
package com.ca.arcserve.edge.app.base.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;

/**
 * The console's stored settings.
 */
public interface IConfigurationService
{
    DeployD2DSettings getDeployD2DSettings() throws EdgeServiceFault;

    PreferenceConfigInfo getPreferenceConfiguration() throws EdgeServiceFault;
}
