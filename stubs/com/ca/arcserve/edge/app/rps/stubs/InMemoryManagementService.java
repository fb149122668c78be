/*
 * Keeps the servers, data stores, folders, deployment targets, job texts and plans in memory maps
 * and answers the node, data store, plan and settings calls from them; every call that reads or
 * changes these maps is synchronized on the instance. A server must exist (registered or imported)
 * before its data stores can be saved or imported, and a data store before addRecoveryPoint can
 * put points in its folder. Stores are keyed by a generated UUID and tied to a folder by a path
 * key that ignores case, trailing separators and backslash versus slash, so deleting a store
 * leaves its folder's settings and points for a later import. Lookups of unknown servers or stores
 * end in an EdgeServiceFault carrying NOT_FOUND. Most objects handed back are serialized copies.
 * Free space, memory and health figures are read from the local machine and its disks.
 */
package com.ca.arcserve.edge.app.rps.stubs;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreCommonStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreHealthStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupDataRoleStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupHashRoleStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupInstanceStatus;
import com.ca.arcflash.rps.webservice.data.datastore.DedupPrimaryRoleStatus;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.ConnectionInfo;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.IConfigurationService;
import com.ca.arcserve.edge.app.base.webservice.INodeService;
import com.ca.arcserve.edge.app.base.webservice.IPolicyManagementService;
import com.ca.arcserve.edge.app.base.webservice.contract.arcserve.Protocol;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.arcserve.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsHashRoleEnvInfo;
import com.ca.arcserve.edge.app.rps.ui.client.setting.RpsSSD;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.NodeRegistrationInfoForRPS;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.ca.arcserve.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.ca.arcserve.edge.app.rps.webservice.rps.IRPSNodeService;
import com.ca.arcserve.edge.app.rps.webservice.serviceexception.EdgeRpsServiceErrorCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/*
 * Stand-in for the management web service that commands the recovery point servers (not rebuilt
 * in this project). It keeps in memory what the console gives it and answers from that: servers,
 * their data stores, the settings and recovery points each store left in its folder, jobs and
 * deployments. It reaches no other machine: a host name is checked only by resolving it here, a
 * deployment is recorded and never carried out, and memory and disk are those of this machine.
 * Plans and backups are made outside this project: addPlan and addRecoveryPoint let a caller
 * (a test) bring them in. web.xml names this class (context-param managementService).
 */
