/*
 * Server-side implementation of the UI NodeService contract that passes each call on to backend
 * web services, casting the one object from getServiceClient().getService() to the node, RPS node,
 * data store or policy interface it needs. Most methods wrap a single backend call. They send
 * EdgeServiceFault through proccessServiceException and log any other exception, turning it into a
 * general-error ClientException. Node listings also attach cached data store summaries and can, on
 * request, link each data store to the names of the plans that write to it, using a map that
 * getDsPlanMap builds from every plan. Registration and update turn backend error codes into
 * messages in the session's locale.
 */
package com.ca.arcserve.edge.app.rps.ui.server;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.webservice.data.ConnectionInfo;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.ui.server.BaseServiceImpl;
import com.ca.arcserve.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.arcserve.edge.app.base.webservice.INodeService;
import com.ca.arcserve.edge.app.base.webservice.IPolicyManagementService;
import com.ca.arcserve.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.NodeService;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.NodeGroupTreeModel;
import com.ca.arcserve.edge.app.rps.ui.client.impl.node.model.TreeNodeType;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.ca.arcserve.edge.app.rps.webservice.i18n.RpsMessageReader;
import com.ca.arcserve.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.ca.arcserve.edge.app.rps.webservice.rps.IRPSNodeService;
import com.ca.arcserve.edge.app.rps.webservice.serviceexception.EdgeRpsServiceErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

@SuppressWarnings("restriction")
public class NodeServiceImpl extends BaseServiceImpl implements NodeService
{
    private static final Logger logger = Logger.getLogger(NodeServiceImpl.class);
    private static final long serialVersionUID = -1721642163675233280L;

    /**
     * All four getters cast the same object from getServiceClient().getService() and differ only
     * in the target interface, so that object must implement each interface used, or the cast
     * throws ClassCastException. An EdgeServiceFault from the client goes to the caller's fault
     * handler.
     */
    private IRPSNodeService getRpsNodeService() throws EdgeServiceFault
    {
        return (IRPSNodeService) getServiceClient().getService();
    }
    
    private INodeService getNodeService() throws EdgeServiceFault
    {
        return (INodeService) getServiceClient().getService();
    }
    
    private IRPSDataStoreService getDataStoreService() throws EdgeServiceFault
    {
        return (IRPSDataStoreService) getServiceClient().getService();
    }
    
    private IPolicyManagementService getPlanService() throws EdgeServiceFault{
        return (IPolicyManagementService) getServiceClient().getService();
    }

