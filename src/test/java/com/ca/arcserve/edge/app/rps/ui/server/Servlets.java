/*
 * Builds servlet objects outside a container for the tests. A dynamic proxy stands in for the
 * ServletContext and another for each ServletConfig, and every servlet initialised here gets the
 * same context. That context answers only init parameters, where the service parameter names
 * InMemoryManagementService, and attributes kept in a plain map. service() reads the service
 * instance back from that map. addServer and newStore build the requests the add-server and
 * create-store pages send.
 */
package com.ca.arcserve.edge.app.rps.ui.server;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcserve.edge.app.base.ui.server.BaseServiceImpl;
import com.ca.arcserve.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.rps.stubs.InMemoryManagementService;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.NodeRegistrationInfoForRPS;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/** Starts servlets as web.xml does: one context whose init-param names the management service. */
class Servlets
{
    /**
     * Attribute store of the fake context, shared by every servlet initialised through this
     * object. service() expects the management service under SERVICE_PARAM here.
     */
    final Map<String, Object> attributes = new HashMap<String, Object>();

    final ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { ServletContext.class }, (proxy, method, args) -> {
                switch (method.getName())
                {
                case "getInitParameter":
                    // Only the service parameter has a value. Every other init parameter reads as
                    // null, like a context without that entry.
                    return BaseServiceImpl.SERVICE_PARAM.equals(args[0]) ? InMemoryManagementService.class.getName() : null;
                case "getAttribute":
                    return attributes.get(args[0]);
                case "setAttribute":
                    // Gives back the previous value as Map.put does. The proxy ignores it because
                    // setAttribute is void.
                    return attributes.put((String) args[0], args[1]);
                default:
                    return null;
                }
            });

    <T extends BaseServiceImpl> T init(T servlet) throws Exception
    {
        // The config proxy answers only getServletContext. Any other config call, such as an init
        // parameter of the servlet itself, returns null.
        servlet.init((ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ServletConfig.class },
                (proxy, method, args) -> method.getName().equals("getServletContext") ? context : null));
        return servlet;
    }

    /** The one service instance the servlets share. */
    InMemoryManagementService service()
    {
        // Null until a servlet's init has put the service under this key.
        return (InMemoryManagementService) attributes.get(BaseServiceImpl.SERVICE_PARAM);
    }

    /** Adds a server as the add page does; returns its id. */
    static int addServer(NodeServiceImpl nodes, String name, Date deployAt) throws Exception
    {
        // The RPS subtype carries a deploy target whose start time is deployAt. A null deployAt
        // leaves the start time unset.
        NodeRegistrationInfoForRPS info = new NodeRegistrationInfoForRPS();
        info.setNodeName(name);
        info.setUsername("administrator");
        info.setPassword("secret");
        info.setTargetDetail(new com.ca.arcserve.edge.app.base.webservice.contract.node.DeployTargetDetail());
        info.getTargetDetail().setStartDeploymentTime(deployAt);
        nodes.importNodes(new NodeRegistrationInfo[] { info }, ImportNodeType.RPSSelfUIImport);
        // The import returns no id, so the new server is looked up by exact name. get() throws if
        // the name was already registered in another case, because the import then adds nothing
        // and the stored name differs.
        return nodes.getNodesByGroup(0, -1, false).stream().filter(n -> n.getNode_name().equals(name)).findFirst().get().getNode_id();
    }

    /** The settings the create page sends for a new data store. */
    static DataStoreSettingInfo newStore(int nodeId, String name, String folder, boolean dedup)
    {
        // With dedup false, only an empty DedupSettingInfo is attached. With dedup true, the store
        // gets 4 as block size, 1024 MB of memory and data, index and hash folders under the store
        // folder, such as C:\stores\ds1\data.
        DataStoreSettingInfo s = new DataStoreSettingInfo();
        s.setNode_id(nodeId);
        s.setDisplayName(name);
        s.setMaxNodeCount(10000);
        s.setDSCommSetting(new DataStoreCommonInfo());
        s.getDSCommSetting().setStorePath(folder);
        s.setGDDSetting(new DedupSettingInfo());
        if (dedup)
        {
            s.setEnableGDD(1);
            s.getGDDSetting().setBlockSize(4);
            s.getGDDSetting().setMemorySize(1024);
            s.getGDDSetting().setHashRoleMode(1);
            s.getGDDSetting().setDataStorePath(folder + "\\data");
            s.getGDDSetting().setIndexStorePath(folder + "\\index");
            s.getGDDSetting().setHashStorePath(folder + "\\hash");
        }
        return s;
    }
}
