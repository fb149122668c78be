/*
 * Server-side contract of the destination RPC service at "service/destination". Every call names
 * the server by nodeId and either reads what one of its data stores holds or submits a job for a
 * list of nodes. GWT pairs it by name with DestinationServiceAsync, so the signatures must stay in
 * step.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * What a destination (a data store of a server, by node id) holds, and the jobs run on it.
 */
@RemoteServiceRelativePath("service/destination")
public interface DestinationService extends RemoteService
{
    List<PlanInDestination> getPlansFromDataStore(int nodeId, String dataStoreUuid) throws ClientException;

    /**
     * The nodes passed in are the ones to fill in; the returned list carries their details.
     */
    List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int nodeId, List<ProtectedNodeInDestination> nodes)
            throws ClientException;

    void startReplicationNow(int nodeId, List<ManualReplicationItem> items) throws ClientException;

    void startMergeNow(int nodeId, List<ManualMergeItem> items) throws ClientException;
}
