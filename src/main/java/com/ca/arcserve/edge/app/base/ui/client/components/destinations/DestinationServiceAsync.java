/*
 * Client side of DestinationService: the same calls, with the result or failure delivered to a
 * callback. For the Void calls, onSuccess only means the server call returned without an
 * exception.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface DestinationServiceAsync
{
    void getPlansFromDataStore(int nodeId, String dataStoreUuid, AsyncCallback<List<PlanInDestination>> callback);

    void getNodesDetailFromDataStore(int nodeId, List<ProtectedNodeInDestination> nodes,
            AsyncCallback<List<ProtectedNodeInDestination>> callback);

    void startReplicationNow(int nodeId, List<ManualReplicationItem> items, AsyncCallback<Void> callback);

    void startMergeNow(int nodeId, List<ManualMergeItem> items, AsyncCallback<Void> callback);
}
