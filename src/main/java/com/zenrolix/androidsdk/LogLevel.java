/*
 * Four severities, in order from least to most severe, that SdkLogger passes to each adapter.
 */
package com.zenrolix.androidsdk;

/**
 * Severity of a log entry passed to a {@link LoggingAdapter}.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
