/*
 * Shares the device screen. buildStreamObservable asks the requester to start screen capture, then
 * waits for onActivityResult. An OK result with a matching code and data builds a
 * ScreenCapturerAndroid stream at the activity's display size and pushes it into a replay subject.
 * A refusal ends that subject with PERMISSIONS_DENIED. Each stream is paired with a Completable
 * that completes when the media projection stops, marking the end of the share.
 */
package com.zenrolix.medra.internal.webrtc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.util.DisplayMetrics
import androidx.core.util.Pair
import com.zenrolix.TaggedLogger
import com.zenrolix.MedraException
import com.zenrolix.MedraException.MedraErrorCause
import com.zenrolix.ScreenCaptureRequester
import com.zenrolix.webrtc.MediaStream
import com.zenrolix.webrtc.PeerConnectionFactory
import com.zenrolix.webrtc.ScreenCapturerAndroid
import com.zenrolix.webrtc.SurfaceTextureHelper
import com.zenrolix.webrtc.VideoCapturer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.subjects.Subject

internal class ScreenShareProvider(
    factory: PeerConnectionFactory, context: Context, textureHelper: SurfaceTextureHelper,
    logger: TaggedLogger, private val permissions: ScreenCaptureRequester
) : MediaProvider(factory, context, textureHelper, logger) {
    /**
     * Replay lets a subscriber that attaches after the activity result still receive the stream or
     * the error.
     */
    private val streamSubject: Subject<MediaStream> = ReplaySubject.create()
    /**
     * Only its completion matters, because the Completable built from it ignores elements.
     */
    private val canceledSubject: Subject<String> = PublishSubject.create()

    override fun buildStreamObservable(): Observable<Pair<MediaStream, Completable>> {
        permissions.startScreenCapture()
        return streamSubject.map { Pair.create(it, Completable.fromObservable(canceledSubject)) }
    }

    /**
     * Permission results are ignored because consent arrives through onActivityResult.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // No-op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results for other request codes belong to other flows and are skipped.
        if (permissions.requestCode != requestCode) return
        if (resultCode != Activity.RESULT_OK) {
            streamSubject.onError(
                MedraException(
                    "Participant declined screen sharing request",
                    MedraErrorCause.PERMISSIONS_DENIED
                )
            )
            return
        }
        // An OK result without data produces neither a stream nor an error.
        if (intent == null) return
        streamSubject.onNext(createScreenStream(intent))
    }

    private fun createScreenStream(data: Intent): MediaStream {
        val metrics = readDisplayMetrics()
        return createMediaStream(
            createScreenCapturer(data),
            "GLIAMSs0", metrics.widthPixels, metrics.heightPixels
        )
    }

    private fun createScreenCapturer(data: Intent): VideoCapturer {
        // When the projection stops, canceledSubject completes, and so does the Completable paired
        // with every emitted stream.
        return ScreenCapturerAndroid(data, object : MediaProjection.Callback() {
            override fun onStop() {
                getLogger().debug("Glia:Medra:Screen", "User revoked permission to capture the screen.")
                canceledSubject.onComplete()
            }
        })
    }

    /**
     * Reads pixel metrics of the requester activity's default display, which set the capture size.
     */
    private fun readDisplayMetrics(): DisplayMetrics {
        val display = permissions.getActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        return outMetrics
    }
}
