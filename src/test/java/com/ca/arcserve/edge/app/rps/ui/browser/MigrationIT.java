package com.ca.arcserve.edge.app.rps.ui.browser;

import static org.junit.Assert.assertEquals;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.rps.stubs.InMemoryManagementService;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;

/** D6: two nodes' recovery points of one data store are seeded into another store of the same server. */
public class MigrationIT {
    static InMemoryManagementService service;
    static final By NEXT = By.id("gwt-debug-345EFB2F-1500-4cde-9D1F-23469CFAF8D7");

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
        service = (InMemoryManagementService) Browser.context("managementService");
    }

    static String addStore(int nodeId, String name) throws Exception {
        DataStoreSettingInfo s = new DataStoreSettingInfo();
        s.setNode_id(nodeId);
        s.setDisplayName(name);
        s.setDSCommSetting(new DataStoreCommonInfo());
        s.getDSCommSetting().setStorePath("/tmp/j4-it/" + name);
        return service.saveDataStoreSetting(s);
    }

    static By cell(String name) {
        return By.xpath("(//*[normalize-space(text())='" + name + "']/ancestor::tr[1]/td)[4]");
    }

    /** The check box cell of a node's row in the step 1 grid. */
    static By checker(String node) {
        return By.xpath("//td[normalize-space(.)='" + node + "']/ancestor::tr[1]/td[1]");
    }

    @Test
    public void seedsTwoNodesIntoAnotherStore() throws Exception {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName("127.0.4.31");
        service.importRpsNodes(new NodeRegistrationInfo[] { info }, null);
        int id = 0;
        for (RpsNode n : service.getRpsNodesByGroup(0, -1))
            if (n.getNode_name().equals("127.0.4.31"))
                id = n.getNode_id();
        String source = addStore(id, "J4 Source");
        addStore(id, "J4 Target");
        service.addRecoveryPoint(source, "j4-node-a", "J4 Plan", new Date(), 1 << 20, null);
        service.addRecoveryPoint(source, "j4-node-b", "J4 Plan", new Date(), 1 << 20, null);

        Browser.open("");
        Browser.rightClick(cell("J4 Source")); // the store's menu presets the source
        Browser.click(Browser.text("Migrate Recovery Points"));
        Browser.waitFor(checker("j4-node-b"));
        Browser.click(NEXT); // no node selected: Next is disabled
        Browser.click(checker("j4-node-a"));
        Browser.click(checker("j4-node-b"));
        Browser.click(NEXT);
        Browser.waitFor(Browser.text("Step 2: Select the target Recovery Point Server and data store."));
        Browser.screenshot("j4-migration-step2");
        Browser.click(NEXT);
        Browser.click(Browser.text("Finish"));
        Browser.waitGone(Browser.text("Finish"));

        Browser.click(cell("127.0.4.31"));
        Browser.waitFor(By.xpath("//*[contains(text(),'Data seeding of [j4-node-a, j4-node-b] to data store J4 Target')]"));
        assertEquals(1, service.getNodeJobs(id).size());
    }
}
