/*
 * Wraps a media controller as a Video. It turns the controller's disconnected, paused and resumed
 * events into a status and keeps the latest one in a replay subject for getStatus. Pause, resume
 * and hold handling go straight to the controller, and views are bound to the same controller.
 */
package com.zenrolix;

import android.app.Activity;

import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.comms.Video;
import com.zenrolix.androidsdk.comms.VideoView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.util.function.Consumer;

public class VideoImpl implements Video {
    private final MediaController source;
    private final ReplaySubject<Media.Status> statusSubject;

    public VideoImpl(MediaController source) {
        this.source = source;
        // observeStatus subscribes the subject at once, and startWithItem emits synchronously, so
        // getStatus returns PLAYING right after construction.
        this.statusSubject = ReplaySubject.createWithSize(1);
        observeStatus(statusSubject);
    }

    private void observeStatus(final Observer<Media.Status> subscribedObserver) {
        // "paused" gives PAUSED, "resumed" gives PLAYING and "disconnected" gives DISCONNECTED.
        // takeUntil passes DISCONNECTED through and then completes, so later paused or resumed
        // events are ignored and getStatus stays DISCONNECTED.
        Observable.merge(
                source.observeState("disconnected").map(VideoImpl::toDisconnected),
                source.observeState("paused").map(VideoImpl::toPaused),
                source.observeState("resumed").map(VideoImpl::toPlaying)
        )
                .startWithItem(Media.Status.PLAYING)
                .takeUntil(VideoImpl::isDisconnected)
                .subscribe(subscribedObserver);
    }

    /**
     * The event payload is ignored; only which event fired decides the status.
     */
    private static Media.Status toDisconnected(String s) {
        return Media.Status.DISCONNECTED;
    }

    private static boolean isDisconnected(Media.Status status) {
        return status == Media.Status.DISCONNECTED;
    }

    private static Media.Status toPaused(String s) {
        return Media.Status.PAUSED;
    }

    private static Media.Status toPlaying(String s) {
        return Media.Status.PLAYING;
    }

    @Override
    public VideoView createVideoView(Activity activity) {
        SafeExecutor.checkMainThread();
        VideoRendererView view = new VideoRendererView(activity);
        view.bind(source);
        // Views of an OutgoingStream source are mirrored; other sources keep the view's default.
        if(source instanceof OutgoingStream) {
            view.setMirror(true);
        }
        return view;
    }

    @Override
    public Media.Status getStatus() {
        return statusSubject.getValue();
    }

    @Override
    public void pause() {
        source.pause();
    }

    @Override
    public void resume() {
        source.resume();
    }

    @Override
    public void setOnHoldHandler(Consumer<Boolean> handler) {
        // With a null source the handler is not stored anywhere.
        if (source != null) {
            source.setOnHoldHandler(handler);
        }
    }
}
