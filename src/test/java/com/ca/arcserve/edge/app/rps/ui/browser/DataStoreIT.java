/*
 * Drives the data store list through the browser. One test creates a store in the add window,
 * checking name validation and the size estimate, then modifies it. Another stops and starts a
 * store from the Actions menu. The last deletes two stores, one refused by the service and one
 * failed at the HTTP level. Each test registers its own server address, so stores(id).get(0) and
 * isEmpty see only the stores that test made.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static com.ca.arcserve.edge.app.rps.ui.browser.Browser.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/** Create (with the estimate tool) and modify, stop and start, delete a data store. */
public class DataStoreIT {
    /**
     * Debug ids of the window's fields and of the Actions menu items; START and STOP differ only
     * in their last character.
     */
    static final String NAME = "1bfaab3f-3b89-4880-93c7-ac0a2efea7ea", PATH = "854b6cb1-e6d8-4339-ad25-51d7f3162aaa",
            DATA = "6B72806D-01B0-44a3-82C5-FE70B6A391C8", INDEX = "B7639656-8F41-44dc-87CC-B124C948D9EB",
            HASH = "C51546DE-38D4-4f6c-ABAD-F7B95F7A86E4", START = "gwt-debug-c6b75fd7-c136-4f5a-b442-23ea8a7975ff",
            STOP = "gwt-debug-c6b75fd7-c136-4f5a-b442-23ea8a7975fg", DELETE = "gwt-debug-3c4c556f-a9d2-4597-9372-366c253ee33a";

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
    }

    /**
     * Acts on whichever row was selected before the menu opens.
     */
    static void action(String itemId) {
        Browser.click(Browser.text("Actions"));
        Browser.click(By.id(itemId));
    }

    @Test
    public void createsAStoreWithTheEstimateToolThenModifiesIt() throws Exception {
        int id = addServer("127.0.3.11");
        Browser.open("");
        Browser.rightClick(cell("127.0.3.11"));
        Browser.click(Browser.text("Add a Data Store"));
        // The slash and asterisk fail the name check, so Save is refused and the window stays
        // open.
        Browser.type(field(NAME), "J3/bad*");
        Browser.click(Browser.text("Save"));
        WebElement name = Browser.waitFor(field(NAME));
        // Offsets in moveToElement count from the element's centre, so this hovers 14 px past the
        // field's right edge, where the hover shows the validation message checked next.
        new Actions(Browser.driver).moveToElement(name, name.getSize().getWidth() / 2 + 14, 0).perform();
        Browser.waitFor(By.xpath("//*[contains(text(),'can contain only letters')]"));

        Browser.click(Browser.text("Data Store Size Estimate"));
        // typed over, not cleared: an empty box is refilled at once, which replaces the input
        Browser.waitFor(By.xpath("(//*[normalize-space(text())='Data to Protect']/ancestor::tr[1]//input)[1]"))
                .sendKeys(Keys.chord(Keys.CONTROL, "a") + "1000\t");
        // The estimate for 1000 shows 280.0 GB and 4096.0 MB, as computed by the page.
        Browser.waitFor(Browser.text("280.0 GB"));
        Browser.waitFor(Browser.text("4096.0 MB"));

        Browser.type(field(NAME), "J3 Created");
        Browser.type(field(PATH), "/tmp/j3-it/created");
        Browser.type(field(DATA), "/tmp/j3-it/created/data");
        Browser.type(field(INDEX), "/tmp/j3-it/created/index");
        Browser.type(field(HASH), "/tmp/j3-it/created/hash");
        Browser.screenshot("j3-create");
        Browser.click(Browser.text("Save"));
        Browser.waitFor(cell("J3 Created"));
        // get(0) relies on this server holding only this one store.
        DataStoreSettingInfo created = stores(id).get(0).getDataStoreSetting();
        assertEquals("/tmp/j3-it/created", created.getDSCommSetting().getStorePath());
        // The store was saved with dedup on, because the data, index and hash fields were filled.
        assertEquals(1, created.getEnableGDD());

        Browser.rightClick(cell("J3 Created"));
        Browser.click(Browser.text("Modify"));
        // Waits until the loaded hash path is in the field, so the settings arriving late cannot
        // overwrite what is typed next.
        Browser.waitFor(By.xpath("//div[@id='gwt-debug-" + HASH + "']//input[@value='/tmp/j3-it/created/hash']"));
        Browser.type(field(NAME), "J3 Modified");
        // The field with this debug id is the value asserted as the max node count below.
        Browser.type(By.cssSelector("#gwt-debug-ef294e97-2bb8-4ba2-85f9-06c82943e246 input[type=text]"), "7");
        Browser.type(field(HASH), "/tmp/j3-it/created/hash2");
        Browser.screenshot("j3-modify");
        Browser.click(Browser.text("Save"));
        // The hash path changed, so two confirmations follow: one for the restart, then one for
        // the new hash destination.
        Browser.click(Browser.text("Yes")); // the store restarts
        Browser.waitFor(By.xpath("//*[contains(text(),'The hash destination has changed')]"));
        Browser.click(Browser.text("Yes"));
        Browser.waitFor(cell("J3 Modified"));
        DataStoreSettingInfo modified = stores(id).get(0).getDataStoreSetting();
        assertEquals(7, modified.getMaxNodeCount());
        assertEquals("/tmp/j3-it/created/hash2", modified.getGDDSetting().getHashStorePath());
        Browser.screenshot("j3-list");
    }

    @Test
    public void stopsAndStartsAStore() throws Exception {
        int id = addServer("127.0.3.12");
        addStore(id, "J3 Runner", "/tmp/j3-it/J3 Runner", false);
        Browser.open("");
        Browser.click(cell("J3 Runner"));
        action(STOP);
        Browser.click(Browser.text("Yes"));
        Browser.waitFor(Browser.text("Stopped"));
        // Checks the state in the service as well as in the page.
        assertEquals(DataStoreRunningState.STOPPED.getValue(), stores(id).get(0).getDataStoreStatus().getOverallStatus());
        Browser.click(Browser.text("Actions"));
        // The class of the disabled Stop item, read while the store is stopped, is compared with
        // Start's class once the store runs, proving that Start is then disabled the same way.
        String disabled = Browser.waitFor(By.id(STOP)).getAttribute("class");
        Browser.click(By.id(START));
        Browser.waitFor(Browser.text("Running"));
        Browser.click(Browser.text("Actions"));
        assertEquals(disabled, Browser.waitFor(By.id(START)).getAttribute("class"));
    }

    @Test
    public void deletesAStoreAndShowsTheServiceRefusal() throws Exception {
        int id = addServer("127.0.3.13");
        String ghost = addStore(id, "J3 Ghost", "/tmp/j3-it/J3 Ghost", false);
        addStore(id, "J3 Doomed", "/tmp/j3-it/J3 Doomed", false);
        Browser.open("");
        Browser.click(cell("J3 Ghost"));
        // The page still lists the store, so the delete reaches the service with an id that no
        // longer exists.
        service().deleteDataStoreById(id, ghost); // gone before the page knows it
        action(DELETE);
        Browser.click(Browser.text("Yes"));
        Browser.waitFor(By.xpath("//*[contains(text(),'" + ghost + " does not exist')]"));
        Browser.click(Browser.text("OK"));
        // The progress text disappearing shows that the page finished handling the refusal.
        Browser.waitGone(Browser.text("Deleting the data store..."));
        Browser.waitGone(cell("J3 Ghost"));

        // a failure without a business code is shown as well, and the list is usable again
        Browser.click(cell("J3 Doomed"));
        // Only the store delete's call fails; the retry below goes through because send was put
        // back.
        Browser.failNextCall("deleteDedupStoreById");
        action(DELETE);
        Browser.click(Browser.text("Yes"));
        Browser.closeFailure();
        Browser.waitGone(Browser.text("Deleting the data store..."));

        Browser.click(cell("J3 Doomed"));
        action(DELETE);
        Browser.click(Browser.text("Yes"));
        Browser.waitGone(cell("J3 Doomed"));
        // Both stores are gone from the service, not just from the page.
        assertTrue(stores(id).isEmpty());
    }
}
