/*
 * Declares the tag-and-message logging calls, from trace up to error, that any logger
 * implementation must provide.
 */
package com.zenrolix;

/**
 * Logging sink keyed by tag. One error overload carries a Throwable.
 */
public interface TaggedLogger {
    void trace(String TAG, String message);

    void warn(String TAG, String message);

    void error(String TAG, String message);

    void error(String TAG, String message, Throwable t);

    void info(String TAG, String message);

    void debug(String TAG, String s);
}
