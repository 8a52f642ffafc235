/*
 * Wraps a locally produced media stream and publishes a disconnected state when the disconnect
 * Completable finishes. When the media resource is a MediaProvider, it also sends video-paused and
 * video-resumed events on the connection channel as the wrapper's paused and resumed states are
 * observed. Every subscription, including ones added later through addDisposable, goes into one
 * CompositeDisposable, and errors are only logged. disconnect releases the resource and disposes
 * that set before the wrapper's own disconnect.
 */
package com.zenrolix;

import com.zenrolix.medra.internal.webrtc.MediaProvider;
import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.MediaStream;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class OutgoingStream extends MediaStreamWrapper {

    private final ActivityHost mediaResource;
    private final TaggedLogger logger;
    private final CompositeDisposable disposables;

    public OutgoingStream(MediaStream stream, Completable disconnect,
                          ActivityHost mediaResource, EglBase.Context eglBaseContext,
                          ConnectionChannel eventChannel, TaggedLogger logger) {
        super(stream, eglBaseContext);
        this.mediaResource = mediaResource;
        this.logger = logger;
        disposables = new CompositeDisposable();
        disposables.add(disconnect.subscribe(this::notifyDisconnected, this::logError));

        // Pause and resume forwarding is set up only for MediaProvider resources.
        if (mediaResource instanceof MediaProvider) {
            disposables.add(observeState("paused").subscribe(
                    none -> onPaused(eventChannel, none), this::logError));
            disposables.add(observeState("resumed").subscribe(
                    none -> onResumed(eventChannel, none), this::logError));
        }
    }

    void addDisposable(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    private void notifyDisconnected() {
        publishState("disconnected");
    }

    private void logError(Throwable t) {
        logger.debug("Acme:Medra:OutgoingStream", t.getMessage());
    }

    private static void onPaused(ConnectionChannel cc, String none) {
        // Sent with no payload; the state value itself is ignored.
        cc.emit("video-paused", null);
    }

    private static void onResumed(ConnectionChannel cc, String none) {
        cc.emit("video-resumed", null);
    }

    @Override
    public void disconnect() {
        mediaResource.release();
        // Disposing stops further forwarding and disconnect notifications before the wrapper's own
        // disconnect runs.
        disposables.dispose();
        super.disconnect();
    }
}
