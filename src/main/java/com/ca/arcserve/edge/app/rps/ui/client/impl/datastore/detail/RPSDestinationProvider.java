/*
 * Supplies the datastore-specific backend for the generic destination views. It describes the
 * datastore as a DestinationBrowser, then forwards plan, node, recovery point, deletion,
 * replication and merge requests to asynchronous GWT services. Each request names the server by
 * node id and, where the call takes one, the datastore by its setting's datastore name. Each load
 * method passes the caller's AsyncCallback straight through, so results and failures arrive there,
 * and the provider keeps no result state. Deleting recovery points asks the user to confirm first.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.datastore.detail;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.DestinationCommonUtil;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.NodeDetailLoadAlgrorithmProvider;
import com.ca.arcserve.edge.app.base.ui.client.components.destinations.impl.DestinationSettingPanel;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.arcserve.edge.app.base.ui.client.components.node.RecoveryPointServiceAsync;
import com.ca.arcserve.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.arcserve.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;
import com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.PlanDestinationType;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeManager;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RPSDestinationProvider implements IDestinationProvider<RPSDataStoreNode>
{
    /**
     * These service proxies are static, so every provider instance shares one proxy of each kind.
     */
    private static DestinationServiceAsync destinationService = DestinationCommonUtil.getDestinationService();
    private static RecoveryPointServiceAsync recoveryPointService = GWT.create(RecoveryPointService.class);

    private RPSDataStoreNode dataStoreNode;
    private DestinationBrowser browserInfo;

    public RPSDestinationProvider(RPSDataStoreNode _dataStoreNode)
    {
        dataStoreNode = _dataStoreNode;

        browserInfo = new DestinationBrowser();
        // Both the browser id and the destination id are the node id. The datastore is picked out
        // only through the sub-destination, which is set to its datastore name.
        browserInfo.setBrowserType(DestinationBrowser.RPBrowserType.DataStoreUsingRPS);
        browserInfo.setBrowserId(dataStoreNode.getNode_id());
        browserInfo.setBrowserName(dataStoreNode.getNode_name());
        browserInfo.setDestinationType(PlanDestinationType.RPS);
        browserInfo.setDestinationId(dataStoreNode.getNode_id());
        browserInfo.setSubDest(dataStoreNode.getDatastoreInfo().getDataStoreSetting().getDatastore_name());
    }

    public DestinationBrowser getDestBrowser()
    {
        return browserInfo;
    }

    public RPSDataStoreNode getDestinationData()
    {
        return dataStoreNode;
    }

    /**
     * A new panel is created on each call, built from the same node this provider wraps.
     */
    public DestinationSettingPanel<RPSDataStoreNode> getDestinationSettingUI()
    {
        return new DataStoreDestinationSettingPanel(dataStoreNode);
    }

    public void loadPlanFromDestination(AsyncCallback<List<PlanInDestination>> planInDestination)
    {
        destinationService.getPlansFromDataStore(dataStoreNode.getNode_id(), dataStoreNode.getDatastoreInfo().getDataStoreSetting()
                .getDatastore_name(), planInDestination);
    }

    public void loadProtectedNodeDetailFromDestination(List<ProtectedNodeInDestination> needToUpdate,
                                                       boolean updateFromServer,
                                                       AsyncCallback<List<ProtectedNodeInDestination>> nodesInDestination)
    {
        destinationService.getNodesDetailFromDataStore(dataStoreNode.getNode_id(), needToUpdate, nodesInDestination);
    }

    public void loadRecoveryPointList(ProtectedNodeInDestination node, Date beginTime, Date endTime, AsyncCallback<List<RecoveryPoint>> callback)
    {
        recoveryPointService.getRecoveryPointsByTimePeriod(dataStoreNode.getNode_id(), node, beginTime, endTime, callback);
    }

    /**
     * A new loader is made on each call for the given list. This provider is passed to it,
     * together with fixed arguments.
     */
    public NodeDetailLoadAlgrorithmProvider getBatchLoadProvider(List<ProtectedNodeInDestination> nodeList)
    {
        return new NodeDetailLoadAlgrorithmProvider(nodeList, true, 3, 5, 5, this);
    }

    public void deleteRecoveryPoints(List<ProtectedNodeInDestination> listNodeInDataStores, final AsyncCallback<Void> callback)
    {
        // The destinations are collected before the dialog opens and held in a final list, so the
        // confirm command can capture them. With two nodes whose destinations are A and B, the
        // list sent is [A, B].
        final List<String> nodeDestinationList = new ArrayList<String>();
        for (ProtectedNodeInDestination node : listNodeInDataStores)
        {
            nodeDestinationList.add(node.getDestination());
        }

        // The callback is handed over only inside the confirm command. If the user does not
        // confirm, no delete request is sent and the caller's callback is not invoked by this
        // method.
        Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().confirm(), ComponentNode.getUIConsts().confirmDeleteMessage(),
                new Command()
                {
                    public void execute()
                    {
                        NodeManager.getInstance().getNodeService()
                                .deleteRecoveryPointsFromDataStore(dataStoreNode.getNode_id(), 
                                		dataStoreNode.getDatastoreInfo().getDataStoreSetting()
                                		.getDatastore_name(), nodeDestinationList,
                                        callback);
                    }
                }, null);
    }

    public void doRestore()
    {
        // The restore flow gets a minimal Node built from the datastore's server name and id, not
        // the datastore node itself.
        Node node = new Node();
        node.setHostname(dataStoreNode.getNode_name());
        node.setId(dataStoreNode.getNode_id());
        NodeUtils.doRestoreRps(node);
    }

    public void startReplicationNow(List<ManualReplicationItem> replicationitems, AsyncCallback<Void> callback)
    {
        // Replication and merge identify the server only by node id; the datastore is not named
        // here, so the items must carry what they target.
        destinationService.startReplicationNow(dataStoreNode.getNode_id(), replicationitems, callback);
    }

    public void startMergeNow(List<ManualMergeItem> mergeItems, AsyncCallback<Void> callback)
    {
        destinationService.startMergeNow(dataStoreNode.getNode_id(), mergeItems, callback);
    }

    public void getRecoveryPointsByNodeList(List<ProtectedNodeInDestination> nodeList, Date beginTime, Date endTime,
            AsyncCallback<List<RecoveryPoint>> callback)
    {
        // The batch counterpart of loadRecoveryPointList: it queries many protected nodes over the
        // same time window in a single call.
        recoveryPointService.getRecoveryPointsByNodeList(dataStoreNode.getNode_id(), nodeList, beginTime, endTime, callback);
    }
}
