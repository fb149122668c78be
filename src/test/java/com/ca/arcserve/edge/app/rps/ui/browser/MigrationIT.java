/*
 * Seeds two nodes' recovery points into one store, then migrates them through the wizard opened
 * from that store's menu. The test checks that Next stays disabled until nodes are checked and
 * that the finished migration shows as a single seeding job on the server.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static com.ca.arcserve.edge.app.rps.ui.browser.Browser.*;
import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;

/** Two nodes' recovery points of one data store are seeded into another store of the same server. */
public class MigrationIT {
    /**
     * Debug id of the wizard's Next button.
     */
    static final By NEXT = By.id("gwt-debug-345EFB2F-1500-4cde-9D1F-23469CFAF8D7");

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
    }

    /** The check box cell of a node's row in the step 1 grid. */
    static By checker(String node) {
        // The first cell of the node's row holds its check box.
        return By.xpath("//td[normalize-space(.)='" + node + "']/ancestor::tr[1]/td[1]");
    }

    @Test
    public void seedsTwoNodesIntoAnotherStore() throws Exception {
        int id = addServer("127.0.4.31");
        String source = addStore(id, "J4 Source", "/tmp/j4-it/J4 Source", false);
        addStore(id, "J4 Target", "/tmp/j4-it/J4 Target", false);
        // 1 << 20 is 1048576, the size given to each recovery point.
        service().addRecoveryPoint(source, "j4-node-a", "J4 Plan", new Date(), 1 << 20, null);
        service().addRecoveryPoint(source, "j4-node-b", "J4 Plan", new Date(), 1 << 20, null);

        Browser.open("");
        Browser.rightClick(cell("J4 Source")); // the store's menu presets the source
        Browser.click(Browser.text("Migrate Recovery Points"));
        Browser.waitFor(checker("j4-node-b"));
        // The click does nothing, so the wizard stays on step 1 and the check boxes are still
        // there.
        Browser.click(NEXT); // no node selected: Next is disabled
        Browser.click(checker("j4-node-a"));
        Browser.click(checker("j4-node-b"));
        Browser.click(NEXT);
        Browser.waitFor(Browser.text("Step 2: Select the target Recovery Point Server and data store."));
        Browser.screenshot("j4-migration-step2");
        // Step 2 keeps its defaults; J4 Target is the only other store on the server, and the job
        // text below names it.
        Browser.click(NEXT);
        Browser.click(Browser.text("Finish"));
        Browser.waitGone(Browser.text("Finish"));

        Browser.click(cell("127.0.4.31"));
        Browser.waitFor(By.xpath("//*[contains(text(),'Data seeding of [j4-node-a, j4-node-b] to data store J4 Target')]"));
        // One job covers both nodes.
        assertEquals(1, service().getNodeJobs(id).size());
    }
}
