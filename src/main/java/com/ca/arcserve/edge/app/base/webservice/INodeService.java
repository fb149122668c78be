/*
 * Declares the calls that probe a node for its installed products, start or cancel deployments to
 * sets of nodes, and list a node's tasks and jobs. The probing calls return a RemoteNodeInfo, and
 * every call signals failure with EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.base.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;

import java.util.List;

/**
 * The machines the console reaches: what is installed on them, and deployments to them.
 */
public interface INodeService
{
    RemoteNodeInfo updateRemoteNodeInfo(int nodeId, String hostname, String username, String password) throws EdgeServiceFault;

    /**
     * Takes the gateway to route through and the agent's protocol and port, none of which
     * updateRemoteNodeInfo receives.
     */
    RemoteNodeInfo queryRemoteNodeInfo(GatewayEntity gateway, int nodeId, String hostname, String username, String password,
            String protocol, int port) throws EdgeServiceFault;

    RemoteNodeInfo tryConnectD2D(GatewayEntity gateway, String protocol, String hostname, int port, String username,
            String password) throws EdgeServiceFault;

    /**
     * Works on a batch of node ids; productType is text here, while DeployTargetDetail holds it as
     * an int.
     */
    void deployRemoteNodes(int[] nodeIds, String productType) throws EdgeServiceFault;

    void cancelRemoteDeploy(int[] nodeIds) throws EdgeServiceFault;

    /** One text line per task of the node. */
    List<String> getNodeTasks(int nodeId) throws EdgeServiceFault;

    /** One text line per job recorded for the node. */
    List<String> getNodeJobs(int nodeId) throws EdgeServiceFault;
}