public class InMemoryManagementService
        implements IRPSNodeService, IRPSDataStoreService, INodeService, IPolicyManagementService, IConfigurationService {
    // codes of this service that the client shows without branching on them
    static final String NODE_EXISTS = "60129542146";
    static final String NOT_FOUND = "60129542147";
    static final String DS_NAME_EXISTS = "60129542530";
    static final String DS_FOLDER_USED = "60129542531";
    static final String DS_NOT_IN_FOLDER = "60129542532";
    static final String DS_WRONG_PASSWORD = "60129542533";

    /** The version of the server software this console deploys. */
    private static final String[] VERSION = { "6", "5", "1" };
    private static final long MB = 1024 * 1024;

    /** What a folder holds: the settings of the data store created there and its recovery points. */
    private static class Folder {
        DataStoreSettingInfo settings;
        final List<Point> points = new ArrayList<Point>();
    }

    private static class Point {
        String nodeName, planName, passwordHash;
        RecoveryPoint rp = new RecoveryPoint();
    }

    private static class Store {
        DataStoreSettingInfo setting;
        DataStoreRunningState state = DataStoreRunningState.RUNNING;
    }

    private final Map<Integer, RpsNode> servers = new LinkedHashMap<Integer, RpsNode>();
    private final Map<String, Store> stores = new LinkedHashMap<String, Store>();
    private final Map<String, Folder> folders = new HashMap<String, Folder>();
    private final Map<Integer, DeployTargetDetail> deployTargets = new HashMap<Integer, DeployTargetDetail>();
    private final Map<Integer, List<String>> jobs = new HashMap<Integer, List<String>>();
    private final List<UnifiedPolicy> plans = new ArrayList<UnifiedPolicy>();
    private final DeployD2DSettings deploySettings = new DeployD2DSettings();
    private final PreferenceConfigInfo preferences = new PreferenceConfigInfo();
    private int nextNodeId = 1;

    public InMemoryManagementService() {
        // the console's settings as installed; no page of this project changes them
        deploySettings.setInstallPath("C:\\Program Files\\Recovery Point Server");
        deploySettings.setPort(8014);
        deploySettings.setProtocol(Protocol.Http);
        deploySettings.setAllowInstallDriver(true);
        preferences.setPageSize(25);
    }

    // ---- brought in from outside this project ----

    /** A plan whose backups go to data store dataStoreUuid of server rpsHostName; returns its id. */
    public synchronized int addPlan(String name, String rpsHostName, String dataStoreUuid) {
        UnifiedPolicy plan = new UnifiedPolicy();
        plan.setName(name);
        UnifiedPolicy.RpsHost host = new UnifiedPolicy.RpsHost();
        host.setRhostname(rpsHostName);
        UnifiedPolicy.BackupRpsDestSetting dest = new UnifiedPolicy.BackupRpsDestSetting();
        dest.setRpsHost(host);
        UnifiedPolicy.BackupConfiguration backup = new UnifiedPolicy.BackupConfiguration();
        backup.setBackupRpsDestSetting(dest);
        plan.setBackupConfiguration(backup);
        RPSPolicyWrapper.RPSDataStoreSettings ds = new RPSPolicyWrapper.RPSDataStoreSettings();
        ds.setDataStoreName(dataStoreUuid);
        RPSPolicyWrapper.RPSSettings settings = new RPSPolicyWrapper.RPSSettings();
        settings.setRpsDataStoreSettings(ds);
        RPSPolicyWrapper.RPSPolicy policy = new RPSPolicyWrapper.RPSPolicy();
        policy.setRpsSettings(settings);
        RPSPolicyWrapper wrapper = new RPSPolicyWrapper();
        wrapper.setRpsPolicy(policy);
        plan.setRpsPolices(new ArrayList<RPSPolicyWrapper>(Collections.singletonList(wrapper)));
        plans.add(plan);
        return plans.size();
    }

    /** A backup of nodeName by planName into the folder of a data store; sessionPassword null or "" if not encrypted. */
    public synchronized void addRecoveryPoint(String dataStoreUuid, String nodeName, String planName, Date time, long dataSize,
            String sessionPassword) throws EdgeServiceFault {
        Point p = new Point();
        p.nodeName = nodeName;
        p.planName = planName;
        p.passwordHash = hash(sessionPassword);
        p.rp.setNodeUuid(nodeUuid(nodeName));
        p.rp.setSessionName("S" + time.getTime());
        p.rp.setTime(time);
        p.rp.setBackupType("Full");
        p.rp.setDataSize(dataSize);
        folder(store(dataStoreUuid).setting).points.add(p);
    }

    // ---- servers ----

    public synchronized List<RpsNode> getRpsNodesByGroup(int gatewayId, int groupId) {
        // one site and one group: every server
        return copy(new ArrayList<RpsNode>(servers.values()));
    }

    public synchronized RpsNode getRpsNodeDetailInformation(int nodeId) throws EdgeServiceFault {
        return copy(server(nodeId));
    }

    public synchronized RegistrationNodeResult registerRpsNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo)
            throws EdgeServiceFault {
        if (serverNamed(nodeInfo.getNodeName()) != null)
            throw new EdgeServiceFault(NODE_EXISTS, nodeInfo.getNodeName());
        RegistrationNodeResult result = new RegistrationNodeResult();
        result.setHostID(addServer(nodeInfo).getNode_id());
        result.setErrorCodes(new String[2]);
        return result;
    }

    public synchronized String[] updateRpsNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo, boolean overwrite)
            throws EdgeServiceFault {
        RpsNode node = server(nodeInfo.getId());
        RpsNode other = serverNamed(nodeInfo.getNodeName());
        if (other != null && other != node)
            throw new EdgeServiceFault(NODE_EXISTS, nodeInfo.getNodeName());
        node.setNode_name(nodeInfo.getNodeName());
        node.setNode_description(nodeInfo.getNodeDescription());
        node.setUsername(nodeInfo.getUsername());
        node.setPassword(nodeInfo.getPassword());
        return new String[2];
    }

    public synchronized void deleteRpsNode(int nodeId, boolean keepCurrentSettings) throws EdgeServiceFault {
        String name = server(nodeId).getNode_name();
        for (UnifiedPolicy plan : plans)
            if (planUses(plan, name))
                throw new EdgeServiceFault(EdgeRpsServiceErrorCode.Node_RPS_HasPlans, name);
        deleteRpsNodeOnly(nodeId);
    }

    public synchronized void deleteRpsNodeOnly(int nodeId) throws EdgeServiceFault {
        server(nodeId);
        servers.remove(nodeId);
        for (Store s : new ArrayList<Store>(stores.values()))
            if (s.setting.getNode_id() == nodeId)
                stores.remove(s.setting.getDatastore_name());
    }

    public synchronized NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeInfo) {
        // no other console exists for this service
        NodeManageResult result = new NodeManageResult();
        result.setManagedStatus(serverNamed(nodeInfo.getNodeName()) != null
                ? NodeManageResult.NodeManagedStatusByConsole.ManagedByCurrentConsole
                : NodeManageResult.NodeManagedStatusByConsole.NotManaged);
        return result;
    }

    public synchronized void markRpsNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws EdgeServiceFault {
        server(nodeInfo.getId()).setManaged(NodeManagedStatus.Managed);
    }

    public synchronized AddRpsNodesResult importRpsNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) {
        AddRpsNodesResult result = new AddRpsNodesResult();
        result.setHaveExistedRpsNodeIds(new ArrayList<Integer>());
        for (NodeRegistrationInfo info : nodes) {
            RpsNode existing = serverNamed(info.getNodeName());
            if (existing != null) {
                result.getHaveExistedRpsNodeIds().add(existing.getNode_id());
                continue;
            }
            RpsNode node = addServer(info);
            if (info instanceof NodeRegistrationInfoForRPS && ((NodeRegistrationInfoForRPS) info).getTargetDetail() != null) {
                deployTargets.put(node.getNode_id(), ((NodeRegistrationInfoForRPS) info).getTargetDetail());
                if (info.getNodeInfo() == null || !info.getNodeInfo().isRPSInstalled())
                    scheduleDeploy(node);
            }
        }
        return result;
    }

    public synchronized RpsHashRoleEnvInfo getHashRoleEnvInfo(int nodeId) throws EdgeServiceFault {
        server(nodeId);
        RpsHashRoleEnvInfo info = new RpsHashRoleEnvInfo();
        info.setPhysMemory((int) (os().getTotalPhysicalMemorySize() / MB));
        List<RpsSSD> disks = new ArrayList<RpsSSD>();
        for (File root : File.listRoots()) {
            RpsSSD disk = new RpsSSD();
            disk.setLabel(root.getPath());
            disk.setValue((int) (root.getFreeSpace() / 1024 / MB)); // GB free
            disks.add(disk);
        }
        info.setSSDList(disks.toArray(new RpsSSD[0]));
        return info;
    }

    // ---- reaching machines, deployments ----

    public synchronized RemoteNodeInfo updateRemoteNodeInfo(int nodeId, String hostname, String username, String password)
            throws EdgeServiceFault {
        return remoteInfo(hostname, deploySettings.getProtocol(), deploySettings.getPort(), EdgeServiceErrorCode.Node_CantConnect);
    }

    public synchronized RemoteNodeInfo queryRemoteNodeInfo(GatewayEntity gateway, int nodeId, String hostname, String username,
            String password, String protocol, int port) throws EdgeServiceFault {
        // the first look at a server to add: not reached, the page asks for its port and protocol
        return remoteInfo(hostname, "https".equalsIgnoreCase(protocol) ? Protocol.Https : Protocol.Http, port,
                EdgeServiceErrorCode.Node_Query_CantConnect);
    }

    public synchronized RemoteNodeInfo tryConnectD2D(GatewayEntity gateway, String protocol, String hostname, int port,
            String username, String password) throws EdgeServiceFault {
        return remoteInfo(hostname, "https".equalsIgnoreCase(protocol) ? Protocol.Https : Protocol.Http, port,
                EdgeServiceErrorCode.Node_CantConnect);
    }

    public synchronized void deployRemoteNodes(int[] nodeIds, String productType) throws EdgeServiceFault {
        for (int id : nodeIds)
            scheduleDeploy(server(id));
    }

    public synchronized void cancelRemoteDeploy(int[] nodeIds) throws EdgeServiceFault {
        for (int id : nodeIds) {
            server(id).setRemoteDeployStatus(DeployStatus.NONE.value());
            server(id).setRemoteDeployTime(null);
        }
    }

    public synchronized List<String> getNodeTasks(int nodeId) throws EdgeServiceFault {
        RpsNode node = server(nodeId);
        List<String> tasks = new ArrayList<String>();
        for (DeployStatus s : DeployStatus.values())
            if (s != DeployStatus.NONE && s.value() == node.getRemoteDeployStatus())
                tasks.add("Deployment: " + s.name() + (node.getRemoteDeployTime() == null ? "" : " at " + node.getRemoteDeployTime()));
        // the server's one task is its deployment; the list shows the state of its data stores
        return tasks;
    }

    public synchronized List<String> getNodeJobs(int nodeId) throws EdgeServiceFault {
        server(nodeId);
        return new ArrayList<String>(jobs.containsKey(nodeId) ? jobs.get(nodeId) : Collections.<String>emptyList());
    }

    // ---- data stores ----

    public void triggerDataStoreSummarySync() {
        // the summaries below are always current
    }

    public synchronized List<DataStoreStatusListElem> getDataStoreSummariesByNodefromCache(int nodeId) throws EdgeServiceFault {
        server(nodeId);
        List<DataStoreStatusListElem> list = new ArrayList<DataStoreStatusListElem>();
        for (Store s : stores.values()) {
            if (s.setting.getNode_id() != nodeId)
                continue;
            DataStoreStatusListElem elem = new DataStoreStatusListElem();
            elem.setDataStoreSetting(copy(s.setting));
            elem.setDataStoreStatus(status(s));
            list.add(elem);
        }
        return list;
    }

    public synchronized String saveDataStoreSetting(DataStoreSettingInfo setting) throws EdgeServiceFault {
        server(setting.getNode_id());
        String id = setting.getDatastore_name();
        boolean create = id == null || id.isEmpty();
        Store store = create ? new Store() : store(setting.getNode_id(), id);
        checkName(setting.getNode_id(), setting.getDisplayName(), store);
        Folder target = folder(setting);
        if (target.settings != null && (create || !key(path(store.setting)).equals(key(path(setting)))))
            throw new EdgeServiceFault(DS_FOLDER_USED, path(setting));
        if (create) {
            id = UUID.randomUUID().toString();
            stores.put(id, store);
        } else if (target != folder(store.setting)) {
            // the store moves: its recovery points go along, the old folder is left empty
            target.points.addAll(folder(store.setting).points);
            folders.remove(key(path(store.setting)));
        }
        store.setting = copy(setting);
        store.setting.setDatastore_name(id);
        target.settings = copy(store.setting);
        return id;
    }

    public synchronized DataStoreSettingInfo getDataStoreByGuid(int nodeId, String dataStoreUuid) {
        Store s = stores.get(dataStoreUuid);
        return s == null || s.setting.getNode_id() != nodeId ? null : copy(s.setting);
    }

    public synchronized void startDataStoreInstance(int nodeId, String dataStoreUuid) throws EdgeServiceFault {
        store(nodeId, dataStoreUuid).state = DataStoreRunningState.RUNNING;
    }

    public synchronized void stopDataStoreInstance(int nodeId, String dataStoreUuid) throws EdgeServiceFault {
        store(nodeId, dataStoreUuid).state = DataStoreRunningState.STOPPED;
    }

    public synchronized void deleteDataStoreById(int nodeId, String dataStoreUuid) throws EdgeServiceFault {
        // the folder keeps the store's settings and recovery points, so it can be imported again
        store(nodeId, dataStoreUuid);
        stores.remove(dataStoreUuid);
    }

    public synchronized DataStoreSettingInfo getDataStoreInfoFromDisk(int nodeId, String path, String user, String password,
            String dataStorePassword) throws EdgeServiceFault {
        server(nodeId);
        Folder f = existingFolder(path);
        if (f.settings == null)
            throw new EdgeServiceFault(DS_NOT_IN_FOLDER, path);
        if (f.settings.getEnableEncryption() == 1 && !Objects.equals(f.settings.getEncryptionPwd(), dataStorePassword))
            throw new EdgeServiceFault(DS_WRONG_PASSWORD, f.settings.getDisplayName());
        DataStoreSettingInfo setting = copy(f.settings);
        setting.setNode_id(nodeId);
        setting.getDSCommSetting().setStorePath(path);
        setting.getDSCommSetting().setUser(user);
        setting.getDSCommSetting().setPassword(password);
        if (setting.getGDDSetting() != null)
            setting.getGDDSetting().setMemMinRequireSize(requiredMemory(setting, f));
        return setting;
    }

    public synchronized DataStoreSettingInfo importDataStoreInstance(int nodeId, DataStoreSettingInfo setting, boolean overwrite,
            boolean force) throws EdgeServiceFault {
        server(nodeId);
        Store existing = stores.get(setting.getDatastore_name());
        for (Store s : stores.values())
            if (key(path(s.setting)).equals(key(path(setting))))
                existing = s;
        if (existing != null && existing.setting.getNode_id() == nodeId && !overwrite)
            throw new EdgeServiceFault(EdgeRpsServiceErrorCode.DataStore_Import_AlreadyExists, existing.setting.getDisplayName());
        if (existing != null && existing.setting.getNode_id() != nodeId && !force)
            throw new EdgeServiceFault(EdgeRpsServiceErrorCode.DataStore_Import_NeedForce,
                    servers.get(existing.setting.getNode_id()).getNode_name());
        checkName(nodeId, setting.getDisplayName(), existing);
        if (existing != null)
            stores.remove(existing.setting.getDatastore_name());
        Store store = new Store();
        store.setting = copy(setting);
        store.setting.setNode_id(nodeId);
        stores.put(setting.getDatastore_name(), store);
        folder(setting).settings = copy(store.setting);
        return copy(store.setting);
    }

    public synchronized long getDataStoreDedupeRequiredMinMemSizeByte(int nodeId, String dataStoreUuid) throws EdgeServiceFault {
        Store s = store(nodeId, dataStoreUuid);
        return requiredMemory(s.setting, folder(s.setting));
    }

    // ---- what the stores hold, jobs ----

    public synchronized void submitDataSeedingJob(DataSeedingJobScript script) throws EdgeServiceFault {
        Store target = store(script.getTargetRpsNodeId(), script.getTargetDataStoreUuid());
        Folder source = script.isFromShareFolder() ? existingFolder(script.getSrcShareFolderPath())
                : folder(store(script.getSourceRpsNodeId(), script.getSourceDataStoreUuid()).setting);
        List<String> names = new ArrayList<String>();
        for (ProtectedNodeInDestination n : script.getSeedingNodes())
            names.add(n.getNodeName());
        for (Point p : source.points)
            if (names.contains(p.nodeName) && !folder(target.setting).points.contains(p))
                folder(target.setting).points.add(p);
        job(script.getTargetRpsNodeId(), "Data seeding of " + names + " to data store " + target.setting.getDisplayName());
    }

    public synchronized List<SessionPassword> validateSessionPassword(int nodeId, List<SessionPassword> list) {
        for (SessionPassword pw : list)
            pw.setValidate(hash(pw.getPassword()).equals(pw.getEncryptPasswordHash()));
        return list;
    }

    public synchronized void deleteRecoveryPointsFromDataStore(int nodeId, String dataStoreUuid, List<String> nodeDestinations)
            throws EdgeServiceFault {
        Store s = store(nodeId, dataStoreUuid);
        Folder f = folder(s.setting);
        for (Point p : new ArrayList<Point>(f.points))
            if (nodeDestinations.contains(destination(path(s.setting), p.nodeName)))
                f.points.remove(p);
    }

    /** The plans with recovery points in the store, each with its nodes (every node has a client uuid here). */
    public synchronized List<PlanInDestination> getNodesFromDataStroe(int nodeId, String dataStoreUuid, boolean filterNullClientUuid)
            throws EdgeServiceFault {
        Store s = store(nodeId, dataStoreUuid);
        Map<String, PlanInDestination> byPlan = new LinkedHashMap<String, PlanInDestination>();
        for (ProtectedNodeInDestination n : protectedNodes(path(s.setting), folder(s.setting))) {
            if (!byPlan.containsKey(n.getPlanName())) {
                PlanInDestination plan = new PlanInDestination();
                plan.setPlanName(n.getPlanName());
                plan.setPlanUuid(UUID.nameUUIDFromBytes(n.getPlanName().getBytes(StandardCharsets.UTF_8)).toString());
                plan.setNodeList(new ArrayList<ProtectedNodeInDestination>());
                byPlan.put(n.getPlanName(), plan);
            }
            byPlan.get(n.getPlanName()).getNodeList().add(n);
        }
        return new ArrayList<PlanInDestination>(byPlan.values());
    }

    public synchronized List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int nodeId, List<ProtectedNodeInDestination> nodes)
            throws EdgeServiceFault {
        List<ProtectedNodeInDestination> result = new ArrayList<ProtectedNodeInDestination>();
        for (ProtectedNodeInDestination known : allProtectedNodes(nodeId))
            for (ProtectedNodeInDestination asked : nodes)
                if (known.getDestination().equals(asked.getDestination()) && known.getPlanName().equals(asked.getPlanName()))
                    result.add(known);
        return result;
    }

    public synchronized List<ProtectedNodeInDestination> getNodesFromShareFolder(int nodeId, ConnectionInfo connectionInfo)
            throws EdgeServiceFault {
        server(nodeId);
        Folder f = existingFolder(connectionInfo.getDestination());
        List<ProtectedNodeInDestination> list = protectedNodes(connectionInfo.getDestination(), f);
        for (ProtectedNodeInDestination n : list) {
            n.setSfUserName(connectionInfo.getUserName());
            n.setSfPassword(connectionInfo.getPassword());
        }
        return list;
    }

    public synchronized void startReplicationNow(int nodeId, List<ManualReplicationItem> items) throws EdgeServiceFault {
        server(nodeId);
        for (ManualReplicationItem item : items)
            job(nodeId, "Replicate now: " + item.getNodeName());
    }

    public synchronized void startMergeNow(int nodeId, List<ManualMergeItem> items) throws EdgeServiceFault {
        server(nodeId);
        for (ManualMergeItem item : items)
            job(nodeId, "Merge now: " + item.getNodeName());
    }

    public synchronized List<RecoveryPoint> getRecoveryPoints(int nodeId, List<ProtectedNodeInDestination> nodes, Date begin, Date end)
            throws EdgeServiceFault {
        server(nodeId);
        List<RecoveryPoint> result = new ArrayList<RecoveryPoint>();
        for (Store s : stores.values())
            for (Point p : s.setting.getNode_id() == nodeId ? folder(s.setting).points : Collections.<Point>emptyList())
                for (ProtectedNodeInDestination n : nodes)
                    if (n.getDestination().equals(destination(path(s.setting), p.nodeName)) && n.getPlanName().equals(p.planName)
                            && !p.rp.getTime().before(begin) && !p.rp.getTime().after(end))
                        result.add(copy(p.rp));
        return result;
    }

    // ---- plans, settings ----

    public synchronized List<Integer> getPlanIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 1; i <= plans.size(); i++)
            ids.add(i);
        return ids;
    }

    public synchronized UnifiedPolicy loadUnifiedPolicyById(int id) throws EdgeServiceFault {
        if (id < 1 || id > plans.size())
            throw new EdgeServiceFault(NOT_FOUND, "Plan " + id);
        return plans.get(id - 1);
    }

    public synchronized DeployD2DSettings getDeployD2DSettings() {
        return copy(deploySettings);
    }

    public synchronized PreferenceConfigInfo getPreferenceConfiguration() {
        return copy(preferences);
    }

    // ---- helpers ----

    private RpsNode server(int nodeId) throws EdgeServiceFault {
        RpsNode node = servers.get(nodeId);
        if (node == null)
            throw new EdgeServiceFault(NOT_FOUND, "Server " + nodeId);
        return node;
    }

    private RpsNode serverNamed(String name) {
        for (RpsNode node : servers.values())
            if (node.getNode_name().equalsIgnoreCase(name))
                return node;
        return null;
    }

    private RpsNode addServer(NodeRegistrationInfo info) {
        RpsNode node = new RpsNode();
        node.setNode_id(nextNodeId++);
        node.setNode_name(info.getNodeName());
        node.setNode_description(info.getNodeDescription());
        node.setUsername(info.getUsername());
        node.setPassword(info.getPassword());
        node.setMajor_version(VERSION[0]);
        node.setMinor_version(VERSION[1]);
        node.setBuild_number(VERSION[2]);
        node.setManaged(NodeManagedStatus.Managed);
        node.setDataStoreModels(new ArrayList<DataStoreStatusListElem>());
        servers.put(node.getNode_id(), node);
        return node;
    }

    /** Recorded only: the deployment waits for the start time chosen when the server was added, or now. */
    private void scheduleDeploy(RpsNode node) {
        DeployTargetDetail target = deployTargets.get(node.getNode_id());
        Date start = target == null || target.getStartDeploymentTime() == null ? new Date() : target.getStartDeploymentTime();
        node.setRemoteDeployStatus(DeployStatus.DEPLOY_PENDING_SCHEDULE.value());
        node.setRemoteDeployTime(start);
    }

    private boolean planUses(UnifiedPolicy plan, String serverName) {
        if (serverName.equalsIgnoreCase(plan.getBackupConfiguration().getBackupRpsDestSetting().getRpsHost().getRhostname()))
            return true;
        for (RPSPolicyWrapper w : plan.getRpsPolices()) {
            UnifiedPolicy.ReplicationSettings r = w.getRpsPolicy().getRpsSettings().getRpsReplicationSettings();
            if (r != null && serverName.equalsIgnoreCase(r.getHostName()))
                return true;
        }
        return false;
    }

    private RemoteNodeInfo remoteInfo(String hostname, Protocol protocol, int port, String unreachable) throws EdgeServiceFault {
        try {
            InetAddress.getByName(hostname);
        } catch (UnknownHostException e) {
            throw new EdgeServiceFault(unreachable, hostname);
        }
        RemoteNodeInfo info = new RemoteNodeInfo();
        // the server software is on the machines this service has made servers of
        info.setRPSInstalled(serverNamed(hostname) != null);
        info.setD2DPortNumber(port);
        info.setD2DProtocol(protocol);
        return info;
    }

    private Store store(String dataStoreUuid) throws EdgeServiceFault {
        Store s = stores.get(dataStoreUuid);
        if (s == null)
            throw new EdgeServiceFault(NOT_FOUND, "Data store " + dataStoreUuid);
        return s;
    }

    private Store store(int nodeId, String dataStoreUuid) throws EdgeServiceFault {
        Store s = store(dataStoreUuid);
        if (s.setting.getNode_id() != nodeId)
            throw new EdgeServiceFault(NOT_FOUND, "Data store " + dataStoreUuid);
        return s;
    }

    private void checkName(int nodeId, String name, Store self) throws EdgeServiceFault {
        for (Store s : stores.values())
            if (s != self && s.setting.getNode_id() == nodeId && s.setting.getDisplayName().equalsIgnoreCase(name))
                throw new EdgeServiceFault(DS_NAME_EXISTS, name);
    }

    private static String path(DataStoreSettingInfo setting) {
        return setting == null ? "" : setting.getDSCommSetting().getStorePath();
    }

    /** Folders are told apart by path, without case and separator differences. */
    private static String key(String path) {
        return path.trim().replace('\\', '/').replaceAll("/+$", "").toLowerCase();
    }

    private Folder folder(DataStoreSettingInfo setting) {
        String key = key(path(setting));
        if (!folders.containsKey(key))
            folders.put(key, new Folder());
        return folders.get(key);
    }

    private Folder existingFolder(String path) throws EdgeServiceFault {
        Folder f = folders.get(key(path));
        if (f == null)
            throw new EdgeServiceFault(DS_NOT_IN_FOLDER, path);
        return f;
    }

    private static String destination(String path, String nodeName) {
        return new File(path, nodeName).getPath();
    }

    private static String nodeUuid(String nodeName) {
        return UUID.nameUUIDFromBytes(nodeName.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** "" for no password, so unencrypted sessions carry an empty hash. */
    private static String hash(String password) {
        return password == null || password.isEmpty() ? "" : UUID.nameUUIDFromBytes(password.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** One entry per node and plan with recovery points in the folder. */
    private List<ProtectedNodeInDestination> protectedNodes(String path, Folder f) {
        Map<String, ProtectedNodeInDestination> nodes = new LinkedHashMap<String, ProtectedNodeInDestination>();
        for (Point p : f.points) {
            ProtectedNodeInDestination n = nodes.get(p.nodeName + "/" + p.planName);
            if (n == null) {
                n = new ProtectedNodeInDestination();
                n.setNodeName(p.nodeName);
                n.setNodeUuid(p.rp.getNodeUuid());
                n.setPlanName(p.planName);
                n.setDestination(destination(path, p.nodeName));
                n.setEncryptPasswordHash(p.passwordHash);
                n.setValidated(p.passwordHash.isEmpty() ? Boolean.TRUE : null);
                n.setFirstRecoveryPoint(p.rp.getTime());
                n.setMostRecentRecoveryPoint(p.rp.getTime());
                nodes.put(p.nodeName + "/" + p.planName, n);
            }
            if (p.rp.getTime().before(n.getFirstRecoveryPoint()))
                n.setFirstRecoveryPoint(p.rp.getTime());
            if (p.rp.getTime().after(n.getMostRecentRecoveryPoint()))
                n.setMostRecentRecoveryPoint(p.rp.getTime());
            n.setRecoveryCount(n.getRecoveryCount() + 1);
            n.setHaveSessions(true);
        }
        return new ArrayList<ProtectedNodeInDestination>(nodes.values());
    }

    private List<ProtectedNodeInDestination> allProtectedNodes(int nodeId) throws EdgeServiceFault {
        server(nodeId);
        List<ProtectedNodeInDestination> list = new ArrayList<ProtectedNodeInDestination>();
        for (Store s : stores.values())
            if (s.setting.getNode_id() == nodeId)
                list.addAll(protectedNodes(path(s.setting), folder(s.setting)));
        return list;
    }

    private static long bytes(Folder f) {
        long size = 0;
        for (Point p : f.points)
            size += p.rp.getDataSize();
        return size;
    }

    /** Hash memory for the data held, by the estimate tool's rule: data / 100 for 4 KB blocks, less for larger blocks. */
    private static long requiredMemory(DataStoreSettingInfo setting, Folder f) {
        if (setting.getEnableGDD() != 1)
            return 0;
        return bytes(f) * 4 / 100 / Math.max(4, setting.getGDDSetting().getBlockSize());
    }

    private DataStoreStatus status(Store s) {
        DataStoreSettingInfo setting = s.setting;
        long size = bytes(folder(setting));
        DataStoreStatus status = new DataStoreStatus();
        status.setOverallStatus(s.state.getValue());
        status.setEnableGDD(setting.getEnableGDD());
        status.setTotalSrcDataSize(size);
        status.setUniqueDataSize(size);
        status.setCompressDataSize(size);
        File dir = new File(path(setting));
        DataStoreCommonStatus common = new DataStoreCommonStatus();
        common.setDataDirSize(size);
        common.setDataVolumeFreeSize(dir.getFreeSpace());
        common.setDataVolumeTotalSize(dir.getTotalSpace());
        common.setHealthStatus(health(dir.getFreeSpace(), dir.getTotalSpace()));
        status.setCommonStoreStatus(common);
        DedupSettingInfo gdd = setting.getGDDSetting();
        if (setting.getEnableGDD() == 1) {
            DedupInstanceStatus dedup = new DedupInstanceStatus();
            File data = new File(gdd.getDataStorePath()), index = new File(gdd.getIndexStorePath()), hash = new File(gdd.getHashStorePath());
            DedupDataRoleStatus dataRole = new DedupDataRoleStatus();
            dataRole.setDataDirSize(size);
            dataRole.setDataVolumeFreeSize(data.getFreeSpace());
            dataRole.setDataVolumeTotalSize(data.getTotalSpace());
            dataRole.setHealthStatus(health(data.getFreeSpace(), data.getTotalSpace()));
            dedup.setDataRoleStatusArray(new DedupDataRoleStatus[] { dataRole });
            DedupPrimaryRoleStatus indexRole = new DedupPrimaryRoleStatus();
            indexRole.setIndexVolumeFreeSize(index.getFreeSpace());
            indexRole.setIndexVolumeTotalSize(index.getTotalSpace());
            indexRole.setHealthStatus(health(index.getFreeSpace(), index.getTotalSpace()));
            dedup.setPrimaryRoleStatus(indexRole);
            DedupHashRoleStatus hashRole = new DedupHashRoleStatus();
            hashRole.setHashVolumeFreeSize(hash.getFreeSpace());
            hashRole.setHashVolumeTotalSize(hash.getTotalSpace());
            hashRole.setPathHealthStatus(health(hash.getFreeSpace(), hash.getTotalSpace()));
            hashRole.setMemUsedByHashRole(gdd.getMemorySize() * MB);
            hashRole.setMemAvailSize(os().getFreePhysicalMemorySize());
            hashRole.setMemTotalSize(os().getTotalPhysicalMemorySize());
            hashRole.setSysMemhealthStatus(health(os().getFreePhysicalMemorySize(), os().getTotalPhysicalMemorySize()));
            dedup.setHashRoleStatusArray(new DedupHashRoleStatus[] { hashRole });
            status.setGDDStoreStatus(dedup);
        }
        return status;
    }

    /** Red under 5% free, yellow under 10%. */
    private static DataStoreHealthStatus health(long free, long total) {
        return free * 20 < total ? DataStoreHealthStatus.RED : free * 10 < total ? DataStoreHealthStatus.YELLOW : DataStoreHealthStatus.GREEN;
    }

    private static com.sun.management.OperatingSystemMXBean os() {
        return (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
    }

    private void job(int nodeId, String text) {
        if (!jobs.containsKey(nodeId))
            jobs.put(nodeId, new ArrayList<String>());
        jobs.get(nodeId).add(new Date() + " " + text);
    }

    /** Answers are copies, as from a web service: the caller cannot change what is kept here. */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
