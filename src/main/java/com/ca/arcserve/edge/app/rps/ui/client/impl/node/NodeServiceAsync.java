/*
 * Client-side form of NodeService, used through the proxy that NodeManager creates and exposes
 * through getNodeService. Each method keeps the name and parameters of its NodeService method,
 * adds an AsyncCallback last and returns void. The result or exception reaches the callback later.
 * GWT matches methods by name and signature, not by order, so the order here may differ from
 * NodeService.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.webservice.data.ConnectionInfo;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * Any method added to or changed in NodeService needs a matching change here, or GWT fails to
 * generate the proxy.
 */
public interface NodeServiceAsync 
{

	/**
	 * The call returns at once; code after it runs before onSuccess receives the group list.
	 */
	void getNodeGroups(AsyncCallback<List<NodeGroupTreeModel>> callback);

	void getNodesByGroup(int gatewayId, int groupId, boolean countPlan, AsyncCallback<List<RpsNode>> callback);
	
	void getNodeById(int nodeId, boolean countPlan, AsyncCallback<RpsNode> callback);
	
	/**
	 * Methods that return void on the server take AsyncCallback of Void, and onSuccess then
	 * receives null.
	 */
	void triggerDataStoreSummarySync(AsyncCallback<Void> callback);
	
	void registerNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo, AsyncCallback<RegistrationNodeResult> callback);
	
	/**
	 * Rule problems arrive in onSuccess as the array; onFailure is reached only for
	 * ClientException or a transport error.
	 */
	void updateNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo, boolean overwrite, AsyncCallback<BusinessLogicException[]> callback);
	
	void deleteNodeOnly(int nodeId, AsyncCallback<Void> callback);
	
	void deleteNode(int nodeId, boolean keepCurrentSettings, AsyncCallback<Void> callback);
	
	void deleteNodes(int[] nodeIds, boolean keepCurrentSettings, AsyncCallback<Void> callback);
	
	void getNodeDetailInformation(int nodeId, AsyncCallback<RpsNode> callback);
	
	void updateRemoteNodeInfo(int nodeId,String hostname,String username,String password, AsyncCallback<RemoteNodeInfo> callback);
	
	void queryRpsManagedStatus(NodeRegistrationInfo nodeInfo, AsyncCallback<NodeManageResult>callback);

	void markNodeAsManaged(NodeRegistrationInfo nodeInfo,boolean overwrite, AsyncCallback<Void> callback);

	void importNodes(NodeRegistrationInfo[] nodeInfos,  ImportNodeType importType,AsyncCallback<AddRpsNodesResult> callback);
	
	/**
	 * Placed at a different position than in NodeService, which is allowed because methods are
	 * paired by signature.
	 */
	void validateSessionPassword(int nodeId, List<SessionPassword> sessionPwds,AsyncCallback<List<SessionPassword>> callback);

    void deleteDedupStoreById(int nodeId, String dataStoreUuid, AsyncCallback<Void> callback);

    void submitDataSeedingJob(DataSeedingJobScript jobScript, AsyncCallback<Void> callback);

    void deleteRecoveryPointsFromDataStore(int nodeId, String dataStoreUuid, List<String> nodeDestinations, AsyncCallback<Void> callback);

    /**
     * The callback's type argument must match the server return type exactly, here a List of
     * PlanInDestination.
     */
    void getNodesFromDataStore(int nodeId, String dataStoreUuid, boolean filterNullClientUuid, AsyncCallback<List<PlanInDestination>> callback);
    
    void getNodesDetailFromDataStore(int nodeId, List<ProtectedNodeInDestination> nodes,
            AsyncCallback<List<ProtectedNodeInDestination>> callback);
    
    /**
     * The result list comes only through the callback, so callers must handle the empty case and
     * the failure case there.
     */
    void getNodesFromShareFolder(int nodeId, ConnectionInfo info, AsyncCallback<List<ProtectedNodeInDestination>> callback);
}
