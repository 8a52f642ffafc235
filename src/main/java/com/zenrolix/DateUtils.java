package com.zenrolix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helper for parsing and formatting
 */
public class DateUtils {

    /**
     * X accepts either "Z" or a numeric offset such as "+02" or "+02:00". The millis form needs
     * exactly the ".SSS" part.
     */
    private static final DateFormat secondsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
    private static final DateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");

    /**
     * Returns -1 for null, empty or unparseable input. -1 is also the real value of
     * 1969-12-31T23:59:59.999Z.
     */
    public static long toEpochMillis(String iso8601) {
        Date date = parse(iso8601);
        if (date == null) {
            return -1;
        } else {
            return date.getTime();
        }
    }

    /**
     * Output is always in UTC with milliseconds, for example "2018-01-15T14:23:47.123Z". Any
     * failure gives null. Synchronized, as parse is, because the shared formats are not
     * thread-safe.
     */
    public static synchronized String format(Date date) {
        if (date == null) {
            return null;
        }
        try {
            millisFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return millisFormat.format(date);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Format examples:
     * <p>
     * "2018-01-15T14:23:47.123Z" (with milliseconds)
     * "2018-01-15T14:23:47Z" (without milliseconds)
     */
    public static synchronized Date parse(String iso8601) {
        try {
            if (iso8601 == null || iso8601.isEmpty()) {
                return null;
            }
            // Any dot selects the millisecond pattern.
            if (iso8601.contains(".")) {
                return millisFormat.parse(iso8601);
            } else {
                return secondsFormat.parse(iso8601);
            }
        } catch (Throwable t) {
            return null;
        }
    }
}
