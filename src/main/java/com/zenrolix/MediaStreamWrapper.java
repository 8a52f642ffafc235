/*
 * Wraps a WebRTC media stream and its EGL context, and publishes lifecycle strings such as
 * "paused", "resumed" and "disconnected" through one subject. pause, resume and setOnHold all work
 * by enabling or disabling the audio, video and preserved video tracks. pause and resume also
 * publish a state, while setOnHold notifies the optional on-hold handler instead. Observers filter
 * the deduplicated state stream for the value they wait on.
 */
package com.zenrolix;

import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.MediaStream;
import com.zenrolix.webrtc.MediaStreamTrack;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class MediaStreamWrapper implements MediaController {
    private final MediaStream stream;
    private final EglBase.Context eglContext;
    private final PublishSubject<String> stateSubject;
    private Consumer<Boolean> onHoldHandler;

    protected MediaStreamWrapper(MediaStream stream, EglBase.Context eglContext) {
        this(PublishSubject.create(), stream, eglContext);
    }

    /**
     * stateSubject is a PublishSubject, so an observer sees only states published after it
     * subscribes.
     */
    protected MediaStreamWrapper(PublishSubject<String> stateSubject, MediaStream stream, EglBase.Context eglContext) {
        this.stateSubject = stateSubject;
        this.stream = stream;
        this.eglContext = eglContext;
    }

    @Override
    public final MediaStream getStream() {
        return stream;
    }

    public final void publishState(String state) {
        stateSubject.onNext(state);
    }

    /**
     * Deduplication is per subscriber: the sequence "paused", "paused", "resumed" is seen as
     * "paused", "resumed".
     */
    public final Observable<String> distinctStates() {
        return stateSubject.distinctUntilChanged();
    }

    @Override
    public final Observable<String> observeState(String state) {
        // Fires each time the given state is entered. For example, after pause, resume, pause,
        // observeState("paused") fires twice.
        return distinctStates().filter(state::equals);
    }

    @Override
    public final EglBase.Context getEglContext() {
        return eglContext;
    }

    public void disconnect() {
        publishState("disconnected");
    }

    @Override
    public void pause() {
        // Tracks are switched before the state is published, so observers see the tracks already
        // changed.
        setTracksEnabled(false);
        publishState("paused");
    }

    @Override
    public void resume() {
        setTracksEnabled(true);
        publishState("resumed");
    }

    @Override
    public void setOnHoldHandler(Consumer<Boolean> onHoldHandler) {
        this.onHoldHandler = onHoldHandler;
    }

    /**
     * Publishes no state. The handler, if one is set, learns of the change after the tracks are
     * toggled.
     */
    public void setOnHold(boolean onHold) {
        setTracksEnabled(! onHold);
        if (onHoldHandler != null) {
            onHoldHandler.accept(onHold);
        }
    }

    /**
     * Null track lists are skipped. The tracks come from the current getStream result.
     */
    private void setTracksEnabled(boolean enabled) {
        final MediaStream stream = getStream();
        final List<MediaStreamTrack> tracks = new ArrayList<>();

        if (stream.audioTracks != null) tracks.addAll(stream.audioTracks);
        if (stream.videoTracks != null) tracks.addAll(stream.videoTracks);
        if (stream.preservedVideoTracks != null) tracks.addAll(stream.preservedVideoTracks);

        for (MediaStreamTrack track : tracks) track.setEnabled(enabled);
    }
}
