/*
 * Tests the data store servlet against the in-memory service: the full life cycle of one store,
 * then importing a store back from its folder onto the same and another server. setUp registers
 * localhost as the server each test uses. Failures are expected to reach the test as
 * ClientException carrying the service's error code, which assertFails checks.
 */
package com.ca.arcserve.edge.app.rps.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.rps.webservice.serviceexception.EdgeRpsServiceErrorCode;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

public class RpsServiceImplTest
{
    private final Servlets servlets = new Servlets();
    private NodeServiceImpl nodes;
    private RpsServiceImpl stores;
    private int server;

    @Before
    public void setUp() throws Exception
    {
        nodes = servlets.init(new NodeServiceImpl());
        stores = servlets.init(new RpsServiceImpl());
        server = Servlets.addServer(nodes, "localhost", null);
    }

    /**
     * Overall status of the first data store of server nodeId, read through the node list. get()
     * throws if no server has that id, and get(0) throws if it has no store.
     */
    private long state(int nodeId) throws Exception
    {
        return nodes.getNodesByGroup(0, -1, false).stream().filter(n -> n.getNode_id() == nodeId).findFirst().get()
                .getDataStoreModels().get(0).getDataStoreStatus().getOverallStatus();
    }

    /**
     * fail() throws AssertionError, which the catch does not take, so a call that returns normally
     * fails the test.
     */
    private static void assertFails(String code, Callable<?> call) throws Exception
    {
        try
        {
            call.call();
            fail();
        }
        catch (ClientException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void savesModifiesStartsStopsAndDeletesADataStore() throws Exception
    {
        String id = stores.saveDataStoreSetting(Servlets.newStore(server, "DS1", "C:\\stores\\ds1", true));
        DataStoreSettingInfo saved = stores.getDataStoreSetting(server, id);
        assertEquals("DS1", saved.getDisplayName());
        // 1024 is the hash memory that newStore sets when dedup is on.
        assertEquals(1024, saved.getGDDSetting().getMemorySize());
        // A second name that differs only in case on the same server is refused with the service's
        // DS_NAME_EXISTS code.
        assertFails("60129542530", () -> stores.saveDataStoreSetting(Servlets.newStore(server, "ds1", "C:\\stores\\other", false)));

        saved.setDisplayName("Renamed");
        saved.getGDDSetting().setMemorySize(2048);
        // An existing setting keeps its id when saved again, with the new name and memory size.
        assertEquals(id, stores.saveDataStoreSetting(saved));
        assertEquals("Renamed", stores.getDataStoreSetting(server, id).getDisplayName());
        assertEquals(2048, stores.getDataStoreSetting(server, id).getGDDSetting().getMemorySize());

        // Stopping and starting only change the state kept by the service, which state() reads
        // back.
        stores.stopDataStoreInstance(server, id);
        assertEquals(DataStoreRunningState.STOPPED.getValue(), state(server));
        stores.startDataStoreInstance(server, id);
        assertEquals(DataStoreRunningState.RUNNING.getValue(), state(server));

        nodes.deleteDedupStoreById(server, id);
        assertNull(stores.getDataStoreSetting(server, id));
        assertTrue(nodes.getNodesByGroup(0, -1, false).get(0).getDataStoreModels().isEmpty());
    }

    @Test
    public void importsFromAFolderAskingToOverwriteOrForce() throws Exception
    {
        DataStoreSettingInfo created = Servlets.newStore(server, "DS1", "C:\\stores\\ds1", false);
        created.setEnableEncryption(1);
        created.setEncryptionPwd("pw");
        String id = stores.saveDataStoreSetting(created);
        // Deleted at once, so the folder still holds the encrypted settings while no store is
        // registered for it.
        nodes.deleteDedupStoreById(server, id);
        // No store was ever created in this folder, so reading it fails with the NOT_IN_FOLDER
        // code. A wrong password fails with the WRONG_PASSWORD code.
        assertFails("60129542532", () -> stores.getDataStoreInfoFromDisk(server, "C:\\stores\\empty", "", "", ""));
        assertFails("60129542533", () -> stores.getDataStoreInfoFromDisk(server, "C:\\stores\\ds1", "", "", "wrong"));

        // Forward slashes, lower case and a trailing slash still find C:\stores\ds1, because
        // folders are compared by a key that drops these differences.
        DataStoreSettingInfo read = stores.getDataStoreInfoFromDisk(server, "c:/stores/ds1/", "", "", "pw");
        assertEquals(id, read.getDatastore_name());
        assertEquals("DS1", read.getDisplayName());
        stores.importDataStoreInstance(server, read, false, false);
        // A second import onto the same server is refused without overwrite and accepted with it.
        assertFails(EdgeRpsServiceErrorCode.DataStore_Import_AlreadyExists, () -> stores.importDataStoreInstance(server, read, false, false));
        stores.importDataStoreInstance(server, read, true, false);

        int other = Servlets.addServer(nodes, "127.0.0.1", null);
        DataStoreSettingInfo readByOther = stores.getDataStoreInfoFromDisk(other, "C:\\stores\\ds1", "", "", "pw");
        // The store belongs to the first server, so importing it on other needs force. With force
        // the store moves, keeps its id and leaves the first server.
        assertFails(EdgeRpsServiceErrorCode.DataStore_Import_NeedForce,
                () -> stores.importDataStoreInstance(other, readByOther, false, false));
        stores.importDataStoreInstance(other, readByOther, false, true);
        assertNull(stores.getDataStoreSetting(server, id));
        assertEquals("DS1", stores.getDataStoreSetting(other, id).getDisplayName());
    }
}
