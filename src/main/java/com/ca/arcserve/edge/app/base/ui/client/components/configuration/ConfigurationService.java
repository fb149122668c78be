/*
 * Synchronous side of the configuration RPC service, served at "service/configuration" relative to
 * the module base URL. GWT pairs it by name with ConfigurationServiceAsync, so both interfaces
 * must declare matching methods. A ClientException thrown on the server reaches the client
 * callback's onFailure.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.configuration;

import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("service/configuration")
public interface ConfigurationService extends RemoteService
{
    DeployD2DSettings getDeployD2DSettings() throws ClientException;

    PreferenceConfigInfo getPreferenceConfiguration() throws ClientException;
}
