/*
 * Adds, updates and deletes servers through the page. Adding checks that an empty host is refused,
 * that an unreachable host first asks for more fields and then is reported, and that a duplicate
 * is refused. Updating checks the required user and recovery after an HTTP failure. Deleting
 * checks that a server used by a plan is refused and that the list recovers after a failed call.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static com.ca.arcserve.edge.app.rps.ui.browser.Browser.*;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/** Add a server on the add page, update one in its window, delete one (not one a plan uses). */
public class RpsNodeIT {
    // debug ids of the fields, the same on the add page and in the update window
    static final String HOST = "1fa1cdfc-7b38-434d-afff-ec5a4b7c139f", USER = "de17f248-ce14-48b9-abf3-b884c7394b65",
            PASSWORD = "24ad3048-e9b1-4cc6-8c6c-953433586544", DESCRIPTION = "4963f688-38a7-4818-945c-df4a67784ac5";

    @BeforeClass
    public static void setUp() throws Exception {
        Browser.start();
    }

    /** The error mark beside a field that failed its check. */
    static By invalid(String debugId) {
        // The error image sits right after the field's wrapper.
        return By.xpath("//*[@id='gwt-debug-" + debugId + "']/following-sibling::img");
    }

    /**
     * Fills host, user and password, then saves; the description is left as it is.
     */
    static void save(String host) {
        Browser.type(field(HOST), host);
        Browser.type(field(USER), "administrator");
        Browser.type(field(PASSWORD), "secret");
        Browser.click(Browser.text("Save"));
    }

    @Test
    public void addsAServer() {
        Browser.open("");
        Browser.click(Browser.text("Add a Recovery Point Server"));
        Browser.click(Browser.text("Save"));
        Browser.waitFor(invalid(HOST));
        save("nohost-j2.invalid");
        // not reached: the page asks for port and protocol, and with them tells it cannot be reached
        Browser.waitFor(field("C1C54199-7BDB-40d9-94C3-A51966275C13"));
        Browser.screenshot("j2-add");
        save("nohost-j2.invalid");
        // Clicking the message both waits for it and proves it was shown.
        Browser.click(Browser.text("The host nohost-j2.invalid cannot be reached from the console."));
        Browser.click(Browser.text("OK"));
        Browser.type(field(DESCRIPTION), "J2 added");
        save("127.0.2.11");
        Browser.waitFor(row("127.0.2.11"));

        Browser.click(Browser.text("Add a Recovery Point Server"));
        // Adding the host just registered yields the already-managed message.
        save("127.0.2.11");
        Browser.click(Browser.text("This Recovery Point Server is already managed by the console."));
    }

    @Test
    public void updatesAServer() {
        // Seeded with description "J2", so the update window's loaded value can be waited for.
        addServer("127.0.2.12", "J2", "administrator", "secret");
        Browser.open("");
        Browser.click(Browser.text("127.0.2.12"));
        Browser.click(Browser.text("Actions"));
        Browser.click(By.id("gwt-debug-cb236a4c-bc59-4318-bf9c-659359538828"));
        // Waits until the window has loaded the node, so what is typed next is not overwritten.
        new WebDriverWait(Browser.driver, Duration.ofSeconds(30)).until(ExpectedConditions.attributeToBe(field(DESCRIPTION), "value", "J2"));
        Browser.screenshot("j2-update");
        // An empty user is refused when OK is pressed.
        Browser.type(field(USER), "");
        Browser.click(Browser.text("OK"));
        Browser.waitFor(invalid(USER));
        Browser.type(field(USER), "admin2");
        Browser.type(field(DESCRIPTION), "J2 changed");
        // a failure without a business code is shown and the window stays open for another try
        Browser.failNextCall("updateNode");
        Browser.click(Browser.text("OK"));
        Browser.closeFailure();
        // The retry succeeds, because failNextCall failed only one call.
        Browser.click(Browser.text("OK"));
        Browser.click(Browser.text("The Recovery Point Server was updated."));
        Browser.click(Browser.text("OK"));
        // the description column is hidden until the user shows it
        Browser.waitPresent(By.xpath("//td//*[@title='J2 changed']"));
    }

    @Test
    public void deletesAServerButNotOneAPlanUses() {
        addServer("127.0.2.13", "J2", "administrator", "secret");
        addServer("127.0.2.14", "J2", "administrator", "secret");
        service().addPlan("J2 plan", "127.0.2.14", "J2 store");
        Browser.open("");
        delete("127.0.2.14");
        Browser.click(Browser.text("The Recovery Point Server 127.0.2.14 is used by one or more plans and cannot be removed."));
        Browser.click(Browser.text("OK"));
        // a failure without a business code is shown and the list is usable again
        Browser.failNextCall("deleteNode");
        // This delete's call fails with a 404, not with a business code.
        delete("127.0.2.13");
        Browser.closeFailure();
        Browser.waitGone(Browser.text("Removing the Recovery Point Server..."));
        delete("127.0.2.13");
        Browser.waitGone(row("127.0.2.13"));
        Browser.waitFor(row("127.0.2.14"));
    }

    /**
     * Right-clicks the name, picks the delete item by its debug id and confirms; the caller checks
     * the outcome.
     */
    static void delete(String name) {
        Browser.rightClick(Browser.text(name));
        Browser.click(By.id("gwt-debug-f2c05242-684b-4288-894d-7ab39ac5c574"));
        Browser.click(Browser.text("Yes"));
    }
}
