package com.zenrolix;

import com.zenrolix.androidsdk.GliaException;

/**
 * Base class for factories which create GliaExceptions with specific error causes for known error codes
 */
public abstract class CauseExceptionFactory implements GliaExceptionFactory {

    @Override
    public final GliaException createException(String message, int code) {
        GliaException.Cause cause = causeFor(code);
        // Null means this factory does not handle the code.
        if (cause == null) return null;

        return new GliaException(message, cause);
    }

    public abstract GliaException.Cause causeFor(int code);
}
