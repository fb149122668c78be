/*
 * Formats byte counts for the console's size texts.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.i18n.client.NumberFormat;

public class CommonFormatterUtil {

    private static final String[] UNITS = { "Bytes", "KB", "MB", "GB", "TB", "PB" };

    /**
     * A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.50 KB".
     */
    public static String getDataSizeString(long size) {
        double value = size;
        int unit = 0;
        // Divides by 1024 while the value is at least 1024 and a larger unit exists, so 1536 gives
        // 1.5 in KB. Values beyond petabytes stay in PB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes keep the exact integer without decimals, e.g. 512 gives "512 Bytes".
        if (unit == 0) {
            return size + " " + UNITS[0];
        }
        return NumberFormat.getFormat("#,##0.00").format(value) + " " + UNITS[unit];
    }
}
