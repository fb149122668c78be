/*
 * Asynchronous twin of RecoveryPointService: the same methods and arguments with a trailing
 * callback that receives the recovery point list. It must stay in step with the synchronous
 * interface for GWT to build the proxy.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;

public interface RecoveryPointServiceAsync
{
    void getRecoveryPointsByTimePeriod(int nodeId, ProtectedNodeInDestination node, Date beginTime, Date endTime,
            AsyncCallback<List<RecoveryPoint>> callback);

    void getRecoveryPointsByNodeList(int nodeId, List<ProtectedNodeInDestination> nodes, Date beginTime, Date endTime,
            AsyncCallback<List<RecoveryPoint>> callback);
}
