/*
 * Operations of the management service on Recovery Point Servers. They list servers, register,
 * update, import and delete them, query or mark their managed status, and read environment facts.
 * Servers are addressed by node id or described by NodeRegistrationInfo. Failures arrive as
 * EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.rps.webservice.rps;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsHashRoleEnvInfo;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.util.List;

/**
 * The recovery point servers known to the management service.
 */
public interface IRPSNodeService
{
    /**
     * Returns the servers of one group under one gateway id.
     */
    List<RpsNode> getRpsNodesByGroup(int gatewayId, int groupId) throws EdgeServiceFault;

    RpsNode getRpsNodeDetailInformation(int nodeId) throws EdgeServiceFault;

    /** Two error slots, each an error code or null. */
    RegistrationNodeResult registerRpsNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;

    /** Two error slots, each an error code or null. */
    String[] updateRpsNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo, boolean overwrite) throws EdgeServiceFault;

    /**
     * keepCurrentSettings is passed on to the service as given.
     */
    void deleteRpsNode(int nodeId, boolean keepCurrentSettings) throws EdgeServiceFault;

    /** Removes the record only, without the checks of deleteRpsNode. */
    void deleteRpsNodeOnly(int nodeId) throws EdgeServiceFault;

    NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;

    void markRpsNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws EdgeServiceFault;

    /**
     * The returned AddRpsNodesResult lists the ids of servers that were already present.
     */
    AddRpsNodesResult importRpsNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) throws EdgeServiceFault;

    void deleteDataStoreById(int nodeId, String dataStoreUuid) throws EdgeServiceFault;

    /** Physical memory (MB) and disks of the server. */
    RpsHashRoleEnvInfo getHashRoleEnvInfo(int nodeId) throws EdgeServiceFault;
}
