package com.ca.arcserve.edge.app.rps.ui.browser;

import static org.junit.Assert.assertEquals;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.rps.stubs.InMemoryManagementService;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;

/** D5: a deleted data store is imported back from its folder; a second import asks to overwrite. */
public class DataStoreImportIT {
    static InMemoryManagementService service;
    static final String FOLDER = "a54d6cb1-e6d8-4339-ad25-51d7f3162aaa", NEXT = "gwt-debug-5c27b3cf-ac9f-4808-98ff-be8b050f545b",
            NAME = "eb0e8449-d8f3-4f57-a4a9-6a29ba8c5449", DATA = "6B72806D-01B0-44a3-82C5-FE70B6A391C8";

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
        service = (InMemoryManagementService) Browser.context("managementService");
    }

    static By field(String id) {
        return By.cssSelector("#gwt-debug-" + id + " input");
    }

    static By cell(String name) {
        return By.xpath("(//*[normalize-space(text())='" + name + "']/ancestor::tr[1]/td)[4]");
    }

    /** Import from the folder through the server's menu, renaming the store read there; ends after Save. */
    static void importStore(String folder, String read, String name) {
        Browser.rightClick(cell("127.0.4.21"));
        Browser.click(Browser.text("Import a Data Store"));
        Browser.type(field(FOLDER), folder);
        Browser.click(By.id(NEXT));
        assertEquals(read, Browser.waitFor(field(NAME)).getAttribute("value"));
        Browser.screenshot("j4-import-step2");
        Browser.type(field(NAME), name);
        Browser.type(field(DATA), "/tmp/j4-it/old/data2");
        Browser.click(Browser.text("Save"));
    }

    @Test
    public void importsADeletedStoreBackFromItsFolder() throws Exception {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName("127.0.4.21");
        service.importRpsNodes(new NodeRegistrationInfo[] { info }, null);
        int id = 0;
        for (RpsNode n : service.getRpsNodesByGroup(0, -1))
            if (n.getNode_name().equals("127.0.4.21"))
                id = n.getNode_id();
        DataStoreSettingInfo s = new DataStoreSettingInfo();
        s.setNode_id(id);
        s.setDisplayName("J4 Old");
        s.setMaxNodeCount(8);
        s.setDSCommSetting(new DataStoreCommonInfo());
        s.getDSCommSetting().setStorePath("/tmp/j4-it/old");
        s.setEnableGDD(1);
        s.setGDDSetting(new DedupSettingInfo());
        s.getGDDSetting().setBlockSize(4);
        s.getGDDSetting().setMemorySize(1024);
        s.getGDDSetting().setDataStorePath("/tmp/j4-it/old/data");
        s.getGDDSetting().setIndexStorePath("/tmp/j4-it/old/index");
        s.getGDDSetting().setHashStorePath("/tmp/j4-it/old/hash");
        service.deleteDataStoreById(id, service.saveDataStoreSetting(s));

        Browser.open("");
        importStore("/tmp/j4-it/old", "J4 Old", "J4 Back");
        Browser.waitFor(cell("J4 Back"));
        List<DataStoreStatusListElem> stores = service.getDataStoreSummariesByNodefromCache(id);
        assertEquals(1, stores.size());
        assertEquals(8, stores.get(0).getDataStoreSetting().getMaxNodeCount());
        assertEquals("/tmp/j4-it/old/data2", stores.get(0).getDataStoreSetting().getGDDSetting().getDataStorePath());

        // the folder's store now exists on this server: the service's answer asks to overwrite it
        importStore("/tmp/j4-it/old", "J4 Back", "J4 Again");
        Browser.click(By.xpath("(//*[normalize-space(text())='Yes'])[last()]"));
        Browser.waitFor(cell("J4 Again"));
        assertEquals(1, service.getDataStoreSummariesByNodefromCache(id).size());
    }
}
