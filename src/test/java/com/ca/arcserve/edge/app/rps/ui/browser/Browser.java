/*
 * Runs the built web app in an embedded Jetty on a free loopback port and drives it with a
 * headless Chromium, then gives the tests static helpers. The helpers seed the in-memory
 * management service directly, build locators from GWT debug ids and visible text, click and type
 * after waiting, and make the page's next service call fail. start must run before anything else,
 * because app, base and driver are set only there. Every test class calls it in @BeforeClass, and
 * later calls return at once, so all classes in the JVM share one server, one browser and the data
 * they seed.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcserve.edge.app.base.ui.server.BaseServiceImpl;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.arcserve.edge.app.rps.stubs.InMemoryManagementService;
import com.ca.arcserve.edge.app.rps.webservice.contract.rps.node.RpsNode;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Browser-test support: the built web app (webapp.dir) in an embedded Jetty on a free loopback port,
 * sharing this JVM's classes so that a test reaches the same stand-in the servlets use, and Debian's
 * chromium driven headless.
 */
public class Browser {
    /**
     * A non-null server marks that start has already run; it is never reset.
     */
    private static Server server;
    private static WebAppContext app;
    private static String base;
    public static ChromeDriver driver;

    /**
     * Synchronized together with the null check, so that two callers cannot both start a server
     * and a driver.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // Port 0 lets the system pick a free port; the real port is read back from the connector
        // after start.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        app = new WebAppContext(System.getProperty("webapp.dir", "target/rps-ui-1.0-SNAPSHOT"), "/");
        // Classes load from the test classpath first, so the web app and the tests see the same
        // InMemoryManagementService class and the cast in service() holds.
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        // base ends in "/", so open("") loads the root page and open(page) appends a relative
        // path.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--window-size=1400,900");
        driver = new ChromeDriver(options);
    }

    /**
     * Throws NullPointerException before start, since app is still null; returns null for an
     * attribute the web app never set.
     */
    public static Object context(String attribute) {
        return app.getServletContext().getAttribute(attribute);
    }

    /** The stand-in management service the servlets use. */
    public static InMemoryManagementService service() {
        return (InMemoryManagementService) context(BaseServiceImpl.SERVICE_PARAM);
    }

    /** Adds a server as the add page does; returns its id. */
    public static int addServer(String name) {
        return addServer(name, null, null, null);
    }

    public static int addServer(String name, String description, String user, String password) {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName(name);
        info.setNodeDescription(description);
        info.setUsername(user);
        info.setPassword(password);
        // The import returns no id, so the new server is found again by name; when several servers
        // share a name, the first in list order wins, and when none matches, an AssertionError
        // carries the name.
        service().importRpsNodes(new NodeRegistrationInfo[] { info }, null);
        for (RpsNode node : service().getRpsNodesByGroup(0, -1))
            if (node.getNode_name().equals(name))
                return node.getNode_id();
        throw new AssertionError(name);
    }

    /** A data store in this folder; with dedup, its data, index and hash folders are in it. */
    public static DataStoreSettingInfo store(int nodeId, String name, String path, boolean dedup) {
        DataStoreSettingInfo s = new DataStoreSettingInfo();
        s.setNode_id(nodeId);
        s.setDisplayName(name);
        s.setDSCommSetting(new DataStoreCommonInfo());
        s.getDSCommSetting().setStorePath(path);
        if (dedup) {
            // The separator follows the path's own style: "C:\\j1\\A" gives "C:\\j1\\A\\data", and
            // "/tmp/x" gives "/tmp/x/data".
            String in = path + (path.contains("\\") ? "\\" : "/");
            s.setEnableGDD(1);
            s.setGDDSetting(new DedupSettingInfo());
            s.getGDDSetting().setBlockSize(4);
            s.getGDDSetting().setMemorySize(1024);
            s.getGDDSetting().setDataStorePath(in + "data");
            s.getGDDSetting().setIndexStorePath(in + "index");
            s.getGDDSetting().setHashStorePath(in + "hash");
        }
        return s;
    }

    /** Saves that data store; returns its id. */
    public static String addStore(int nodeId, String name, String path, boolean dedup) throws Exception {
        // The returned string is the id the tests later pass to deleteDataStoreById and
        // addRecoveryPoint.
        return service().saveDataStoreSetting(store(nodeId, name, path, dedup));
    }

    public static List<DataStoreStatusListElem> stores(int nodeId) throws Exception {
        return service().getDataStoreSummariesByNodefromCache(nodeId);
    }

