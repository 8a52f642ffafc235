/*
 * Streams frames from a WindowFrameCapturer at the display's pixel size. Its frame rate comes from
 * the given observable. The base class's pause and resume hooks are forwarded to the capturer, and
 * the stream's end signal is tied to eventSubject completing.
 */
package com.zenrolix.medra.internal.webrtc

import android.content.Context
import androidx.core.util.Pair
import com.zenrolix.TaggedLogger
import com.zenrolix.WindowFrameCapturer
import com.zenrolix.webrtc.MediaStream
import com.zenrolix.webrtc.PeerConnectionFactory
import com.zenrolix.webrtc.SurfaceTextureHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class ResourceMediaProvider(
    factory: PeerConnectionFactory,
    context: Context,
    textureHelper: SurfaceTextureHelper,
    logger: TaggedLogger,
    frameRateObservable: Observable<Int>
) :
    MediaProvider(factory, context, textureHelper, logger) {
    private val frameCapturer: WindowFrameCapturer =
        WindowFrameCapturer(logger, frameRateObservable, context.resources)
    private val eventSubject: Subject<String> = PublishSubject.create()

    /**
     * Width and height are the display's full pixel size taken from resources.
     */
    private fun createDisplayStream(): MediaStream {
        val resources = getContext().resources
        return createMediaStream(
            frameCapturer,
            "GLIAMSo0", resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels
        )
    }

    /**
     * Observable.just evaluates its argument right away, so the stream and its capture start when
     * this method is called, not when someone subscribes.
     */
    override fun buildStreamObservable(): Observable<Pair<MediaStream, Completable>> {
        return Observable.just(Pair(createDisplayStream(), Completable.fromObservable(eventSubject)))
    }

    override fun onPaused() {
        frameCapturer.pause()
    }

    override fun onResumed() {
        frameCapturer.resume()
    }
}
