package com.ca.arcserve.edge.app.rps.ui.browser;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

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
    private static Server server;
    private static WebAppContext app;
    private static String base;
    public static ChromeDriver driver;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        app = new WebAppContext(System.getProperty("webapp.dir", "target/rps-ui-1.0-SNAPSHOT"), "/");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--window-size=1400,900");
        driver = new ChromeDriver(options);
    }

    public static Object context(String attribute) {
        return app.getServletContext().getAttribute(attribute);
    }

    public static void open(String page) {
        driver.get(base + page);
    }

    public static WebElement waitFor(By by) {
        return new WebDriverWait(driver, Duration.ofSeconds(30)).until(ExpectedConditions.visibilityOfElementLocated(by));
    }

    public static void waitGone(By by) {
        new WebDriverWait(driver, Duration.ofSeconds(30)).until(ExpectedConditions.invisibilityOfElementLocated(by));
    }

    /** The visible element whose own text is exactly this. */
    public static By text(String text) {
        return By.xpath("//*[normalize-space(text())='" + text + "']");
    }

    public static void click(By by) {
        WebElement e = waitFor(by);
        new Actions(driver).moveToElement(e).click().perform();
    }

    public static void rightClick(By by) {
        new Actions(driver).contextClick(waitFor(by)).perform();
    }

    public static void type(By by, String value) {
        WebElement e = waitFor(by);
        e.clear();
        e.sendKeys(value);
    }

    public static List<WebElement> all(By by) {
        return driver.findElements(by);
    }

    public static Object js(String script, Object... args) {
        return ((JavascriptExecutor) driver).executeScript(script, args);
    }

    public static void screenshot(String name) {
        File shot = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
        shot.renameTo(new File(new File(System.getProperty("webapp.dir", "target/x")).getParentFile(), name + ".png"));
    }

    /** In the page, shown or not (e.g. a cell of a hidden column). */
    public static WebElement waitPresent(By by) {
        return new WebDriverWait(driver, Duration.ofSeconds(30)).until(ExpectedConditions.presenceOfElementLocated(by));
    }
}
