/*
 * Each method forwards its arguments unchanged to the management service, seen as INodeService,
 * and returns its answer. An EdgeServiceFault becomes a BusinessLogicException with localized
 * text.
 */
package com.ca.arcserve.edge.app.base.ui.server;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.components.node.NodeService;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.webservice.INodeService;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;

import java.util.List;

/**
 * Server side of the console's node service (service/node).
 */
public class NodeServiceImpl extends BaseServiceImpl implements NodeService
{
    private static final long serialVersionUID = 1L;

    private INodeService getNodeService()
    {
        // Cast on every call. The configured class must implement INodeService as well as the
        // interfaces the sibling servlets cast to.
        return (INodeService) getServiceClient().getService();
    }

    @Override
    public RemoteNodeInfo queryRemoteNodeInfo(GatewayEntity gateway, int nodeId, String hostname, String username,
            String password, String protocol, int port) throws ClientException
    {
        try
        {
            // The credentials are only passed on; nothing here stores or logs them.
            return getNodeService().queryRemoteNodeInfo(gateway, nodeId, hostname, username, password, protocol, port);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public RemoteNodeInfo tryConnectD2D(GatewayEntity gateway, String protocol, String hostname, int port, String username,
            String password) throws ClientException
    {
        try
        {
            // The argument order differs from queryRemoteNodeInfo: protocol and hostname come
            // before port, then username and password. Protocol and hostname are both strings, so
            // swapping them still compiles; keep the order.
            return getNodeService().tryConnectD2D(gateway, protocol, hostname, port, username, password);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public void deployRemoteNodes(int[] nodeIds, String productType) throws ClientException
    {
        try
        {
            // The array goes on as received; this method checks for neither null nor empty.
            getNodeService().deployRemoteNodes(nodeIds, productType);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public void cancelRemoteDeploy(int[] nodeIds) throws ClientException
    {
        try
        {
            // Like deployRemoteNodes, there is no result; the call returns when the service call
            // returns.
            getNodeService().cancelRemoteDeploy(nodeIds);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<String> getNodeTasks(int nodeId) throws ClientException
    {
        try
        {
            // Returns the service's list as is, so a null from the service reaches the client as
            // null.
            return getNodeService().getNodeTasks(nodeId);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<String> getNodeJobs(int nodeId) throws ClientException
    {
        try
        {
            // Same as getNodeTasks, including passing a null list straight through.
            return getNodeService().getNodeJobs(nodeId);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }
}
