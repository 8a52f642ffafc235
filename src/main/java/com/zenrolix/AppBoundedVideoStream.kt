/*
 * Outgoing video stream that, in APP_BOUNDED mode, follows the app's foreground state: it resumes
 * when the app comes to the foreground and pauses when it leaves. In UNBOUNDED mode it adds
 * nothing to OutgoingStream.
 */
package com.zenrolix

import com.zenrolix.webrtc.EglBase
import com.zenrolix.webrtc.MediaStream
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

internal class AppBoundedVideoStream(
    mode: StreamMode,
    nativeStream: MediaStream,
    canceled: Completable,
    provider: ActivityHost,
    renderContext: EglBase.Context,
    signalingChannel: ConnectionChannel,
    isForegroundObservable: Observable<Boolean>,
    logger: TaggedLogger,
) : OutgoingStream(
    nativeStream,
    canceled,
    provider,
    renderContext,
    signalingChannel,
    logger,
) {

    init {
        if (mode == StreamMode.APP_BOUNDED) addDisposable(
            isForegroundObservable.subscribe(
                { isForeground ->
                    if (isForeground) {
                        resume()
                    } else {
                        pause()
                    }
                }, {
                    // Once the error callback runs the subscription has ended, so the stream keeps
                    // whatever paused or resumed state it last had.
                    logger.error(TAG, it.message)
                }
            )
        )
    }

    private companion object {
        const val TAG: String = "Glia:Medra:ScreenStream"
    }
}
