/*
 * Synchronous side of the GWT RPC node service, served at service/node relative to the module base
 * URL. Clients call it through NodeServiceAsync, obtained with GWT.create(NodeService.class).
 * Arguments and results are serialized by GWT RPC, and a ClientException thrown on the server
 * reaches the caller's onFailure.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node;

import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * The console's node service: reading a machine before it is added, and deployments.
 */
@RemoteServiceRelativePath("service/node")
public interface NodeService extends RemoteService
{
    /**
     * Reads a machine's details through the given gateway, using the supplied credentials,
     * protocol and port.
     */
    RemoteNodeInfo queryRemoteNodeInfo(GatewayEntity gateway, int nodeId, String hostname, String username, String password,
            String protocol, int port) throws ClientException;

    RemoteNodeInfo tryConnectD2D(GatewayEntity gateway, String protocol, String hostname, int port, String username,
            String password) throws ClientException;

    /** productType "2" is the Recovery Point Server. */
    void deployRemoteNodes(int[] nodeIds, String productType) throws ClientException;

    /**
     * Takes the same kind of node ids as deployRemoteNodes. CancelDeployment sends only nodes
     * whose deployment waits for its schedule.
     */
    void cancelRemoteDeploy(int[] nodeIds) throws ClientException;

    /** One text line per task of the node, e.g. its deployment and status. */
    List<String> getNodeTasks(int nodeId) throws ClientException;

    /** One text line per job recorded for the server: seeding, replicate now, merge now. */
    List<String> getNodeJobs(int nodeId) throws ClientException;
}
