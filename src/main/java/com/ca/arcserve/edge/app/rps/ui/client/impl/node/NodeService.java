/*
 * Declares the server-side node RPC contract: loading node groups and nodes, registering,
 * updating, importing and deleting nodes, and reading or changing data-store contents on a node.
 * GWT RPC generates the client proxy from this interface, and NodeServiceAsync must mirror every
 * method here. Each method declares ClientException, which GWT RPC carries back to the caller's
 * onFailure callback. Every parameter and return type must be serializable by GWT RPC.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node;

import com.ca.arcflash.webservice.data.ConnectionInfo;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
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
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * The servlet that implements this interface must be mapped at this path, relative to the GWT
 * module's base URL, or every call fails.
 */
@RemoteServiceRelativePath("service/rpsnode")
public interface NodeService extends RemoteService
{
	List<NodeGroupTreeModel> getNodeGroups() throws ClientException;

	/**
	 * countPlan is passed to the server as sent; nodes come back as a list for the given gateway
	 * and group pair.
	 */
	List<RpsNode> getNodesByGroup(int gatewayId, int groupId, boolean countPlan) throws ClientException;
	
	RpsNode getNodeById(int nodeId, boolean countPlan) throws ClientException;
	
	void triggerDataStoreSummarySync() throws ClientException;
	
	RegistrationNodeResult registerNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws ClientException;
	
	/**
	 * Rule problems come back as an array of BusinessLogicException in the normal result, not as a
	 * thrown error; only ClientException takes the failure path.
	 */
	BusinessLogicException[] updateNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo, boolean overwrite) throws ClientException;
	
	void deleteNodeOnly(int nodeId) throws ClientException;
	
	/**
	 * deleteNode and deleteNodes share the keepCurrentSettings flag, while deleteNodeOnly takes
	 * none, so callers choose the variant by whether they pass that flag.
	 */
	void deleteNode(int nodeId, boolean keepCurrentSettings) throws ClientException;
	
	void deleteNodes(int[] nodeIds, boolean keepCurrentSettings) throws ClientException;

	RpsNode getNodeDetailInformation(int nodeId) throws ClientException;
	
	/**
	 * The password goes to the server as a plain String parameter inside the RPC request.
	 */
	RemoteNodeInfo updateRemoteNodeInfo(int nodeId,String hostname,String username,String password) throws ClientException;
	
	/**
	 * 
	 * @param nodeInfo
	 * @return the rps managed node info
	 * @throws ClientException
	 */
	NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeInfo) throws ClientException;
	
	/**
	 * 
	 * @param nodeInfo
	 * @param overwrite
	 * @throws ClientException
	 */
	void markNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws ClientException;
	
	/**
	 * 
	 * @param nodeInfos
	 * @param importType
	 * @return AddRpsNodesResult
	 * @throws ClientException
	 */
	AddRpsNodesResult importNodes(NodeRegistrationInfo[] nodeInfos, ImportNodeType importType) throws ClientException;

    /**
     * 
     * @param nodeId
     * @param dataStoreUuid
     * @throws ClientException
     */
    void deleteDedupStoreById(int nodeId, String dataStoreUuid) throws ClientException;

    /**
     * 
     * @param jobScript
     * @throws ClientException
     */
    void submitDataSeedingJob(DataSeedingJobScript jobScript) throws ClientException;

    /**
     * 
     * @param nodeId
     * @param dataStoreUuid
     * @param nodeDestinations
     */
    void deleteRecoveryPointsFromDataStore(int nodeId, String dataStoreUuid, List<String> nodeDestinations) throws ClientException;

    /**
     * A list of SessionPassword goes in and a list of SessionPassword comes back, so the caller
     * reads the result from the returned list.
     */
    List<SessionPassword> validateSessionPassword(int nodeId, List<SessionPassword> sessionPwds) throws ClientException;

    /**
     * The data store is named by its UUID string on the node given by nodeId; filterNullClientUuid
     * is passed to the server as sent.
     */
    List<PlanInDestination> getNodesFromDataStore(int nodeId, String dataStoreUuid, boolean filterNullClientUuid)
            throws ClientException;

    List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int nodeId, List<ProtectedNodeInDestination> nodes)
            throws ClientException;

    /**
     * ConnectionInfo comes from another package and must also be serializable by GWT RPC to be
     * sent.
     */
    List<ProtectedNodeInDestination> getNodesFromShareFolder(int nodeId, ConnectionInfo info) throws ClientException;

}
