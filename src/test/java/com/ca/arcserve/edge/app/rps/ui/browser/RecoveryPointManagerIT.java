/*
 * Opens a store's recovery point manager from the list, deletes one node's recovery points and
 * leaves again. Two nodes are seeded straight in the service, and the test checks that only the
 * deleted node goes away. After exit, the list shows the store once more.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;

/** The recovery point manager of a data store lists its nodes, deletes one node's recovery points, and Exit goes back. */
public class RecoveryPointManagerIT {
    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
    }

    static By node(String name) {
        // Restricted to the protected node grid, so the same text elsewhere on the page cannot
        // match.
        return By.xpath("//*[@id='gwt-debug-protectedNodeGrid']//td[normalize-space(.)='" + name + "']");
    }

    @Test
    public void showsNodesAndDeletesOneNodesRecoveryPoints() throws Exception {
        String uuid = Browser.addStore(Browser.addServer("127.0.5.21"), "J5 Store", "/tmp/j5-it-store", false);
        Browser.service().addRecoveryPoint(uuid, "j5-node-a", "J5 Plan", new Date(), 1 << 20, null);
        Browser.service().addRecoveryPoint(uuid, "j5-node-b", "J5 Plan", new Date(), 1 << 20, null);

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

        // In the manager, this button works as Exit; the grid disappearing shows the manager
        // closed.
        Browser.click(By.id("gwt-debug-wizardFrameSave"));
        Browser.waitGone(By.id("gwt-debug-protectedNodeGrid"));
        Browser.waitFor(Browser.text("J5 Store"));
    }
}
