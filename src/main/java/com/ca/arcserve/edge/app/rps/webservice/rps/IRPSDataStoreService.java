/*
 * Data store operations of the management service, addressed by a server's node id and often by a
 * data store uuid. They cover cached summaries, creating, importing, starting and stopping stores,
 * reading what nodes and plans a store holds, and starting seeding, replication and merge jobs.
 * Every method reports failure as an EdgeServiceFault, which the UI server side turns into a
 * ClientException.
 */
package com.ca.arcserve.edge.app.rps.webservice.rps;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.ConnectionInfo;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;

import java.util.Date;
import java.util.List;

/**
 * The data stores of the recovery point servers, what they hold and the jobs run on them.
 */
public interface IRPSDataStoreService
{
    void triggerDataStoreSummarySync() throws EdgeServiceFault;

    /**
     * Returns one server's summaries from the cache, the same element type that RpsNode and
     * RPSDataStoreNode carry.
     */
    List<DataStoreStatusListElem> getDataStoreSummariesByNodefromCache(int nodeId) throws EdgeServiceFault;

    /** Creates (no datastore_name yet) or modifies a data store; returns its datastore_name. */
    String saveDataStoreSetting(DataStoreSettingInfo setting) throws EdgeServiceFault;

    /** null when the server has no such data store. */
    DataStoreSettingInfo getDataStoreByGuid(int nodeId, String dataStoreUuid) throws EdgeServiceFault;

    void startDataStoreInstance(int nodeId, String dataStoreUuid) throws EdgeServiceFault;

    void stopDataStoreInstance(int nodeId, String dataStoreUuid) throws EdgeServiceFault;

    /**
     * Returns the setting of the store as imported; overwrite and force are passed through as the
     * caller sets them.
     */
    DataStoreSettingInfo importDataStoreInstance(int nodeId, DataStoreSettingInfo setting, boolean overwrite, boolean force)
            throws EdgeServiceFault;

    /**
     * Reads a store's setting from a path, using folder credentials and the store's own password.
     */
    DataStoreSettingInfo getDataStoreInfoFromDisk(int nodeId, String path, String user, String password, String dataStorePassword)
            throws EdgeServiceFault;

    /**
     * Returns a long byte count for one store.
     */
    long getDataStoreDedupeRequiredMinMemSizeByte(int nodeId, String dataStoreUuid) throws EdgeServiceFault;

    /**
     * Takes the whole job as one DataSeedingJobScript and returns nothing, so problems surface
     * only as faults.
     */
    void submitDataSeedingJob(DataSeedingJobScript script) throws EdgeServiceFault;

    /**
     * Takes SessionPassword entries and returns a list of the same type for the given server.
     */
    List<SessionPassword> validateSessionPassword(int nodeId, List<SessionPassword> list) throws EdgeServiceFault;

    void deleteRecoveryPointsFromDataStore(int nodeId, String dataStoreUuid, List<String> nodeDestinations) throws EdgeServiceFault;

    /**
     * Returns nodes grouped by plan as PlanInDestination entries; filterNullClientUuid is passed
     * through as given.
     */
    List<PlanInDestination> getNodesFromDataStroe(int nodeId, String dataStoreUuid, boolean filterNullClientUuid)
            throws EdgeServiceFault;

    /**
     * Takes entries as listed for a store and returns ProtectedNodeInDestination entries for them.
     */
    List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int nodeId, List<ProtectedNodeInDestination> nodes)
            throws EdgeServiceFault;

    /**
     * The share folder and its access come in one ConnectionInfo.
     */
    List<ProtectedNodeInDestination> getNodesFromShareFolder(int nodeId, ConnectionInfo connectionInfo) throws EdgeServiceFault;

    void startReplicationNow(int nodeId, List<ManualReplicationItem> items) throws EdgeServiceFault;

    void startMergeNow(int nodeId, List<ManualMergeItem> items) throws EdgeServiceFault;

    /**
     * Returns the recovery points of the given nodes between begin and end.
     */
    List<RecoveryPoint> getRecoveryPoints(int nodeId, List<ProtectedNodeInDestination> nodes, Date begin, Date end)
            throws EdgeServiceFault;
}
