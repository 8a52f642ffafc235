/*
 * Tracks the mute status of a voice call and offers mute, unmute and hold controls over it. The
 * constructor subscribes a one-slot replay subject to the call's string events. Repeats are
 * collapsed, each event is mapped to a media status, and the stream stops after a disconnect.
 * getStatus reads the latest status from that subject, while mute and unmute only forward to the
 * call.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.Audio;
import com.zenrolix.androidsdk.comms.Media;

import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.util.function.Consumer;

/**
 * Implementation of {@link Audio}
 */
public class AudioControl implements Audio {

    /**
     * Holds only the newest status. When the chain completes on disconnect, the subject keeps
     * DISCONNECTED as its last value.
     */
    private final ReplaySubject<Media.Status> statusSubject = ReplaySubject.createWithSize(1);
    private final VoiceCall voiceCall;

    public AudioControl(VoiceCall voiceCall) {
        this.voiceCall = voiceCall;
        // voiceCall must be assigned first, because the binding subscribes to its events. The
        // PLAYING start item gives getStatus a value before the call emits anything.
        bindStatusObserver(statusSubject);
    }

    private void bindStatusObserver(ReplaySubject<Media.Status> statusSubject) {
        voiceCall.getEvents()
                .distinctUntilChanged()
                .map(AudioControl::toMediaStatus)
                .startWithItem(Media.Status.PLAYING)
                .takeUntil(AudioControl::isDisconnected)
                .subscribe(statusSubject);
    }

    private static Media.Status toMediaStatus(String event) {
        switch (event) {
            case "disconnected":
                return Media.Status.DISCONNECTED;
            case "muted":
                return Media.Status.PAUSED;
            case "unmuted":
                return Media.Status.PLAYING;
            default:
                // An unknown event ends the chain with this error, which is passed into the status
                // subject.
                throw new IllegalStateException("Unsupported event type: " + event);
        }
    }

    private static boolean isDisconnected(Media.Status status) {
        return status == Media.Status.DISCONNECTED;
    }

    @Override
    public Media.Status getStatus() {
        return statusSubject.getValue();
    }

    @Override
    public void mute() {
        // Status does not change here. It changes only when the call emits "muted" or
        // "unmuted".
        voiceCall.setMuted(true);
    }

    @Override
    public void setOnHoldHandler(Consumer<Boolean> onHoldHandler) {
        voiceCall.setOnHoldHandler(onHoldHandler);
    }

    @Override
    public void unmute() {
        voiceCall.setMuted(false);
    }
}
