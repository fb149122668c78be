/*
 * Draws one labelled usage bar. generateChart clears the panel and rebuilds the title, bar and
 * size line from the byte counts, while generateErrorChart puts an empty bar and a no-data note in
 * their place. The warning and error flags are read only when generateChart runs, so set them
 * before calling it. The parts float left inside the grey bar and leave the free share as
 * uncovered background.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * Usage of a volume as a bar: the part used by this item, the part used by other data and the
 * free part, with the sizes written below. A warning or error state colours this item's part.
 */
public class ChartItemPanel extends Composite {

    private static final String COLOR_NORMAL = "#3D7FC1";
    private static final String COLOR_WARN = "#F0AD00";
    private static final String COLOR_ERROR = "#D9534F";
    private static final String COLOR_OTHERS = "#A6A6A6";

    private final String title;
    private final FlowPanel panel = new FlowPanel();
    /**
     * When both flags are set, the error colour wins; changing a flag does not redraw the bar.
     */
    private boolean warnForce;
    private boolean errorForce;

    public ChartItemPanel(String title) {
        this.title = title;
        initWidget(panel);
    }

    public void setWarnForce(boolean warnForce) {
        this.warnForce = warnForce;
    }

    public void setErrorForce(boolean errorForce) {
        this.errorForce = errorForce;
    }

    /**
     * Draws the bar for used (this item), free and total sizes in bytes; other data is what is
     * neither. itemId, when not empty, becomes the id of the bar.
     */
    public void generateChart(long used, long free, long total, String itemId) {
        UIConstants constants = LibraryContext.getCurrent().getConstants();
        // Other data is whatever total holds beyond used plus free, and it is never negative. For
        // example, total 100, used 30 and free 50 give 20, while used 60 and free 50 give 0.
        long others = Math.max(0, total - used - free);
        // Each call replaces the earlier drawing, so the method can simply be called again to
        // refresh.
        panel.clear();
        FlowPanel bar = createBar(itemId);
        // Widths are percentages of total, so used 30 of 100 becomes a 30% part. The free share is
        // never drawn; it stays visible as the bar's background.
        bar.add(createPart(used * 100.0 / total, errorForce ? COLOR_ERROR : warnForce ? COLOR_WARN : COLOR_NORMAL));
        bar.add(createPart(others * 100.0 / total, COLOR_OTHERS));
        panel.add(new Label(title));
        panel.add(bar);
        panel.add(new Label(constants.chartUsed() + ": " + CommonFormatterUtil.getDataSizeString(used) + ", "
                + constants.chartOthers() + ": " + CommonFormatterUtil.getDataSizeString(others) + ", "
                + constants.chartFree() + ": " + CommonFormatterUtil.getDataSizeString(free) + ", "
                + LibraryContext.getCurrent().getMessages().chartTotal(CommonFormatterUtil.getDataSizeString(total))));
    }

    /**
     * An empty bar with a note that the usage is not known.
     */
    public void generateErrorChart(String itemId) {
        panel.clear();
        panel.add(new Label(title));
        panel.add(createBar(itemId));
        panel.add(new Label(LibraryContext.getCurrent().getConstants().chartNoData()));
    }

    private FlowPanel createBar(String itemId) {
        FlowPanel bar = new FlowPanel();
        // An empty itemId leaves the bar without an id; itemId must not be null, since isEmpty is
        // called on it.
        if (!itemId.isEmpty()) {
            bar.getElement().setId(itemId);
        }
        Style style = bar.getElement().getStyle();
        style.setHeight(14, Unit.PX);
        style.setBackgroundColor("#E8E8E8");
        style.setProperty("border", "1px solid #C0C0C0");
        style.setMarginTop(2, Unit.PX);
        style.setMarginBottom(2, Unit.PX);
        return bar;
    }

    private SimplePanel createPart(double percent, String color) {
        SimplePanel part = new SimplePanel();
        Style style = part.getElement().getStyle();
        // The percentage is clamped to 0–100 so that one part never runs past the bar.
        style.setWidth(Math.min(100, Math.max(0, percent)), Unit.PCT);
        style.setHeight(100, Unit.PCT);
        style.setBackgroundColor(color);
        style.setFloat(Style.Float.LEFT);
        return part;
    }
}
