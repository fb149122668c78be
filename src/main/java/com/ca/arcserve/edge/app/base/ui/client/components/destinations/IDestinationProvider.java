/*
 * Abstracts one kind of backup destination so DestinationDetailComponent can work with any of
 * them. The component asks the provider for the recovery points of a selection, sends deletes and
 * replicate or merge jobs through it, and shows the setting panel it builds. Loading node details
 * goes through getBatchLoadProvider, whose batches call back into
 * loadProtectedNodeDetailFromDestination.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.destinations;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl.DestinationSettingPanel;
import com.ca.arcserve.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;

/**
 * A backup destination (T describes it) as the recovery point manager sees it: its plans,
 * protected nodes and recovery points, and the actions on them.
 */
public interface IDestinationProvider<T>
{
    DestinationBrowser getDestBrowser();

    T getDestinationData();

    DestinationSettingPanel<T> getDestinationSettingUI();

    void loadPlanFromDestination(AsyncCallback<List<PlanInDestination>> planInDestination);

    /**
     * Called by NodeDetailLoadAlgrorithmProvider once per batch, with the batch as needToUpdate
     * and that provider's updateFromServer flag.
     */
    void loadProtectedNodeDetailFromDestination(List<ProtectedNodeInDestination> needToUpdate, boolean updateFromServer,
            AsyncCallback<List<ProtectedNodeInDestination>> nodesInDestination);

    /**
     * DestinationDetailComponent passes the range new Date(0) to now here to count all of one
     * node's recovery points; getRecoveryPointsByNodeList is the form it uses for several nodes.
     */
    void loadRecoveryPointList(ProtectedNodeInDestination node, Date beginTime, Date endTime, AsyncCallback<List<RecoveryPoint>> callback);

    NodeDetailLoadAlgrorithmProvider getBatchLoadProvider(List<ProtectedNodeInDestination> nodeList);

    /** Asks the user first; the callback runs only when the delete was sent. */
    void deleteRecoveryPoints(List<ProtectedNodeInDestination> listNodeInDataStores, AsyncCallback<Void> callback);

    void doRestore();

    void startReplicationNow(List<ManualReplicationItem> replicationitems, AsyncCallback<Void> callback);

    void startMergeNow(List<ManualMergeItem> mergeItems, AsyncCallback<Void> callback);

    void getRecoveryPointsByNodeList(List<ProtectedNodeInDestination> nodeList, Date beginTime, Date endTime,
            AsyncCallback<List<RecoveryPoint>> callback);
}
