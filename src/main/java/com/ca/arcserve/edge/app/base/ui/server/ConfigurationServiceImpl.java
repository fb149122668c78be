/*
 * Answers the client's configuration RPCs by passing each call straight to the shared management
 * service, seen as IConfigurationService. Its EdgeServiceFault becomes a BusinessLogicException
 * the client can catch as ClientException.
 */
package com.ca.arcserve.edge.app.base.ui.server;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.webservice.IConfigurationService;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;

public class ConfigurationServiceImpl extends BaseServiceImpl implements ConfigurationService
{
    private static final long serialVersionUID = 1L;

    private IConfigurationService getConfigurationService()
    {
        // Same object as getService(). The configured class must also implement
        // IConfigurationService, or every call here fails with ClassCastException.
        return (IConfigurationService) getServiceClient().getService();
    }

    @Override
    public DeployD2DSettings getDeployD2DSettings() throws ClientException
    {
        try
        {
            return getConfigurationService().getDeployD2DSettings();
        }
        catch (EdgeServiceFault e)
        {
            // The fault itself never reaches the client; the client gets the code and display text
            // instead.
            throw proccessServiceException(e);
        }
    }

    @Override
    public PreferenceConfigInfo getPreferenceConfiguration() throws ClientException
    {
        try
        {
            return getConfigurationService().getPreferenceConfiguration();
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }
}
