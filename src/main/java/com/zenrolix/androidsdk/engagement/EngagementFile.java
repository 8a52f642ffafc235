/*
 * Lets callers follow a file's security scan: SCAN_RESULT is the one event passed to on and off.
 * ScanResult maps the wire values clean and infected, with UNKNOWN marked as Fallback for anything
 * else.
 */
package com.zenrolix.androidsdk.engagement;

import com.zenrolix.Fallback;
import com.zenrolix.FileScanResultEvent;
import com.google.gson.annotations.SerializedName;

import java.util.function.Consumer;

/**
 * A file uploaded to an engagement; when a security scan is required, SCAN_RESULT reports it.
 */
public interface EngagementFile {

    interface FileEvent<T> {
        String getName();
        Class<T> getType();
    }

    final class Events {
        /**
         * A shared instance, so subscribing and unsubscribing use the same key.
         */
        public final static FileScanResultEvent SCAN_RESULT = new FileScanResultEvent();
    }

    enum ScanResult {
        @SerializedName("clean")
        CLEAN,

        @SerializedName("infected")
        INFECTED,

        @Fallback
        UNKNOWN
    }

    String getId();

    boolean isSecurityScanRequired();

    <T> void on(FileEvent<T> event, Consumer<T> handler);

    <T> void off(FileEvent<T> event, Consumer<T> handler);

    <T> void off(FileEvent<T> event);
}