    /** The input of the field with this debug id. */
    public static By field(String id) {
        // GWT puts the "gwt-debug-" id on a wrapper, so the selector reaches for the input inside
        // it.
        return By.cssSelector("#gwt-debug-" + id + " input");
    }

    /** A cell of the row beside the name (a click on a store's name opens its recovery point manager). */
    public static By cell(String name) {
        // The name is placed inside single quotes in the XPath, so a name that contains a quote
        // breaks the expression.
        return By.xpath("(//*[normalize-space(text())='" + name + "']/ancestor::tr[1]/td)[4]");
    }

    /** The name cell of the list row of this server or data store. */
    public static By row(String name) {
        return By.xpath("//td[@cellindex='2'][normalize-space(.)='" + name + "']");
    }

    /** The cell n columns right of that name cell. */
    public static By beside(String name, int n) {
        // following-sibling positions count from 1, so n = 1 is the cell just right of the name.
        return By.xpath("//td[@cellindex='2'][normalize-space(.)='" + name + "']/following-sibling::td[" + n + "]");
    }

    public static void open(String page) {
        driver.get(base + page);
    }

    public static WebElement waitFor(By by) {
        // Waits until the element is visible, for at most 30 seconds, and throws TimeoutException
        // after that.
        return new WebDriverWait(driver, Duration.ofSeconds(30)).until(ExpectedConditions.visibilityOfElementLocated(by));
    }

    public static void waitGone(By by) {
        new WebDriverWait(driver, Duration.ofSeconds(30)).until(ExpectedConditions.invisibilityOfElementLocated(by));
    }

    /** The visible element whose own text is exactly this. */
    public static By text(String text) {
        // text() looks only at the element's own text nodes, so a wrapper whose text comes from
        // its children does not match.
        return By.xpath("//*[normalize-space(text())='" + text + "']");
    }

    public static void click(By by) {
        WebElement e = waitFor(by);
        // Moves the pointer to the element before clicking, so hover handlers run and the click
        // lands on the element the way a user's would.
        new Actions(driver).moveToElement(e).click().perform();
    }

    public static void rightClick(By by) {
        new Actions(driver).contextClick(waitFor(by)).perform();
    }

    public static void type(By by, String value) {
        WebElement e = waitFor(by);
        // Clears the field before typing; a box that refills itself when emptied needs select-all
        // and typing over instead.
        e.clear();
        e.sendKeys(value);
    }

    public static List<WebElement> all(By by) {
        // Does not wait: the list is empty when nothing matches yet.
        return driver.findElements(by);
    }

    public static Object js(String script, Object... args) {
        return ((JavascriptExecutor) driver).executeScript(script, args);
    }

    public static void screenshot(String name) {
        File shot = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
        // The renameTo result is ignored; with the default "target/x", the file becomes
        // target/<name>.png.
        shot.renameTo(new File(new File(System.getProperty("webapp.dir", "target/x")).getParentFile(), name + ".png"));
    }

    /** The page's next call of this service method fails with a server status (404), not a business error. */
    public static void failNextCall(String method) {
        // The script wraps XMLHttpRequest.send. The first request whose body contains |method|
        // puts the original send back and reopens itself as a POST to a path that does not exist.
        // That request fails with 404, only once, and the calls sent before it go through. The
        // pipes keep the name from matching inside a longer one.
        js("var name = '|' + arguments[0] + '|', send = XMLHttpRequest.prototype.send;"
                + "XMLHttpRequest.prototype.send = function (body) {"
                + "  if (String(body).indexOf(name) >= 0) { XMLHttpRequest.prototype.send = send; this.open('POST', 'no-such-service', true); }"
                + "  return send.apply(this, arguments); };", method);
    }

    /** Waits for the message of the call that failNextCall failed, and closes it with its OK. */
    public static void closeFailure() {
        // last() picks the OK of the newest dialog, the one showing the failure.
        waitFor(By.xpath("//*[contains(text(),'404 Not Found')]"));
        click(By.xpath("(//*[normalize-space(text())='OK'])[last()]"));
    }

    /** In the page, shown or not (e.g. a cell of a hidden column). */
    public static WebElement waitPresent(By by) {
        // Waits for the element to be in the page, not for it to be visible.
        return new WebDriverWait(driver, Duration.ofSeconds(30)).until(ExpectedConditions.presenceOfElementLocated(by));
    }
}
