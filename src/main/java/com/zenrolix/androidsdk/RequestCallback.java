/*
 * A single-method callback, so a lambda can receive any asynchronous result together with its
 * possible error.
 */
package com.zenrolix.androidsdk;

/**
 * Receives the result of an asynchronous call: (result, null) on success, (null, exception) on failure.
 */
@FunctionalInterface
public interface RequestCallback<T> {
    void onResult(T result, GliaException exception);
}
