package com.ca.arcserve.edge.app.base.ui.client.common;

import java.util.Date;

import com.google.gwt.i18n.client.DateTimeFormat;

public class Utils {

    private static final DateTimeFormat DATE_TIME_ZONE = DateTimeFormat.getFormat("yyyy-MM-dd HH:mm:ss z");

    /**
     * Date and time in the browser's time zone, with the zone, e.g. "2015-03-01 14:05:00 UTC+1".
     */
    public static String formatDateTimeWithTimeZone(Date date) {
        return DATE_TIME_ZONE.format(date);
    }

    /**
     * The domain of "domain\\user", or "" when the name has none.
     */
    public static String getDomainName(String userName) {
        int index = userName.indexOf('\\');
        return index < 0 ? "" : userName.substring(0, index);
    }

    /**
     * The user of "domain\\user", or the whole name when it has no domain.
     */
    public static String getUserName(String userName) {
        // Only the first backslash counts: in "corp\\bob" it is at index 4, so substring(5) gives
        // "bob"; with no backslash indexOf is -1 and substring(0) returns the whole name.
        return userName.substring(userName.indexOf('\\') + 1);
    }
}
