package com.ca.arcserve.edge.app.rps.ui.browser;

import static org.junit.Assert.assertTrue;

import java.util.Date;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.rps.stubs.InMemoryManagementService;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;

/** D7: the recovery point manager of a data store lists its nodes, deletes one node's recovery points, and Exit goes back. */
public class RecoveryPointManagerIT {
    static InMemoryManagementService service;

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
        service = (InMemoryManagementService) Browser.context("managementService");
    }

    static By node(String name) {
        return By.xpath("//*[@id='gwt-debug-protectedNodeGrid']//td[normalize-space(.)='" + name + "']");
    }

    @Test
    public void showsNodesAndDeletesOneNodesRecoveryPoints() throws Exception {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName("127.0.5.21");
        service.importRpsNodes(new NodeRegistrationInfo[] { info }, null);
        DataStoreSettingInfo store = new DataStoreSettingInfo();
        for (RpsNode n : service.getRpsNodesByGroup(0, -1))
            if (n.getNode_name().equals("127.0.5.21"))
                store.setNode_id(n.getNode_id());
        store.setDisplayName("J5 Store");
        store.setDSCommSetting(new DataStoreCommonInfo());
        store.getDSCommSetting().setStorePath("/tmp/j5-it-store");
        String uuid = service.saveDataStoreSetting(store);
        service.addRecoveryPoint(uuid, "j5-node-a", "J5 Plan", new Date(), 1 << 20, null);
        service.addRecoveryPoint(uuid, "j5-node-b", "J5 Plan", new Date(), 1 << 20, null);

        Browser.open("");
        Browser.click(Browser.text("J5 Store"));
        Browser.waitFor(node("j5-node-a"));
        Browser.waitFor(node("j5-node-b"));
        Browser.screenshot("j5-recovery-point-manager");

        Browser.click(node("j5-node-b"));
        Browser.click(By.id("gwt-debug-destinationDeleteRecoveryPoints"));
        Browser.click(Browser.text("Yes"));
        Browser.waitGone(node("j5-node-b"));
        assertTrue(Browser.waitFor(node("j5-node-a")).isDisplayed());

        Browser.click(By.id("gwt-debug-wizardFrameSave"));
        Browser.waitGone(By.id("gwt-debug-protectedNodeGrid"));
        Browser.waitFor(Browser.text("J5 Store"));
    }
}
