/*
 * Stand-in for the voice-call SDK's Call (com.twilio.voice), which no registry serves.
 * Written from this project's callers: the call remembers whether it is muted, and a disconnect
 * reaches the listener once. No audio flows.
 */
package com.twilio.voice;

public class Call {
    private final Listener listener;
    private boolean muted;
    private boolean disconnected;

    Call(Listener listener) {
        this.listener = listener;
    }

    public synchronized void mute(boolean mute) {
        // Only stores the flag; unlike the real Call, no microphone audio is muted.
        muted = mute;
    }

    public synchronized boolean isMuted() {
        return muted;
    }

    /** Ends the call; a local disconnect is reported without an error. */
    public void disconnect() {
        synchronized (this) {
            if (disconnected) return;
            disconnected = true;
        }
        listener.onDisconnected(this, null);
    }

    public interface Listener {
        void onRinging(Call call);

        void onConnected(Call call);

        void onConnectFailure(Call call, CallException callException);

        void onReconnecting(Call call, CallException callException);

        void onReconnected(Call call);

        void onDisconnected(Call call, CallException callException);
    }
}
