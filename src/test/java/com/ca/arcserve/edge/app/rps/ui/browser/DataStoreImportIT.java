/*
 * Tests the import wizard. A dedup store is saved and deleted straight in the service, then
 * imported back from its folder through the server's menu with a new name and data path. A second
 * import of the same folder meets the service's overwrite question and then a name clash.
 * importStore stops right after Save, so each caller handles whatever the service answers.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static com.ca.arcserve.edge.app.rps.ui.browser.Browser.*;
import static org.junit.Assert.assertEquals;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;

/** A deleted data store is imported back from its folder; a second import asks to overwrite. */
public class DataStoreImportIT {
    /**
     * Debug ids of the folder field, the Next button, the name field and the data path field.
     */
    static final String FOLDER = "a54d6cb1-e6d8-4339-ad25-51d7f3162aaa", NEXT = "gwt-debug-5c27b3cf-ac9f-4808-98ff-be8b050f545b",
            NAME = "eb0e8449-d8f3-4f57-a4a9-6a29ba8c5449", DATA = "6B72806D-01B0-44a3-82C5-FE70B6A391C8";

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
    }

    /** Import from the folder through the server's menu, renaming the store read there; ends after Save. */
    static void importStore(String folder, String read, String name) {
        Browser.rightClick(cell("127.0.4.21"));
        Browser.click(Browser.text("Import a Data Store"));
        Browser.type(field(FOLDER), folder);
        Browser.click(By.id(NEXT));
        // Step two shows the name read from the folder; matching it proves the folder's store was
        // found.
        assertEquals(read, Browser.waitFor(field(NAME)).getAttribute("value"));
        Browser.screenshot("j4-import-step2");
        Browser.type(field(NAME), name);
        Browser.type(field(DATA), "/tmp/j4-it/old/data2");
        Browser.click(Browser.text("Save"));
    }

    @Test
    public void importsADeletedStoreBackFromItsFolder() throws Exception {
        int id = addServer("127.0.4.21");
        DataStoreSettingInfo s = store(id, "J4 Old", "/tmp/j4-it/old", true);
        // Max node count 8 is set only here, so seeing 8 after the import shows the settings were
        // read back, not defaulted.
        s.setMaxNodeCount(8);
        service().deleteDataStoreById(id, service().saveDataStoreSetting(s));

        Browser.open("");
        importStore("/tmp/j4-it/old", "J4 Old", "J4 Back");
        Browser.waitFor(cell("J4 Back"));
        List<DataStoreStatusListElem> stores = stores(id);
        assertEquals(1, stores.size());
        assertEquals(8, stores.get(0).getDataStoreSetting().getMaxNodeCount());
        assertEquals("/tmp/j4-it/old/data2", stores.get(0).getDataStoreSetting().getGDDSetting().getDataStorePath());

        // the folder's store now exists on this server: the service's answer asks to overwrite it;
        // a name another store has is refused then, and the corrected save asks again
        addStore(id, "J4 Other", "/tmp/j4-it/other", false);
        // The read name is now "J4 Back", because the first import renamed the store.
        importStore("/tmp/j4-it/old", "J4 Back", "J4 Other");
        // last() picks the Yes of the newest dialog, here the overwrite question.
        Browser.click(By.xpath("(//*[normalize-space(text())='Yes'])[last()]"));
        Browser.waitFor(By.xpath("//*[contains(text(),'A data store named J4 Other already exists')]"));
        Browser.click(By.xpath("(//*[normalize-space(text())='OK'])[last()]"));
        Browser.type(field(NAME), "J4 Again");
        Browser.click(Browser.text("Save"));
        Browser.waitFor(By.xpath("//*[contains(text(),'The data store J4 Back already exists')]"));
        Browser.click(By.xpath("(//*[normalize-space(text())='Yes'])[last()]"));
        Browser.waitFor(cell("J4 Again"));
        // Two stores, not three: the overwrite replaced J4 Back, next to J4 Other.
        assertEquals(2, stores(id).size());
    }
}
