/*
 * Fetches recovery points from the management service for one or many protected nodes within a
 * time range. The single-node form wraps its node in a list and calls the list form, so both share
 * one fault path.
 */
package com.ca.arcserve.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RecoveryPointServiceImpl extends BaseServiceImpl implements RecoveryPointService
{
    private static final long serialVersionUID = 1L;

    @Override
    public List<RecoveryPoint> getRecoveryPointsByTimePeriod(int nodeId, ProtectedNodeInDestination node, Date beginTime,
            Date endTime) throws ClientException
    {
        // Wraps without copying. A null node is passed as a list holding one null.
        return getRecoveryPointsByNodeList(nodeId, Collections.singletonList(node), beginTime, endTime);
    }

    @Override
    public List<RecoveryPoint> getRecoveryPointsByNodeList(int nodeId, List<ProtectedNodeInDestination> nodes, Date beginTime,
            Date endTime) throws ClientException
    {
        try
        {
            // The dates pass unchanged; whether the range ends are inclusive is decided by the
            // service.
            return getService().getRecoveryPoints(nodeId, nodes, beginTime, endTime);
        }
        catch (EdgeServiceFault e)
        {
            throw proccessServiceException(e);
        }
    }
}
