package com.ca.arcserve.edge.app.rps.ui.browser;

import static org.junit.Assert.assertEquals;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.rps.stubs.InMemoryManagementService;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Actions;

/** N1/N2: the servers with their data stores, kept across the status poll; a selected store's details. */
public class RpsListIT {
    static InMemoryManagementService service;

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
        service = (InMemoryManagementService) Browser.context("managementService");
    }

    /** Adds a server as the add page does; returns its id. */
    static int addServer(String name) {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName(name);
        service.importRpsNodes(new NodeRegistrationInfo[] { info }, null);
        for (RpsNode node : service.getRpsNodesByGroup(0, -1))
            if (node.getNode_name().equals(name))
                return node.getNode_id();
        throw new AssertionError(name);
    }

    static String addStore(int nodeId, String name, boolean dedup) throws Exception {
        DataStoreSettingInfo s = new DataStoreSettingInfo();
        s.setNode_id(nodeId);
        s.setDisplayName(name);
        s.setDSCommSetting(new DataStoreCommonInfo());
        s.getDSCommSetting().setStorePath("C:\\j1\\" + name);
        s.setGDDSetting(new DedupSettingInfo());
        if (dedup) {
            s.setEnableGDD(1);
            s.getGDDSetting().setBlockSize(4);
            s.getGDDSetting().setMemorySize(1024);
            s.getGDDSetting().setDataStorePath("C:\\j1\\" + name + "\\data");
            s.getGDDSetting().setIndexStorePath("C:\\j1\\" + name + "\\index");
            s.getGDDSetting().setHashStorePath("C:\\j1\\" + name + "\\hash");
        }
        return service.saveDataStoreSetting(s);
    }

    /** The name cell of the list row of this server or data store. */
    static By row(String name) {
        return By.xpath("//td[@cellindex='2'][normalize-space(.)='" + name + "']");
    }

    /** The cell n columns right of that name cell. */
    static By beside(String name, int n) {
        return By.xpath("//td[@cellindex='2'][normalize-space(.)='" + name + "']/following-sibling::td[" + n + "]");
    }

    @Test
    public void listsServersWithStoresAndShowsASelectedStore() throws Exception {
        int first = addServer("127.0.1.11");
        addServer("127.0.1.12");
        service.addPlan("J1 Plan", "127.0.1.11", addStore(first, "J1 Store A", true));
        addStore(first, "J1 Store B", false);
        Browser.open("");
        for (String name : new String[] { "127.0.1.11", "127.0.1.12", "J1 Store A", "J1 Store B" })
            Browser.waitFor(row(name));
        Browser.screenshot("j1-list");

        Thread.sleep(11000); // two status polls
        for (String name : new String[] { "127.0.1.11", "127.0.1.12", "J1 Store A", "J1 Store B" })
            assertEquals(name, 1, Browser.all(row(name)).size());
        // the plan count, from the plans of the stand-in
        assertEquals("1", Browser.waitFor(beside("J1 Store A", 1)).getText().trim());

        // a click beside the name (the name of a store opens its recovery point manager)
        Browser.click(beside("J1 Store A", 2));
        Browser.waitFor(Browser.text("127.0.1.11 / J1 Store A"));
        Browser.screenshot("j1-detail");
        new Actions(Browser.driver).keyDown(Keys.CONTROL).click(Browser.waitFor(beside("J1 Store B", 2))).keyUp(Keys.CONTROL).perform();
        Browser.waitFor(Browser.text("Select one Recovery Point Server to see its details."));
    }
}
