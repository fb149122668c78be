package com.ca.arcserve.edge.app.rps.ui.browser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;

/** N6: Menu > deploy schedules the deployment of a server, Menu > cancel deployment cancels it. */
public class DeployIT {
    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
        Browser.addServer("127.0.1.21");
    }

    @Test
    public void deploysAndCancels() throws Exception {
        By scheduled = By.xpath("//*[starts-with(normalize-space(text()),'127.0.1.21: Deployment: DEPLOY_PENDING_SCHEDULE')]");
        Browser.open("");
        Browser.click(Browser.beside("127.0.1.21", 2));
        Browser.waitFor(Browser.text("No tasks."));
        Browser.click(Browser.text("Actions"));
        Browser.click(Browser.text("Install/Upgrade Recovery Point Server"));
        Browser.waitFor(scheduled);
        Browser.waitFor(By.xpath("//*[starts-with(normalize-space(text()),'A deployment is scheduled for')]"));
        Browser.screenshot("j1-deploy");

        Browser.click(Browser.text("Actions"));
        Browser.click(Browser.text("Cancel Deployment"));
        Browser.click(Browser.text("Yes"));
        Browser.waitGone(scheduled);
        Browser.waitFor(Browser.text("No tasks."));
    }
}
