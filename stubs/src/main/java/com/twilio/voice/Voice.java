/*
 * Stand-in for the voice-call SDK's Voice (com.twilio.voice), which no registry serves.
 * Written from this project's callers: a connect with an access token connects at once (there is
 * no voice service here, and no audio); one without a token fails.
 */
package com.twilio.voice;

import android.content.Context;

public final class Voice {
    /** Error code of a connect without a usable access token. */
    static final int INVALID_ACCESS_TOKEN = 20101;

    private Voice() {
    }

    /** Places the call; the listener hears onConnected or onConnectFailure before this returns. */
    public static Call connect(Context context, ConnectOptions options, Call.Listener listener) {
        // Here the listener is called before connect returns; the Twilio SDK calls it back later.
        Call call = new Call(listener);
        if (options.accessToken == null || options.accessToken.isEmpty()) {
            listener.onConnectFailure(call, new CallException(INVALID_ACCESS_TOKEN, "Invalid access token"));
        } else {
            listener.onConnected(call);
        }
        return call;
    }
}
