/*
 * Lists two servers and their stores and checks that a status poll refreshes rows without
 * duplicating them. It checks the plan count column, then the detail pane for one selected store,
 * for two selected, and for an encrypted store.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static com.ca.arcserve.edge.app.rps.ui.browser.Browser.*;
import static org.junit.Assert.assertEquals;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Actions;

/** The servers with their data stores, kept across the status poll; a selected store's details. */
public class RpsListIT {
    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
    }

    @Test
    public void listsServersWithStoresAndShowsASelectedStore() throws Exception {
        int first = addServer("127.0.1.11");
        addServer("127.0.1.12");
        // The plan uses store A's id, so store A shows one plan. The backslash path takes the
        // Windows-style branch of store(), giving "C:\\j1\\J1 Store A\\data".
        service().addPlan("J1 Plan", "127.0.1.11", addStore(first, "J1 Store A", "C:\\j1\\J1 Store A", true));
        DataStoreSettingInfo encrypted = store(first, "J1 Store B", "C:\\j1\\J1 Store B", false);
        encrypted.setEnableEncryption(1);
        // Method 2 is the value shown as AES-192 at the end.
        encrypted.setEncryptionMethod(2);
        service().saveDataStoreSetting(encrypted);
        Browser.open("");
        for (String name : new String[] { "127.0.1.11", "127.0.1.12", "J1 Store A", "J1 Store B" })
            Browser.waitFor(row(name));
        Browser.screenshot("j1-list");

        Thread.sleep(11000); // two status polls
        // Exactly one row per name after the refresh shows the poll replaces rows instead of
        // appending them.
        for (String name : new String[] { "127.0.1.11", "127.0.1.12", "J1 Store A", "J1 Store B" })
            assertEquals(name, 1, Browser.all(row(name)).size());
        // the plan count, from the plans of the stand-in
        assertEquals("1", Browser.waitFor(beside("J1 Store A", 1)).getText().trim());

        // a click beside the name (the name of a store opens its recovery point manager)
        Browser.click(beside("J1 Store A", 2));
        // The detail title combines server and store as "server / store".
        Browser.waitFor(Browser.text("127.0.1.11 / J1 Store A"));
        Browser.screenshot("j1-detail");
        // A Control-click adds J1 Store B to the selection; with two rows selected, the details
        // ask for one.
        new Actions(Browser.driver).keyDown(Keys.CONTROL).click(Browser.waitFor(beside("J1 Store B", 2))).keyUp(Keys.CONTROL).perform();
        Browser.waitFor(Browser.text("Select one Recovery Point Server to see its details."));
        // the stored encryption method 2 is the middle key length
        Browser.click(beside("J1 Store B", 2));
        Browser.waitFor(Browser.text("AES-192"));
    }
}
