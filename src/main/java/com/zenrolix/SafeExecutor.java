/*
 * Static helpers that run SDK actions and turn synchronous failures into callback results.
 * runReportingErrors and runIfInitialized catch any Throwable from the action, log it and hand the
 * converted SDK exception to the callback, while runSafely only logs; the init and main-thread
 * checks either report to the callback or throw. Two callback shapes are served: a Consumer that
 * gets null on success or an exception on failure, and a RequestCallback that gets a result and an
 * error, one of them null.
 */
package com.zenrolix;

import android.os.Looper;

import com.zenrolix.androidsdk.Glia;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.RequestCallback;

import io.reactivex.rxjava3.functions.Action;

import java.util.function.Consumer;

public class SafeExecutor {
    public static void runSafely(Action action) {
        try {
            // Any Throwable, Errors included, is logged and swallowed; the caller gets no signal.
            action.run();
        } catch (Throwable error) {
            SdkLogger.error("Acme", "Unexpected error occurred", error);
        }
    }

    public static void runIfInitialized(Action action, Consumer<GliaException> callback) {
        if (!Glia.isInitialized()) {
            // The action is not run, and the caller hears of it only through the callback; with a
            // null callback the call does nothing.
            notifyError(callback, GliaException.Cause.INVALID_INPUT, "SDK is not initialized");
        } else {
            runReportingErrors(action, callback);
        }
    }

    public static void checkInitialized() {
        if (!Glia.isInitialized()) {
            // Unlike runIfInitialized, this throws to the caller instead of reporting through a
            // callback.
            throw new GliaException("SDK is not initialized", GliaException.Cause.INVALID_INPUT);
        }
    }

    public static void runIfInitialized(Action action, RequestCallback<?> callback) {
        if (!Glia.isInitialized()) {
            notifyError(callback, GliaException.Cause.INVALID_INPUT, "SDK is not initialized");
        } else {
            runReportingErrors(action, callback);
        }
    }

    public static void runReportingErrors(Action action, Consumer<GliaException> callback) {
        try {
            action.run();
        } catch (Throwable error) {
            // Only failures thrown while run() executes are caught; work the action hands off
            // elsewhere is not covered. The log message is the error's own message, which may be
            // null.
            logAndNotifyError(callback, error, error.getMessage());
        }
    }

    public static void runReportingErrors(Action action, RequestCallback<?> callback) {
        try {
            action.run();
        } catch (Throwable error) {
            logAndNotifyError(callback, error, error.getMessage());
        }
    }

    public static void checkMainThread() {
        Thread currentThread = Thread.currentThread();

        // Compares thread identity with the main looper's thread, so a call from any other thread
        // throws NOT_MAIN_THREAD.
        if (currentThread != Looper.getMainLooper().getThread()) {
            throw new GliaException("Not on main thread", GliaException.Cause.NOT_MAIN_THREAD);
        }
    }

    public static void notifyError(Consumer<GliaException> callback,
                             GliaException.Cause errorCause,
                             String errorMessage) {
        if (callback != null) {
            callback.accept(new GliaException(errorMessage, errorCause));
        }
    }

    public static void notifyError(RequestCallback<?> callback,
                             GliaException.Cause errorCause,
                             String errorMessage) {
        if (callback != null) {
            callback.onResult(null, new GliaException(errorMessage, errorCause));
        }
    }

    public static void notifyError(Consumer<GliaException> callback, Throwable error) {
        if (callback != null) {
            callback.accept(GliaException.from(error));
        }
    }

    public static void logAndNotifyError(Consumer<GliaException> callback,
                                   Throwable error, String errorMessage) {
        SdkLogger.error("Acme", errorMessage, error);

        notifyError(callback, error);
    }

    public static void logAndNotifyError(RequestCallback<?> callback,
                                   Throwable error, String errorMessage) {
        SdkLogger.error("Acme", errorMessage, error);

        notifyError(callback, error);
    }

    public static void notifyError(RequestCallback<?> callback, Throwable error) {
        if (callback != null) {
            callback.onResult(null, GliaException.from(error));
        }
    }

    public static <T> void notifyResult(RequestCallback<T> callback,
                                    T result) {
        if (callback != null) {
            callback.onResult(result, null);
        }
    }

    public static void notifyEmpty(Consumer<GliaException> callback) {
        if (callback != null) {
            callback.accept(null);
        }
    }
}
