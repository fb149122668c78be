/*
 * Drives the throttling example page in a browser through one scenario and checks the schedule
 * grid after each step: add two items, hit the overlap check, edit, copy to another day, delete
 * there and confirm the source day still holds both. The helpers start, open, click, type, text,
 * all, waitFor and driver come from Browser by static import. pick, ok and rows wrap the combo
 * lists, the stacked OK buttons and the grid text.
 */
package com.ca.arcserve.edge.app.rps.ui.browser;

import static com.ca.arcserve.edge.app.rps.ui.browser.Browser.*;
import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

/** The throttling schedule control on its example page. */
public class ThrottlingExampleIT {

    @BeforeClass
    public static void up() throws Exception {
        // Runs once before all tests of the class, so every test shares what start() sets up.
        start();
    }

    @Test
    public void scheduleAddEditCopyDelete() {
        open("throttling.html");
        click(text("Limit the bandwidth by schedule"));
        click(text("Add"));
        pick("End", "12:00");
        type(By.id("gwt-debug-throttleItemValue-input"), "200");
        ok();
        click(text("Add"));
        ok(); // the default 08:00-18:00 overlaps 08:00-12:00
        waitFor(text("The time overlaps the schedule item from 08:00 to 12:00."));
        // The overlap warning has its own OK, which this closes. The dialog behind it stays open,
        // so moving Start to 13:00 clears the overlap before the last OK.
        ok();
        pick("Start", "13:00");
        ok();
        // Only the first item had its value typed, so the second shows the default 100 KB/s.
        assertEquals("[08:00 12:00 200 KB/s, 13:00 18:00 100 KB/s]", rows());
        // Index 1 is the Edit link of the second row, the 13:00-18:00 item.
        all(text("Edit")).get(1).click();
        type(By.id("gwt-debug-throttleItemValue-input"), "300");
        ok();
        assertEquals("[08:00 12:00 200 KB/s, 13:00 18:00 300 KB/s]", rows());
        click(text("Copy to other days"));
        click(By.xpath("//label[text()='Tuesday']"));
        ok();
        click(By.xpath("//button[text()='Tuesday']"));
        // the day's grid renders once it is shown
        new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> !rows().equals("[]"));
        assertEquals("[08:00 12:00 200 KB/s, 13:00 18:00 300 KB/s]", rows());
        click(text("Delete"));
        assertEquals("[13:00 18:00 300 KB/s]", rows());
        // Deleting on Tuesday must leave Monday's two rows, so the copy is independent of its
        // source.
        click(By.xpath("//button[text()='Monday']"));
        assertEquals(2, all(By.cssSelector(".x-grid3-row")).size());
    }

    /**
     * combo must be "Start" or "End" to build the debug id, as in
     * gwt-debug-throttleItemStart-input. The list item is matched on its exact text, so time must
     * be written as the list shows it, such as 12:00.
     */
    private static void pick(String combo, String time) {
        click(By.id("gwt-debug-throttleItem" + combo + "-input"));
        click(By.xpath("//div[contains(@class,'x-combo-list-item') and text()='" + time + "']"));
    }

    /** The OK of the topmost window. */
    private static void ok() {
        // The wait makes sure the list below is not empty, so the last index is never -1. The last
        // OK in document order is taken as the topmost window's.
        waitFor(text("OK"));
        List<WebElement> oks = all(text("OK"));
        oks.get(oks.size() - 1).click();
    }

    private static String rows() {
        List<String> rows = new ArrayList<String>();
        for (WebElement row : all(By.cssSelector(".x-grid3-row"))) {
            // Whitespace runs collapse to one space and the link texts are dropped, so a row reads
            // "08:00 12:00 200 KB/s". An empty grid gives "[]", which the wait in the test depends
            // on.
            rows.add(row.getText().replaceAll("\\s+", " ").replace(" Edit Delete", "").trim());
        }
        return rows.toString();
    }
}
