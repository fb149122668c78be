/*
 * Tests the RPS node servlet together with the data store servlet and the console's base node
 * servlet. Servlets starts all three on one context, so they work on the same
 * InMemoryManagementService. servlets.service() lets a test add plans and recovery points that no
 * servlet call creates. JUnit builds a new test object for each test method, and setUp runs before
 * each, so servers, stores and plans never carry over between tests.
 */
package com.ca.arcserve.edge.app.rps.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.arcserve.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.datastore.DataSeedingJobScript;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.ca.arcserve.edge.app.rps.webservice.serviceexception.EdgeRpsServiceErrorCode;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class NodeServiceImplTest
{
    private final Servlets servlets = new Servlets();
    private NodeServiceImpl nodes;
    private RpsServiceImpl stores;
    /**
     * The console-wide node servlet has the same simple name as the RPS one, hence the full
     * package name.
     */
    private com.ca.arcserve.edge.app.base.ui.server.NodeServiceImpl consoleNodes;

    @Before
    public void setUp() throws Exception
    {
        nodes = servlets.init(new NodeServiceImpl());
        stores = servlets.init(new RpsServiceImpl());
        consoleNodes = servlets.init(new com.ca.arcserve.edge.app.base.ui.server.NodeServiceImpl());
    }

    @Test
    public void listsServersWithTheirDataStoresAndPlanCounts() throws Exception
    {
        int id = Servlets.addServer(nodes, "localhost", null);
        // Only DS1 has deduplication. Both plans below target DS1 on localhost, so DS2 must list
        // no plans.
        String ds1 = stores.saveDataStoreSetting(Servlets.newStore(id, "DS1", "C:\\stores\\ds1", true));
        stores.saveDataStoreSetting(Servlets.newStore(id, "DS2", "C:\\stores\\ds2", false));
        servlets.service().addPlan("Plan A", "localhost", ds1);
        servlets.service().addPlan("Plan B", "localhost", ds1);

        // The third argument set to true asks for plan counting. The two plans naming localhost
        // give a policy_count of 2, and first is DS1, the store saved first.
        RpsNode node = nodes.getNodesByGroup(0, -1, true).get(0);
        assertEquals(2, node.getPolicy_count());
        DataStoreStatusListElem first = node.getDataStoreModels().get(0);
        assertEquals("DS1", first.getDataStoreSetting().getDisplayName());
        assertEquals(Arrays.asList("Plan A", "Plan B"), first.getAssociatedPlan());
        // A new store is kept as RUNNING by the service until it is stopped.
        assertEquals(DataStoreRunningState.RUNNING.getValue(), first.getDataStoreStatus().getOverallStatus());
        assertTrue(node.getDataStoreModels().get(1).getAssociatedPlan().isEmpty());
        // a poll that does not count plans leaves them unset
        assertNull(nodes.getNodesByGroup(0, -1, false).get(0).getDataStoreModels().get(0).getAssociatedPlan());
    }

    @Test
    public void addsAServerOnceAndSchedulesItsDeployment() throws Exception
    {
        // The service resolves the name and then reports RPS installed only for names already in
        // its server list. Before the add, localhost is not there.
        RemoteNodeInfo info = consoleNodes.queryRemoteNodeInfo(null, 0, "localhost", "administrator", "secret", "http", 8014);
        assertFalse(info.isRPSInstalled());
        // One hour ahead (3,600,000 ms), so the deployment stays pending and keeps exactly this
        // time.
        Date at = new Date(System.currentTimeMillis() + 3600000);
        int id = Servlets.addServer(nodes, "localhost", at);
        RpsNode node = nodes.getNodeDetailInformation(id);
        assertEquals(DeployStatus.DEPLOY_PENDING_SCHEDULE.value(), node.getRemoteDeployStatus());
        assertEquals(at, node.getRemoteDeployTime());

        assertTrue(consoleNodes.queryRemoteNodeInfo(null, 0, "localhost", "administrator", "secret", "http", 8014).isRPSInstalled());
        NodeRegistrationInfo again = new NodeRegistrationInfo();
        // Upper case on purpose: server names are matched without case, so the import reports the
        // existing id and adds no second server.
        again.setNodeName("LOCALHOST");
        assertEquals(Arrays.asList(id), nodes.importNodes(new NodeRegistrationInfo[] { again }, null).getHaveExistedRpsNodeIds());
        assertEquals(1, nodes.getNodesByGroup(0, -1, false).size());

        // Cancelling clears the status and time. Deploying again puts the status back to pending.
        consoleNodes.cancelRemoteDeploy(new int[] { id });
        assertEquals(DeployStatus.NONE.value(), nodes.getNodeDetailInformation(id).getRemoteDeployStatus());
        consoleNodes.deployRemoteNodes(new int[] { id }, "2");
        assertEquals(DeployStatus.DEPLOY_PENDING_SCHEDULE.value(), nodes.getNodeDetailInformation(id).getRemoteDeployStatus());
    }

    @Test
    public void refusesAHostThatDoesNotResolve() throws Exception
    {
        try
        {
            // The .invalid top-level domain never resolves, so the call must throw before fail()
            // is reached.
            consoleNodes.tryConnectD2D(null, "http", "no-such-host.invalid", 8014, "administrator", "secret");
            fail();
        }
        catch (BusinessLogicException e)
        {
            assertEquals(EdgeServiceErrorCode.Node_CantConnect, e.getErrorCode());
            // The message must carry the host name given to the call.
            assertTrue(e.getDisplayMessage().contains("no-such-host.invalid"));
        }
    }

    @Test
    public void updatesDescriptionAndCredentials() throws Exception
    {
        int id = Servlets.addServer(nodes, "localhost", null);
        // localhost is already a server here, so the remote check reports RPS installed.
        assertTrue(nodes.updateRemoteNodeInfo(id, "localhost", "admin2", "pw2").isRPSInstalled());
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setId(id);
        info.setNodeName("localhost");
        info.setNodeDescription("backup room");
        info.setUsername("admin2");
        info.setPassword("pw2");
        // Both entries of the returned array must be null for an update that raised no error.
        BusinessLogicException[] errors = nodes.updateNode(false, info, false);
        assertNull(errors[0]);
        assertNull(errors[1]);
        RpsNode node = nodes.getNodeDetailInformation(id);
        assertEquals("backup room", node.getNode_description());
        assertEquals("admin2", node.getUsername());
    }

    @Test
    public void deletesAServerOnlyWhenNoPlanUsesIt() throws Exception
    {
        int used = Servlets.addServer(nodes, "localhost", null);
        int free = Servlets.addServer(nodes, "127.0.0.1", null);
        servlets.service().addPlan("Plan A", "localhost",
                stores.saveDataStoreSetting(Servlets.newStore(used, "DS1", "C:\\stores\\ds1", false)));
        try
        {
            nodes.deleteNode(used, false);
            fail();
        }
        catch (BusinessLogicException e)
        {
            assertEquals(EdgeRpsServiceErrorCode.Node_RPS_HasPlans, e.getErrorCode());
        }
        // free has no plan, so it goes, and used is the only server left.
        nodes.deleteNode(free, false);
        List<RpsNode> left = nodes.getNodesByGroup(0, -1, false);
        assertEquals(1, left.size());
        assertEquals(used, left.get(0).getNode_id());

        // several at once: each meets the same refusal, which reaches the caller; the others go
        int other = Servlets.addServer(nodes, "127.0.0.2", null);
        try
        {
            nodes.deleteNodes(new int[] { used, other }, false);
            fail();
        }
        catch (BusinessLogicException e)
        {
            assertEquals(EdgeRpsServiceErrorCode.Node_RPS_HasPlans, e.getErrorCode());
        }
        left = nodes.getNodesByGroup(0, -1, false);
        assertEquals(1, left.size());
        assertEquals(used, left.get(0).getNode_id());
    }

    @Test
    public void seedingCopiesTheChosenNodesToTheTargetStore() throws Exception
    {
        int id = Servlets.addServer(nodes, "localhost", null);
        String source = stores.saveDataStoreSetting(Servlets.newStore(id, "Source", "C:\\stores\\src", false));
        String target = stores.saveDataStoreSetting(Servlets.newStore(id, "Target", "C:\\stores\\dst", false));
        servlets.service().addRecoveryPoint(source, "vm1", "Plan A", new Date(), 1000, null);
        // Two nodes backed up by the same plan, each with 1000 bytes, so the source lists one plan
        // holding vm1 and vm2 in the order added.
        servlets.service().addRecoveryPoint(source, "vm2", "Plan A", new Date(), 1000, null);

        DataSeedingJobScript script = new DataSeedingJobScript();
        script.setSourceRpsNodeId(id);
        script.setSourceDataStoreUuid(source);
        script.setTargetRpsNodeId(id);
        script.setTargetDataStoreUuid(target);
        // subList(0, 1) seeds only vm1, the first node of the only plan.
        script.setSeedingNodes(nodes.getNodesFromDataStore(id, source, true).get(0).getNodeList().subList(0, 1));
        nodes.submitDataSeedingJob(script);

        // Only vm1 reaches the target store, and nothing from vm2 is copied.
        assertEquals("vm1", nodes.getNodesFromDataStore(id, target, true).get(0).getNodeList().get(0).getNodeName());
        assertEquals(1, nodes.getNodesFromDataStore(id, target, true).get(0).getNodeList().size());
        // The seeding job is recorded on the target server, and its text names the target store.
        assertTrue(consoleNodes.getNodeJobs(id).get(0).contains("Target"));
    }
}