    @Override
    public List<NodeGroupTreeModel> getNodeGroups()throws ClientException
    {
        try
        {
            // No backend is queried: the result is always a one-element list holding a GROUP model
            // with id -1 and parent 0, so the catch below is reached only if the model setters
            // throw.
            List<NodeGroupTreeModel> result = new LinkedList<NodeGroupTreeModel>();
            NodeGroupTreeModel allGroup = new NodeGroupTreeModel();
            allGroup.setId(-1);
            allGroup.setType(TreeNodeType.GROUP.getValue());
            allGroup.setParentId(0);
            result.add(allGroup);
            return result;
        }
        catch (Exception e)
        {
            logger.error("getNodeGroups()", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public RpsNode getNodeById(int rpsnodeid, boolean countPlan) throws ClientException
    {
        try
        {
            // The detail call returns the node's data store models, but they are replaced right
            // away by the cached summaries keyed by node_id. setupDsPlan walks that replaced list,
            // so this order must be kept.
            RpsNode rps = getRpsNodeService().getRpsNodeDetailInformation(rpsnodeid);
            rps.setDataStoreModels(getDataStoreService().getDataStoreSummariesByNodefromCache(rps.getNode_id()));
            
            // With countPlan false, policy_count and the stores' associated plans stay as the
            // backend returned them.
            if (countPlan)
                setupDsPlan(rps);
            logger.debug("######## End getNodeById");
            
            return rps;
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("getNodeById(int, boolean)", exception);
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("getNodeById(int, boolean)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * A store is matched by the key node_name + "_" + datastore name. Example: node "rps1" with
     * store "ds1" and map entry "rps1_ds1" -> [PlanA, PlanB] gets that list, and policy_count
     * becomes 2. A store with no entry gets an empty list. Every exception is logged and
     * swallowed, so the caller still gets the node. If getDsPlanMap fails, the reset below never
     * runs and policy_count keeps its backend value.
     */
    private void setupDsPlan(RpsNode rps)
    {
        try
        {
            HashMap<String, List<String>> datastore_planMap = getDsPlanMap();
            
            rps.setPolicy_count(0);
            for(DataStoreStatusListElem dss : rps.getDataStoreModels()){
                String datastoreString = dss.getDataStoreSetting().getDatastore_name();

                if(datastore_planMap.get(rps.getNode_name() + "_" +datastoreString) != null){
                    // The list taken from the map is assigned by reference, so the store and the
                    // map share one list instance.
                    dss.setAssociatedPlan(datastore_planMap.get(rps.getNode_name() + "_" + datastoreString));
                    rps.setPolicy_count(rps.getPolicy_count() + dss.getAssociatedPlan().size());
                }else
                    dss.setAssociatedPlan(new ArrayList<String>());
            }
        }
        catch (Exception e)
        {
            logger.error("failed generate map about datastore and plan! ", e);
        }
    }

    @Override
    public List<RpsNode> getNodesByGroup(int gateway, int groupID, boolean countPlan) throws ClientException
    {
        try
        {
            logger.debug("######## Begin getNodesByGroup");
            
            // The gateway and group ids are passed to the backend unchanged. Each returned node
            // then needs one cache lookup of its own.
            List<RpsNode> nodeList = getRpsNodeService().getRpsNodesByGroup(gateway, groupID);
            logger.debug("######## getDataStoreSummariesByNodefromCache");
            for(RpsNode rps : nodeList){
                rps.setDataStoreModels(getDataStoreService().getDataStoreSummariesByNodefromCache(rps.getNode_id()));
            }
            
            logger.debug("######## Begin genDsPlanMap");
            // The plan map is built once for the whole list rather than once per node, because
            // building it loads every plan.
            if(countPlan)
                setupDsPlan(nodeList);
            
            logger.debug("######## End getNodesByGroup");
            
            return nodeList;
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("getNodesByGroup(int)", exception);
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("getNodesByGroup(int)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    /**
     * Uses the same key matching as the single-node overload, with one map shared by all nodes.
     * The catch wraps the whole loop, so a failure partway leaves earlier nodes filled and later
     * ones untouched.
     */
    private void setupDsPlan(List<RpsNode> nodes)
    {
        try
        {
            HashMap<String, List<String>> datastore_planMap = getDsPlanMap();
            
            for(RpsNode rps : nodes){
                rps.setPolicy_count(0);
                for(DataStoreStatusListElem dss : rps.getDataStoreModels()){
                    String datastoreString = dss.getDataStoreSetting().getDatastore_name();

                    if(datastore_planMap.get(rps.getNode_name() + "_" +datastoreString) != null){
                        dss.setAssociatedPlan(datastore_planMap.get(rps.getNode_name() + "_" + datastoreString));
                        rps.setPolicy_count(rps.getPolicy_count() + dss.getAssociatedPlan().size());
                    }else
                        dss.setAssociatedPlan(new ArrayList<String>());
                }
            }
        }
        catch (Exception e)
        {
            logger.error("failed generate map about datastore and plan! ", e);
        }
    }
    
    /**
     * Builds a map from "<host>_<datastore name>" to plan names, loading each plan in full with
     * one backend call per plan id. The starting host comes from the plan's first destination.
     * Each RPS policy, taken in order, keys its data store with the current host. When the policy
     * has replication settings, the host moves to the replication target for the next policy.
     * Example: plan P backing up to host "A" with policies [ds1 replicating to "B", ds2] yields
     * "A_ds1" -> [P] and "B_ds2" -> [P].
     */
    private HashMap<String, List<String>> getDsPlanMap() throws EdgeServiceFault{
        List<Integer> planIds = getPlanService().getPlanIds();
        logger.debug("######## Begin datastore_planMap");
        HashMap<String, List<String>> datastore_planMap = new HashMap<String, List<String>>();
        for(Integer planId : planIds){
            UnifiedPolicy planDetail = getPlanService().loadUnifiedPolicyById(planId);
            String lastName = "";
            // The else-if chain gives the backup configuration precedence. If it exists but
            // isD2dOrRPSDestType() is true, lastName stays "" and the vSphere and MSP settings are
            // not checked.
            if (planDetail.getBackupConfiguration() != null) {
                if (!planDetail.getBackupConfiguration().isD2dOrRPSDestType())
                    lastName = planDetail.getBackupConfiguration().getBackupRpsDestSetting().getRpsHost().getRhostname();
            }
            else if (planDetail.getVSphereBackupConfiguration() != null) {
                if (!planDetail.getVSphereBackupConfiguration().isD2dOrRPSDestType())
                    lastName = planDetail.getVSphereBackupConfiguration().getBackupRpsDestSetting().getRpsHost().getRhostname();
            }
            else if (planDetail.getMspServerReplicationSettings() != null)
                lastName = planDetail.getMspServerReplicationSettings().getHostName();
            
            List<RPSPolicyWrapper> rpsPolicies = planDetail.getRpsPolices();
            for(RPSPolicyWrapper rpsPolicy : rpsPolicies){
                String datastoreString = rpsPolicy.getRpsPolicy().getRpsSettings().getRpsDataStoreSettings().getDataStoreName();
                
                // The key's list is created the first time the key is seen and appended to
                // afterwards. If one plan hits the same key twice, its name is listed twice.
                if(datastore_planMap.get(lastName + "_" +datastoreString) == null){
                    List<String> l = new ArrayList<String>();
                    datastore_planMap.put(lastName + "_" +datastoreString, l);
                }
                datastore_planMap.get(lastName + "_" +datastoreString).add(planDetail.getName());
                
                // Reassigning lastName here affects only the policies after this one in the same
                // plan, because the host resets to "" for the next plan.
                if(rpsPolicy.getRpsPolicy().getRpsSettings().getRpsReplicationSettings() != null)
                    lastName =  rpsPolicy.getRpsPolicy().getRpsSettings().getRpsReplicationSettings().getHostName();
            }
        }
        
        return datastore_planMap;
    }

    @Override
    public void triggerDataStoreSummarySync() throws ClientException
    {
        try
        {
            // Only asks the data store service to sync. Nothing is returned, and the refreshed
            // data reaches callers through the cache that getNodeById and getNodesByGroup read.
            getDataStoreService().triggerDataStoreSummarySync();
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("triggerDataStoreSummarySync(int)", exception);
            throw proccessServiceException(exception);

        }
        catch (Exception e)
        {
            logger.error("triggerDataStoreSummarySync(int)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    
    
    @Override
    public RegistrationNodeResult registerNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws ClientException
    {
        try
        {
            // Index 0 and index 1 of getErrorCodes() are both read, so the backend must return an
            // array of at least two entries.
            RegistrationNodeResult result = getRpsNodeService().registerRpsNode(failedReadRemoteRegistry, nodeInfo);
            String[] errors = result.getErrorCodes();
            // A duplicate-registration code at index 0 is not returned as a message. It is thrown
            // with hostID + "#" + hostEdgeServer as its parameter, for example "12#edgeHost".
            if(EdgeRpsServiceErrorCode.Node_RPS_Reg_Duplicate.equals(errors[0]))
            {
                throw new BusinessLogicException(errors[0],"Node_RPS_Reg_Duplicate",result.getHostID()+"#"+nodeInfo.getNodeInfo().getHostEdgeServer());
            }
            // Each slot keeps its position. Example: errors {"X", ""} gives errorCodes2 {"X",
            // null} and errorCodes {message for X, null}, so a null slot means no error. The raw
            // codes move to errorCodes2 before errorCodes is overwritten with messages.
            String[] errorMessages = new String[2];
            String[] errorCodeValues = new String[2];
            if(errors[0] != null && errors[0].length() > 0)
            {
                errorMessages[0] = getErrorMessage(errors[0]);
                errorCodeValues[0] = errors[0];
            }
            if(errors[1] != null && errors[1].length() > 0)
            {
                errorMessages[1] = getErrorMessage(errors[1]);
                errorCodeValues[1] = errors[1];
            }
            result.setErrorCodes2(errorCodeValues);
            result.setErrorCodes(errorMessages);
            return result;
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("registerNode(int)", exception);
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            // The BusinessLogicException thrown above lands in this generic catch. It is rethrown
            // unchanged and unlogged, so the caller gets the duplicate detail and not the general
            // error.
            if(e instanceof BusinessLogicException)
                throw (BusinessLogicException)e;
            logger.error("registerNode(int)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    @Override
    public BusinessLogicException[] updateNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo,boolean overwrite) throws ClientException
    {
        try
        {
            // Follows registerNode's code handling, but the two slots come back as
            // BusinessLogicException objects holding message and code rather than as strings in a
            // result. A duplicate is thrown with only the host edge server as its parameter.
            String[] errors = getRpsNodeService().updateRpsNode(failedReadRemoteRegistry, nodeInfo,overwrite);
            if(EdgeRpsServiceErrorCode.Node_RPS_Reg_Duplicate.equals(errors[0]))
            {
                throw new BusinessLogicException(errors[0],"Node_RPS_Reg_Duplicate",nodeInfo.getNodeInfo().getHostEdgeServer());
            }
            BusinessLogicException[] errorMessages = new BusinessLogicException[2];
            if(errors[0] != null && errors[0].length() > 0)
            {
                errorMessages[0] =  new BusinessLogicException();
                errorMessages[0].setDisplayMessage(getErrorMessage(errors[0]));
                errorMessages[0].setErrorCode(errors[0]);
            }
            if(errors[1] != null && errors[1].length() > 0)
            {
                errorMessages[1] =  new BusinessLogicException();
                errorMessages[1].setDisplayMessage(getErrorMessage(errors[1]));
                errorMessages[1].setErrorCode(errors[1]);
            }
            return errorMessages;
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("updateNode", exception);
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            if(e instanceof BusinessLogicException)
                throw (BusinessLogicException)e;
            logger.error("updateNode", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    @Override
    public void deleteNodeOnly(int id) throws ClientException
    {
        try
        {
            // Faults here are passed on without logging; only other exceptions are logged before
            // they become the general error.
            getRpsNodeService().deleteRpsNodeOnly(id);
        }
        catch (EdgeServiceFault exception)
        {
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("deleteNodeOnly(int)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    @Override
    public void deleteNode(int id, boolean keepCurrentSettings) throws ClientException
    {
        try
        {
            // keepCurrentSettings is passed to the backend unchanged. As in deleteNodeOnly, faults
            // are not logged.
            getRpsNodeService().deleteRpsNode(id, keepCurrentSettings) ;
        }
        catch (EdgeServiceFault exception)
        {
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("deleteNode(int[])", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    @Override
    public RpsNode getNodeDetailInformation(int hostID) throws ClientException
    {
        try
        {
            // Same backend call as getNodeById, but the raw result comes back without cached data
            // store summaries or plan counts.
            return getRpsNodeService().getRpsNodeDetailInformation(hostID);
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("getNodeDetailInformation", exception);
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("getNodeDetailInformation", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    @Override
    public RemoteNodeInfo updateRemoteNodeInfo(int hostId,String  hostname, String username, String password) throws ClientException
    {
        logger.debug("updateRemoteNodeInfo(String, String, String) - start");

        
        try
        {
            // Uses the generic INodeService, not the RPS one, and passes the id, host name and
            // credentials through unchanged.
            RemoteNodeInfo returnRemoteNodeInfo = getNodeService().updateRemoteNodeInfo(hostId,hostname,username,  password);
            
            logger.debug("updateRemoteNodeInfo(String, String, String) - end");
            
            return returnRemoteNodeInfo;
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("updateRemoteNodeInfo(int)", exception);

            throw proccessServiceException(exception);

            
        }
        catch (Exception e)
        {
            logger.error("updateRemoteNodeInfo(int)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    @Override
    public NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeRegistrationInfo) throws ClientException
    {
        try
        {
            // Returns the backend's managed-status result unchanged.
            return getRpsNodeService().queryRpsManagedStatus(nodeRegistrationInfo);
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("queryRpsManagedStatus(NodeRegistrationInfo)", exception);
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("queryRpsManagedStatus(NodeRegistrationInfo)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    @Override
    public void markNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws ClientException
    {
        try
        {
            getRpsNodeService().markRpsNodeAsManaged(nodeInfo, overwrite);
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("markNodeAsManaged(NodeRegistrationInfo,boolean)", exception);
            // A fault carrying the D2D duplicate code becomes a BusinessLogicException naming the
            // host edge server. It is thrown from within this catch, so the sibling catch below
            // cannot intercept it. Any other fault goes through proccessServiceException.
            if(EdgeServiceErrorCode.Node_D2D_Reg_Duplicate.equals(exception.getFaultInfo().getCode()))
            {
                throw new BusinessLogicException(EdgeServiceErrorCode.Node_D2D_Reg_Duplicate,"Node_D2D_Reg_Duplicate",nodeInfo.getNodeInfo().getHostEdgeServer());
            }
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("markNodeAsManaged(NodeRegistrationInfo,boolean)", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }
    
    /**
     * Needs a request bound to the current thread, since it reads the session from
     * getThreadLocalRequest(). getSession() with no argument creates a session if none exists. An
     * unset SERVICE_LOCALE attribute falls back to English, and the message gets no format
     * arguments.
     */
    protected String getErrorMessage(String errorCode)
    {
        HttpSession session = this.getThreadLocalRequest().getSession();                        
	    Locale locale = (Locale)session.getAttribute(SessionConstants.SERVICE_LOCALE);
	    if(locale == null)
	        locale = new Locale("en");
	    return RpsMessageReader.getErrorMessage(errorCode,locale,new Object[0]);
    }
    
    @Override
    public AddRpsNodesResult importNodes(NodeRegistrationInfo[] nodes,ImportNodeType type) throws ClientException
    {
        try
        {
            // The node array and import type are passed through, and the backend's result object
            // comes back as is.
            return getRpsNodeService().importRpsNodes(nodes,type);
        }
        catch (EdgeServiceFault exception)
        {
            logger.error("importNodes", exception);
            throw proccessServiceException(exception);
        }
        catch (Exception e)
        {
            logger.error("importNodes", e);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public void deleteDedupStoreById(int nodeId, String dedupId)
            throws ClientException
    {
        // Only EdgeServiceFault is caught here, so other runtime exceptions reach the caller
        // unwrapped and unlogged. dedupId is passed as the data store id.
        try {
            
            getRpsNodeService().deleteDataStoreById(nodeId, dedupId);
        }catch (EdgeServiceFault exception) {
            throw proccessServiceException(exception);
        }
    }

    @Override
    public void deleteNodes(int[] ids, boolean keepCurrentSettings) throws ClientException
    {
        EdgeServiceFault failed = null;
        // An empty ids array deletes nothing and throws nothing. Any exception other than a fault,
        // such as a null ids array, stops the loop and becomes the general error.
        try {
            // Each id is deleted on its own, as deleteNode does. A fault is logged and the loop
            // moves on; the first fault is then sent to the caller.
            for(int id : ids)
            {
                try
                {
                    getRpsNodeService().deleteRpsNode(id, keepCurrentSettings);
                }
                catch (EdgeServiceFault e)
                {
                    logger.error("error when delete nodes", e);
                    if (failed == null)
                        failed = e;
                }
            }
        }catch (Exception exception) {
            logger.error("error when delete nodes", exception);
            throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
        }
        // The stored fault is thrown outside the try, so the generic catch above cannot turn it
        // into the general error.
        if (failed != null)
            throw proccessServiceException(failed);
    }

    @Override
    public void submitDataSeedingJob(DataSeedingJobScript script)
            throws ClientException {
        try{
            // As in deleteDedupStoreById, only faults are mapped; other exceptions propagate as
            // they are.
            getDataStoreService().submitDataSeedingJob(script);
        }catch(EdgeServiceFault exception){
            throw proccessServiceException(exception);
        }
    }

    @Override
    public List<SessionPassword> validateSessionPassword(int rpsId,
            List<SessionPassword> list) throws ClientException {
        try {
            // Returns the list that the data store service gives back for the given RPS id, not
            // the list passed in.
            return this.getDataStoreService().validateSessionPassword(rpsId,
                    list);
        } catch (EdgeServiceFault exception) {
            throw proccessServiceException(exception);
        }
    }

    @Override
    public void deleteRecoveryPointsFromDataStore(int rpsNodeId,
            String dataStoreUUID, List<String> nodeUUIDList)
            throws ClientException {
        try {
            // The data store UUID and node UUIDs are passed through unchanged, and only faults are
            // mapped.
            getDataStoreService().deleteRecoveryPointsFromDataStore(rpsNodeId,
                    dataStoreUUID, nodeUUIDList);
        } catch (EdgeServiceFault exception) {
            throw proccessServiceException(exception);
        }
    }

    @Override
    public List<PlanInDestination> getNodesFromDataStore(int rpsNodeId,
            String DataStoreUUID, boolean filterNullClientUuid)
            throws ClientException {
        try {
            // Calls the backend method getNodesFromDataStroe. filterNullClientUuid is passed on as
            // given.
            return getDataStoreService().getNodesFromDataStroe(rpsNodeId,
                    DataStoreUUID, filterNullClientUuid);
        } catch (EdgeServiceFault exception) {
            throw proccessServiceException(exception);
        }
    }

    @Override
    public List<ProtectedNodeInDestination> getNodesDetailFromDataStore(
            int rpsNodeId, List<ProtectedNodeInDestination> originalNodeList)
            throws ClientException {
        try {
            // The original node list goes to the backend, which returns the list this method hands
            // back.
            return this.getDataStoreService().getNodesDetailFromDataStore(
                    rpsNodeId, originalNodeList);
        } catch (EdgeServiceFault exception) {
            throw proccessServiceException(exception);
        }
    }

    @Override
    public List<ProtectedNodeInDestination> getNodesFromShareFolder(
            int rpsNodeId, ConnectionInfo connectionInfo)
            throws ClientException {
        try {
            // The connection info is passed to the backend unchanged, and only faults are mapped
            // to ClientException.
            return this.getDataStoreService().getNodesFromShareFolder(
                    rpsNodeId, connectionInfo);
        } catch (EdgeServiceFault exception) {
            throw proccessServiceException(exception);
        }
    }

}
