package com.zenrolix.androidsdk;

import com.zenrolix.GliaWrapperException;
import com.zenrolix.SdkLogger;

/**
 * Represents an error encountered in Glia's SDK.
 */
public class GliaException extends RuntimeException {

    /**
     * Prefixed tag used for the conversion error log in from.
     */
    private final static String TAG = "Glia:" + GliaException.class.getSimpleName();

    public enum Cause {
        INVALID_INPUT,
        INVALID_LOCALE,
        NETWORK_TIMEOUT,
        INTERNAL_ERROR,
        AUTHENTICATION_ERROR,
        PERMISSIONS_DENIED,
        ALREADY_QUEUED,
        FORBIDDEN,
        NOT_MAIN_THREAD,
        FILE_FORMAT_UNSUPPORTED,
        FILE_TOO_LARGE,
        FILE_UNAVAILABLE,
        FILE_UPLOAD_FORBIDDEN,
        QUEUE_CLOSED,
        QUEUE_FULL,
    }

    /**
     * This is separate from Throwable.getCause(), which this class never sets. Read this field for
     * the kind of error.
     */
    public final Cause cause;
    public final String debugMessage;

    public GliaException(String message, Cause cause) {
        super(message);
        this.cause = cause;
        // Same text as getMessage(). It is null when from wraps a throwable whose message is null.
        this.debugMessage = message;
    }

    /**
     * Will transform a throwable to a GliaException or return a new GliaException with
     * throwable.getMessage() if unable to convert to Glia exception.
     * @param throwable Glia exception or any other exception.
     * @return Glia exceptions or new Glia exception with internal error from throwable.
     */
    public static GliaException from(Throwable throwable) {
        // Null input yields an INTERNAL_ERROR instead of throwing.
        if (throwable == null) {
            SdkLogger.logError(TAG, "Can not convert `null` to " + GliaException.class.getSimpleName() + ", returning new internal error");
            return new GliaException("Unknown error", GliaException.Cause.INTERNAL_ERROR);
        } else if (throwable instanceof GliaException) {
            // Returned as the same instance, not copied.
            return (GliaException) throwable;
        } else if (throwable instanceof GliaWrapperException) {
            return ((GliaWrapperException) throwable).gliaException;
        } else {
            throwable.getMessage();
            // Only the message is kept. The original throwable is not attached as the cause, so
            // its type and stack trace are lost.
            return new GliaException(throwable.getMessage(), GliaException.Cause.INTERNAL_ERROR);
        }
    }

    @Override
    public String toString() {
        // Replaces Throwable's default format with the debug message and the cause name.
        return "GliaException: " + debugMessage + ", cause: " + cause.toString();
    }
}
