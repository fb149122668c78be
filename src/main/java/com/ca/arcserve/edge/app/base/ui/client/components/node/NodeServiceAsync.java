/*
 * Asynchronous twin of NodeService, implemented by GWT from it. Each method has the same name and
 * arguments plus a trailing AsyncCallback, returns at once, and later passes the result or the
 * exception to the callback. Any change to NodeService must be mirrored here, or the GWT build
 * fails.
 */
package com.ca.arcserve.edge.app.base.ui.client.components.node;

import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface NodeServiceAsync
{
    void queryRemoteNodeInfo(GatewayEntity gateway, int nodeId, String hostname, String username, String password,
            String protocol, int port, AsyncCallback<RemoteNodeInfo> callback);

    void tryConnectD2D(GatewayEntity gateway, String protocol, String hostname, int port, String username, String password,
            AsyncCallback<RemoteNodeInfo> callback);

    void deployRemoteNodes(int[] nodeIds, String productType, AsyncCallback<Void> callback);

    void cancelRemoteDeploy(int[] nodeIds, AsyncCallback<Void> callback);

    void getNodeTasks(int nodeId, AsyncCallback<List<String>> callback);

    void getNodeJobs(int nodeId, AsyncCallback<List<String>> callback);
}
