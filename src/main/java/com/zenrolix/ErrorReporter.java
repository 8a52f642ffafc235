package com.zenrolix;

import com.zenrolix.androidsdk.LogLevel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Logger for reporting errors from the SDK.
 */
public class ErrorReporter {

    /**
     * Volatile so that the unsynchronized first check never sees a reference to a partly
     * constructed instance.
     */
    private static volatile ErrorReporter instance;
    /**
     * Holds every entry ever reported. This class never removes entries, so an equal entry is
     * printed at most once for the life of the instance. Synchronized, as logError is called from
     * any thread.
     */
    public final Set<LogEntry> reportedLogs = Collections.synchronizedSet(new HashSet<>());

    /**
     * Get the singleton instance of the ErrorReporter.
     *
     * @return the instance
     */
    public static ErrorReporter getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    ErrorReporter() {
    }

    /**
     * Logs the error only the first time an equal entry is reported.
     */
    public void logError(String tag, String message, Throwable error) {
        // The set add returns false for an entry equal to one already stored, so repeats are
        // dropped silently.
        if (addEntry(LogLevel.ERROR, tag, message, error, null)) {
            SdkLogger.error(tag, message, error);
        }
    }

    private boolean addEntry(LogLevel level, String tag, String message, Throwable throwable, Map<String, String> metadata) {
        final LogEntry entry = new LogEntry(level, tag, message, throwable, metadata);
        return reportedLogs.add(entry);
    }

    /**
     * Entries count as equal when level, tag, message, throwable class and metadata match. The
     * throwable's own message is ignored, so errors of the same class with different texts
     * collapse into one.
     */
    static class LogEntry {
        LogLevel level;
        String tag;
        String message;
        Throwable throwable;
        Map<String, String> metadata;

        public LogEntry(LogLevel level, String tag, String message, Throwable throwable, Map<String, String> metadata) {
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.throwable = throwable;
            this.metadata = metadata;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            LogEntry logEntry = (LogEntry) o;

            if (level != logEntry.level) {
                return false;
            }
            // Tag and message are dereferenced directly, so they must be non-null or equals and
            // hashCode throw.
            if (!tag.equals(logEntry.tag)) {
                return false;
            }
            if (!message.equals(logEntry.message)) {
                return false;
            }
            if (!ThrowableUtils.isSameClass(throwable, logEntry.throwable)) {
                return false;
            }
            return Objects.equals(metadata, logEntry.metadata);
        }

        @Override
        public int hashCode() {
            int result = level.hashCode();
            result = 31 * result + tag.hashCode();
            result = 31 * result + message.hashCode();
            // Hashes only the throwable's class, which keeps hashCode consistent with the
            // class-based comparison in equals.
            result = 31 * result + (throwable != null ? throwable.getClass().hashCode() : 0);
            result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
            return result;
        }
    }
}
