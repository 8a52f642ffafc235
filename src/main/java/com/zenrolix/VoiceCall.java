/*
 * Holds one voice call for a conference and reports its changes as string events. The call object
 * arrives later through setCall; until then setMuted returns early and hangUp does nothing. Mute
 * and disconnect run on the main looper, while the mute listener and the event stream are told at
 * once, on the caller's thread.
 */
package com.zenrolix;

import android.os.Handler;
import android.os.Looper;

import com.twilio.voice.Call;
import com.twilio.voice.CallException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.function.Consumer;

public class VoiceCall {
    private Call call;
    private String conferenceId;
    /**
     * No replay: subscribers see only the "disconnected", "muted" and "unmuted" events emitted
     * after they subscribe.
     */
    private final PublishSubject<String> events;
    private final MuteListener muteListener;
    private Consumer<Boolean> onHoldHandler;

    public VoiceCall(String conferenceId, MuteListener muteListener) {
        this.conferenceId = conferenceId;
        events = PublishSubject.create();
        this.muteListener = muteListener;
    }

    void setCall(Call call) {
        this.call = call;
    }

    void onRinging(Call call) {
    }

    void onReconnecting(Call call, CallException callException) {

    }


    void onReconnected(Call call) {
    }

    void onDisconnected(Call call, CallException callException) {
        // Only the event name is emitted; the exception is not passed on.
        events.onNext("disconnected");
    }

    public void onHoldChanged(boolean isOnHold) {
        // Hold changes are dropped while no handler is set.
        if (onHoldHandler != null) onHoldHandler.accept(isOnHold);
    }

    public Observable<String> getEvents() {
        return events;
    }

    private void disconnectCall() {
        call.disconnect();
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setMuted(boolean isMuted) {
        // Before setCall, nothing happens: no listener call and no event.
        if (call == null) {
            return;
        }
        // The listener and the event fire right away, before the posted mute has run on the main
        // thread, so they can come before the actual mute.
        muteListener.onMuteChanged(isMuted);
        new Handler(Looper.getMainLooper()).post(() -> muteCall(isMuted));
        events.onNext(isMuted ? "muted" : "unmuted");
    }

    private void muteCall(boolean isMuted) {
        call.mute(isMuted);
    }

    public void hangUp() {
        if (call != null) {
            // The call field is read when the posted task runs, not when hangUp is called.
            new Handler(Looper.getMainLooper()).post(this::disconnectCall);
        }
    }


    public void setOnHoldHandler(Consumer<Boolean> onHoldHandler) {
        this.onHoldHandler = onHoldHandler;
    }
}
