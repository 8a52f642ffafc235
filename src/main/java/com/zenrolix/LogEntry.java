/*
 * One log record with a level, tag, message, parameters and an optional throwable, stamped in
 * milliseconds when it is created. Entries sort by that stamp, oldest first, and render it as a
 * UTC ISO-8601 string through one shared formatter.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class LogEntry implements Comparable<LogEntry> {
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    // The pattern marks the time as UTC
    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public LogLevel getLevel() {
        return level;
    }

    public LogEntry(LogLevel level, String message, String tag, Map<String, String> params) {
        // Delegates with a null throwable.
        this(level, message, tag, params, null);
    }

    @Override
    public int compareTo(LogEntry o) {
        // Ascending by timestamp: an entry stamped 1000 compared with one stamped 2000 returns -1,
        // so it sorts first; equal stamps return 0.
        return o.timestamp< timestamp? 1 : o.timestamp==timestamp ? 0 : -1;
    }

    public LogEntry(LogLevel level, String message, String tag, Map<String, String> params, Throwable throwable) {
        // The time is taken when the entry is built, not when it is written out.
        timestamp = System.currentTimeMillis();
        this.level = level;
        this.message = message;
        this.tag = tag;
        this.params = params;
        this.throwable=throwable;
    }

    private String tag;
    private Map<String,String> params;
    private Throwable throwable;
    private String message;
    private long timestamp;
    private LogLevel level;

    public String getTag() {
        return tag;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Gives UTC time with millisecond precision. The fixed US locale keeps the digits ASCII. The
     * shared format is not thread-safe, so its use is synchronized.
     */
    public String getFormattedTimestamp() {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date(timestamp));
        }
    }

    /**
     * Builds an entry that holds only a timestamp; the level, message, tag, params and throwable
     * are all null, so only compareTo and getFormattedTimestamp give meaningful output.
     */
    public static LogEntry create(long timestamp) {
        return new LogEntry(timestamp);
    }
    private LogEntry(long timestamp) {
        this.timestamp = timestamp;
    }
}
