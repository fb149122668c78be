/*
 * Schedules a deployment of one server from the Actions menu and cancels it, checking the task
 * pane before and after. It also checks that Cancel Deployment is offered while the server is
 * selected and that, with no selection, its item carries the same class as the disabled Update
 * item.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Actions;

/** Menu > deploy schedules the deployment of a server, Menu > cancel deployment cancels it. */
public class DeployIT {
    /**
     * Debug ids of the Cancel Deployment and Update items.
     */
    static final String CANCEL = "gwt-debug-122d248a-3dff-4217-8921-847c3c9b9b4b", UPDATE = "gwt-debug-cb236a4c-bc59-4318-bf9c-659359538828";

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
        // The server is seeded once per class, so this single test starts with no tasks for it.
        Browser.addServer("127.0.1.21");
    }

    @Test
    public void deploysAndCancels() throws Exception {
        By scheduled = By.xpath("//*[starts-with(normalize-space(text()),'127.0.1.21: Deployment: DEPLOY_PENDING_SCHEDULE')]");
        Browser.open("");
        // Selects the row by clicking two cells right of the name.
        Browser.click(Browser.beside("127.0.1.21", 2));
        Browser.waitFor(Browser.text("No tasks."));
        Browser.click(Browser.text("Actions"));
        Browser.click(Browser.text("Install/Upgrade Recovery Point Server"));
        Browser.waitFor(scheduled);
        Browser.waitFor(By.xpath("//*[starts-with(normalize-space(text()),'A deployment is scheduled for')]"));
        Browser.screenshot("j1-deploy");

        // the menu offered cancel for the selected server; with nothing selected it is disabled like update
        Browser.click(Browser.text("Actions"));
        Browser.waitFor(By.id(CANCEL));
        new Actions(Browser.driver).sendKeys(Keys.ESCAPE).perform();
        // A Control-click on the selected row deselects it, leaving nothing selected.
        new Actions(Browser.driver).keyDown(Keys.CONTROL).click(Browser.waitFor(Browser.beside("127.0.1.21", 2))).keyUp(Keys.CONTROL).perform();
        Browser.click(Browser.text("Actions"));
        // Equal class strings mean Cancel is disabled the same way Update is.
        assertEquals(Browser.waitFor(By.id(UPDATE)).getAttribute("class"), Browser.waitFor(By.id(CANCEL)).getAttribute("class"));
        new Actions(Browser.driver).sendKeys(Keys.ESCAPE).perform();
        // The server is selected again so the cancel applies to it.
        Browser.click(Browser.beside("127.0.1.21", 2));

        Browser.click(Browser.text("Actions"));
        Browser.click(Browser.text("Cancel Deployment"));
        Browser.click(Browser.text("Yes"));
        Browser.waitGone(scheduled);
        Browser.waitFor(Browser.text("No tasks."));
    }
}
