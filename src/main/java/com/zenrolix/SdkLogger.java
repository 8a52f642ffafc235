/*
 * Level helpers and their aliases all funnel into dispatch, which builds one merged params map per
 * call. The throwable variant of error takes a separate path to each adapter's error method. The
 * adapter list and the global metadata are static and shared by the whole process, so a
 * registration or metadata change from any thread affects every later call.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.LogLevel;
import com.zenrolix.androidsdk.LoggingAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's static logging facade. Every call goes to each registered {@link LoggingAdapter},
 * with the global metadata merged into the call's params (the call's own params win). The
 * adapter that writes to Android's log is registered from the start.
 */
public final class SdkLogger {
    /**
     * Copy-on-write list: each loop iterates a snapshot, so an adapter registered during a
     * dispatch misses that entry but never causes a ConcurrentModificationException. Duplicates
     * are allowed, and an adapter added twice receives every entry twice.
     */
    private static final Collection<LoggingAdapter> adapters =
            new CopyOnWriteArrayList<>(Collections.singletonList(new AndroidLoggingAdapter()));
    /**
     * Volatile and only ever replaced as a whole, never mutated in place, so withMetadata on any
     * thread copies either the old map or the new one.
     */
    private static volatile Map<String, String> globalMetadata = Collections.emptyMap();

    private SdkLogger() {
    }

    public static void registerAdapter(LoggingAdapter adapter) {
        adapters.add(adapter);
    }

    public static Collection<LoggingAdapter> getAdapters() {
        // A read-only view over the live list, so adapters registered later still show through it.
        return Collections.unmodifiableCollection(adapters);
    }

    /**
     * Replaces the metadata added to every entry, e.g. {site_id=...}.
     */
    public static void setGlobalMetadata(Map<String, String> metadata) {
        // Copies the argument, so later edits to the caller's map have no effect; a null map
        // throws NullPointerException from the HashMap copy constructor.
        globalMetadata = new HashMap<>(metadata);
    }

    public static void debug(String tag, String message) {
        dispatch(LogLevel.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message, Map<String, String> params) {
        dispatch(LogLevel.DEBUG, tag, message, params);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        dispatch(LogLevel.INFO, tag, message, null);
    }

    public static void info(String tag, String message, Map<String, String> params) {
        dispatch(LogLevel.INFO, tag, message, params);
    }

    public static void warn(String tag, String message) {
        dispatch(LogLevel.WARN, tag, message, null);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    /**
     * An error without a throwable is logged at ERROR level through {@link LoggingAdapter#log}.
     */
    public static void logError(String tag, String message) {
        dispatch(LogLevel.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        // Same merge as dispatch but with no call params, so only the global metadata accompanies
        // the throwable.
        Map<String, String> params = withMetadata(null);
        for (LoggingAdapter adapter : adapters) {
            adapter.error(tag, message, throwable, params);
        }
    }

    /**
     * Example: ("Glia", "getOperators(RequestCallback<Operator[]>)") warns
     * "Deprecated method used: getOperators(RequestCallback<Operator[]>)".
     */
    public static void logDeprecatedMethodUse(String tag, String signature) {
        warn(tag, "Deprecated method used: " + signature);
    }

    /**
     * Example: ("Glia:Pubsub", "joinChannel", "topic", params) logs "joinChannel([topic, {...}])".
     */
    public static void logMethodCall(String tag, String method, Object... args) {
        // deepToString also expands nested arrays; with no args the text becomes method([]).
        debug(tag, method + "(" + Arrays.deepToString(args) + ")");
    }

    private static void dispatch(LogLevel level, String tag, String message, Map<String, String> params) {
        // One merged map is built per call and the same instance is handed to every adapter of
        // that call.
        Map<String, String> merged = withMetadata(params);
        for (LoggingAdapter adapter : adapters) {
            adapter.log(level, tag, message, merged);
        }
    }

    private static Map<String, String> withMetadata(Map<String, String> params) {
        // Example: global {site_id=s1} and params {site_id=s2, x=1} give {site_id=s2, x=1},
        // because putAll runs after the copy of the globals.
        Map<String, String> merged = new HashMap<>(globalMetadata);
        if (params != null) {
            merged.putAll(params);
        }
        return merged;
    }
}
