/*
 * Serves the client's data store requests: plan lists, node details, and manual replication and
 * merge starts. Each is passed with its nodeId to the management service, seen as
 * IRPSDataStoreService. Faults come back as a BusinessLogicException.
 */
package com.ca.arcserve.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;

import java.util.List;

public class DestinationServiceImpl extends BaseServiceImpl implements DestinationService
{
    private static final long serialVersionUID = 1L;

    @Override
    public List<PlanInDestination> getPlansFromDataStore(int nodeId, String dataStoreUuid) throws ClientException
    {
        try
        {
            // Always passes false as the third argument, so clients cannot choose it.
            return getService().getNodesFromDataStroe(nodeId, dataStoreUuid, false);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int nodeId, List<ProtectedNodeInDestination> nodes)
            throws ClientException
    {
        try
        {
            // The given node list goes to the service, and its answer returns to the client
            // unchanged.
            return getService().getNodesDetailFromDataStore(nodeId, nodes);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public void startReplicationNow(int nodeId, List<ManualReplicationItem> items) throws ClientException
    {
        try
        {
            // Returns once the service call returns. A fault becomes a ClientException, which the
            // client receives through its RPC failure callback.
            getService().startReplicationNow(nodeId, items);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }

    @Override
    public void startMergeNow(int nodeId, List<ManualMergeItem> items) throws ClientException
    {
        try
        {
            // Same pattern as replication: there is no result, and only a fault is reported.
            getService().startMergeNow(nodeId, items);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }
}
