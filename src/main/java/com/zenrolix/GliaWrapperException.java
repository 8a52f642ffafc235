/*
 * Checked exception that wraps a GliaException built from the given message and cause; its own
 * message and cause are left unset.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.GliaException;

public class GliaWrapperException extends Exception {
    public final GliaException gliaException;

    public GliaWrapperException(String message, GliaException.Cause cause) {
        gliaException = new GliaException(message, cause);
    }
}
