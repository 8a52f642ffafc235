/*
 * Stand-in for the voice-call SDK's CallException (com.twilio.voice), which no registry serves.
 * Written from this project's callers.
 */
package com.twilio.voice;

public class CallException extends Exception {
    private final int errorCode;

    public CallException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
