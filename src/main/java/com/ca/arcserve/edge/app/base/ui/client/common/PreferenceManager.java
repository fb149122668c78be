/*
 * Saves and restores per-list column settings in cookies. loadAndMonitor is called once per column
 * model: it names the cookie after the component and module, applies any saved hidden flags and
 * widths, then registers handlers so that every later hide, show or resize rewrites the whole
 * cookie through save. The shared instance keeps no state of its own.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import java.util.Date;

import com.google.gwt.user.client.Cookies;
import com.sencha.gxt.widget.core.client.grid.ColumnHiddenChangeEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnHiddenChangeEvent.ColumnHiddenChangeHandler;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent.ColumnWidthChangeHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;

/**
 * Remembers the user's column settings (shown or hidden, width) of the console's lists in a
 * browser cookie, one per list.
 */
public class PreferenceManager {

    public enum Component {
        RpsNodeManagement
    }

    public enum Module {
        RpsNodeList
    }

    /**
     * Cookie lifetime in milliseconds, computed as a long so the product does not overflow an int.
     */
    private static final long ONE_YEAR = 365L * 24 * 60 * 60 * 1000;
    private static final PreferenceManager instance = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return instance;
    }

    /**
     * Applies the saved settings to the columns (matched by path) and saves the settings again
     * whenever the user hides, shows or resizes a column.
     */
    public void loadAndMonitor(Component component, Module module, final ColumnModel<?> cm) {
        // For example, RpsNodeManagement and RpsNodeList give the cookie name
        // "columns-RpsNodeManagement-RpsNodeList".
        final String cookieName = "columns-" + component.name() + "-" + module.name();
        String saved = Cookies.getCookie(cookieName);
        if (saved != null) {
            // entries "path,hidden,width" separated by "/"
            for (String entry : saved.split("/")) {
                String[] fields = entry.split(",");
                for (ColumnConfig<?, ?> column : cm.getColumns()) {
                    // Entries that do not split into exactly three fields are skipped, and columns
                    // without a matching entry keep their defaults. Restoring happens before the
                    // handlers are added, so it cannot trigger a save.
                    if (fields.length == 3 && fields[0].equals(column.getPath())) {
                        column.setHidden(Boolean.parseBoolean(fields[1]));
                        column.setWidth(Integer.parseInt(fields[2]));
                    }
                }
            }
        }
        // The handlers capture the cookie name and the model, so each list keeps writing to its
        // own cookie.
        cm.addColumnHiddenChangeHandler(new ColumnHiddenChangeHandler() {
            @Override
            public void onColumnHiddenChange(ColumnHiddenChangeEvent event) {
                save(cookieName, cm);
            }
        });
        cm.addColumnWidthChangeHandler(new ColumnWidthChangeHandler() {
            @Override
            public void onColumnWidthChange(ColumnWidthChangeEvent event) {
                save(cookieName, cm);
            }
        });
    }

    /**
     * Writes every column, not only the changed one, e.g. "name,false,120/size,true,80".
     */
    private void save(String cookieName, ColumnModel<?> cm) {
        StringBuilder value = new StringBuilder();
        for (ColumnConfig<?, ?> column : cm.getColumns()) {
            if (value.length() > 0) {
                value.append('/');
            }
            value.append(column.getPath()).append(',').append(column.isHidden()).append(',').append(column.getWidth());
        }
        // The expiry is renewed on each save, to one year from that moment.
        Cookies.setCookie(cookieName, value.toString(), new Date(new Date().getTime() + ONE_YEAR));
    }
}
