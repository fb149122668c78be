/*
 * Serves the client's request for a server's hash-role environment, meaning its memory and disks.
 * It forwards the request to the node service of the management web service and returns that
 * result unchanged. Any service fault is turned into a ClientException for the client.
 */
package com.ca.arcserve.edge.app.rps.ui.server;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.ui.server.BaseServiceImpl;
import com.ca.arcserve.edge.app.rps.ui.client.login.RpsLoginService;
import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsHashRoleEnvInfo;
import com.ca.arcserve.edge.app.rps.webservice.rps.IRPSNodeService;

/**
 * Server side of RpsLoginService (service/rpslogin).
 */
public class RpsLoginServiceImpl extends BaseServiceImpl implements RpsLoginService
{
    private static final long serialVersionUID = 1L;

    /**
     * The callers (DataStoreSettingComp, DatastoreImportComp) pass the server's node id and node
     * name in these two parameters; the node id picks the server.
     */
    @Override
    public RpsHashRoleEnvInfo getHashRoleEnvInfo(Integer nodeId, String nodeName) throws ClientException
    {
        try
        {
            // Only nodeId is passed on; nodeName plays no part. nodeId is unboxed to the int
            // parameter, so a null nodeId throws a NullPointerException rather than a
            // ClientException.
            return ((IRPSNodeService) getServiceClient().getService()).getHashRoleEnvInfo(nodeId);
        }
        catch (EdgeServiceFault e)
        {
            // The base class turns the service fault into the ClientException declared here, and
            // it is thrown to the caller.
            throw proccessServiceException(e);
        }
    }
}
