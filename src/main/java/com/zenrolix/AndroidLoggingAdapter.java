/*
 * Forwards SDK log calls to Android's Log, appending the bundle map's text form to the message
 * when a bundle is given; INFO and WARN go to Log.i and Log.w, and errors go to Log.e with the
 * throwable attached.
 */
package com.zenrolix;

import android.util.Log;

import com.zenrolix.androidsdk.LogLevel;
import com.zenrolix.androidsdk.LoggingAdapter;

import java.util.Map;

/**
 * A logging adapter that writes to Android's log.
 */
public class AndroidLoggingAdapter implements LoggingAdapter {
    @Override
    public void log(LogLevel logLevel, String tag, String message, Map<String, String> bundle) {
        String messageWithBundle = formatMessage(message, bundle);

        switch (logLevel) {
            case INFO:
                Log.i(tag, messageWithBundle);
                break;
            case WARN:
                Log.w(tag, messageWithBundle);
                break;
            // Every other LogLevel value is dropped without writing anything.
            default:
                break;
        }
    }

    @Override
    public void error(String tag, String message, Throwable error, Map<String, String> bundle) {
        String messageWithBundle = formatMessage(message, bundle);

        Log.e(tag, messageWithBundle, error);
    }

    private String formatMessage(String message, Map<String, String> bundle) {
        if (bundle == null) {
            return message;
        }

        return message + " " + bundle;
    }
}
