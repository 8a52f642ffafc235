/*
 * Base class for video providers. It turns a capturer into a local MediaStream with one track and
 * owns the cleanup of everything it creates. observeEvents allows one start only: the first call
 * creates the disposable set and hands off to the subclass's buildStreamObservable.
 * createMediaStream registers the disposal of the video source and the stop-and-dispose of the
 * capturer in that set. release disposes the whole set and drops the factory and texture helper.
 * bindEvents maps "paused" and "resumed" strings onto subclass hooks.
 */
package com.zenrolix.medra.internal.webrtc

import android.content.Context
import android.content.Intent
import androidx.core.util.Pair
import com.zenrolix.ActivityHost
import com.zenrolix.TaggedLogger
import com.zenrolix.MedraException
import com.zenrolix.MedraException.MedraErrorCause
import com.zenrolix.webrtc.MediaStream
import com.zenrolix.webrtc.PeerConnectionFactory
import com.zenrolix.webrtc.SurfaceTextureHelper
import com.zenrolix.webrtc.VideoCapturer
import com.zenrolix.webrtc.VideoTrack
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable

internal abstract class MediaProvider(
    private var factory: PeerConnectionFactory?,
    private val context: Context,
    private var textureHelper: SurfaceTextureHelper?,
    private val logger: TaggedLogger
) : ActivityHost {
    /**
     * There are three states: null means not started, live means started, and disposed means
     * released. observeEvents reads these states.
     */
    private var disposables: CompositeDisposable? = null

    protected abstract fun buildStreamObservable(): Observable<Pair<MediaStream, Completable>>

    protected fun getLogger(): TaggedLogger {
        return logger
    }

    /**
     * The disposed check must come before the non-null check, or a released provider would report
     * "already captures media".
     */
    override fun observeEvents(): Observable<Pair<MediaStream, Completable>> {
        return when {
            disposables?.isDisposed == true ->
                Observable.error(
                    MedraException(
                        "MediaProvider already released",
                        MedraErrorCause.INTERNAL_ERROR
                    )
                )

            disposables != null ->
                Observable.error(
                    MedraException(
                        "MediaProvider already captures media",
                        MedraErrorCause.INTERNAL_ERROR
                    )
                )

            else -> {
                disposables = CompositeDisposable()
                buildStreamObservable()
            }
        }
    }

    protected fun getContext(): Context {
        return context
    }

    /**
     * Requires that observeEvents has run and release has not. factory and disposables are
     * dereferenced with !!, so an early or late call throws.
     */
    private fun createVideoTrack(
        videoCapturer: VideoCapturer, streamId: String,
        width: Int, height: Int
    ): VideoTrack {
        val videoSource = factory!!.createVideoSource(videoCapturer.isScreencast)
        // The capturer must be initialized with the source's observer before startCapture, so that
        // its frames reach the source.
        videoCapturer.initialize(textureHelper, context, videoSource.capturerObserver)

        startCapture(videoCapturer, width, height)
        val track = factory!!.createVideoTrack(streamId, videoSource)
        track.setEnabled(true)
        // Registers disposal of the source in the set, so release frees it.
        disposables!!.add(CancellableDisposable { videoSource.dispose() })
        return track
    }

    protected open fun onPaused() {
        // For subclass
    }

    protected open fun onResumed() {
        // For subclass
    }

    /**
     * Builds a stream holding a single track named after streamId. It also registers a disposal
     * that stops and then disposes the capturer, so release tears down capture without any extra
     * call from the subclass.
     */
    fun createMediaStream(
        videoCapturer: VideoCapturer, streamId: String,
        width: Int, height: Int
    ): MediaStream {
        val track = createVideoTrack(videoCapturer, streamId, width, height)
        val stream = factory!!.createLocalMediaStream(streamId)
        stream.addTrack(track)
        disposables!!.add(CancellableDisposable {
            stopCapture(videoCapturer)
            videoCapturer.dispose()
        })
        return stream
    }

    /**
     * Can be called before observeEvents. In that case it creates the set only to dispose it,
     * which makes any later observeEvents fail.
     */
    override fun release() {
        factory = null
        textureHelper = null
        // Before observeEvents, a disposed set marks it released, so observeEvents errors
        // instead of building a stream.
        if (disposables == null) disposables = CompositeDisposable()
        disposables?.dispose()
    }

    protected fun startCapture(
        videoCapturer: VideoCapturer,
        width: Int,
        height: Int
    ) {
        videoCapturer.startCapture(width, height, VIDEO_FPS)
    }

    /**
     * Failures to stop are logged at debug level and swallowed, so lifecycle callbacks and release
     * never see them.
     */
    protected fun stopCapture(videoCapturer: VideoCapturer) {
        try {
            videoCapturer.stopCapture()
        } catch (e: Throwable) {
            logger.debug("Glia:VideoProvider", "Failed to stop video capture: " + e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions, grantResults
        )
    }

    /**
     * The subscription joins the disposable set, so release ends it. Before observeEvents the set
     * is null and the binding is skipped. After release, adding to a disposed set disposes the
     * subscription at once. Unknown strings are ignored, and stream errors are only logged.
     */
    override fun bindEvents(eventObservable: Observable<String>) {
        disposables?.add(
            eventObservable
                .doOnNext { event ->
                    when (event) {
                        "paused" -> onPaused()
                        "resumed" -> onResumed()
                    }
                }.ignoreElements().subscribe({ }, {
                    logger.error("Glia:VideoProvider", "Stream event observable failed", it)
                })
        )
    }

    companion object {
        private const val VIDEO_FPS = 30
    }
}
