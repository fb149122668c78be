/*
 * Synchronous GWT RPC interface served at service/recoverypoint and paired with
 * RecoveryPointServiceAsync. Both methods take the id of the server node holding the recovery
 * points and a begin and end time. One method asks about a single protected node, the other about
 * several at once.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Date;
import java.util.List;

/**
 * Recovery points kept for protected nodes on a server (node id), between two times.
 */
@RemoteServiceRelativePath("service/recoverypoint")
public interface RecoveryPointService extends RemoteService
{
    List<RecoveryPoint> getRecoveryPointsByTimePeriod(int nodeId, ProtectedNodeInDestination node, Date beginTime, Date endTime)
            throws ClientException;

    List<RecoveryPoint> getRecoveryPointsByNodeList(int nodeId, List<ProtectedNodeInDestination> nodes, Date beginTime,
            Date endTime) throws ClientException;
}
