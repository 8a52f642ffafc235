/*
 * Supplies a front-camera video stream that waits on the camera permission and follows the app's
 * foreground state. When the permission is already held, buildStreamObservable starts capture at
 * once. Otherwise it asks for the permission, and onRequestPermissionsResult later takes the same
 * start path. The stream, or an error for a missing camera or a refused permission, goes through a
 * replay subject, so a subscriber that arrives late still gets it. Process lifecycle events stop
 * capture on stop or destroy and restart it on start. The first refresh builds the capturer and
 * the stream, and later refreshes only restart that capturer.
 */
package com.zenrolix.medra.internal.webrtc

import android.Manifest
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.zenrolix.TaggedLogger
import com.zenrolix.MedraException
import com.zenrolix.MedraException.MedraErrorCause
import com.zenrolix.ScreenCaptureRequester
import com.zenrolix.webrtc.Camera1Enumerator
import com.zenrolix.webrtc.Camera2Enumerator
import com.zenrolix.webrtc.CameraEnumerator
import com.zenrolix.webrtc.MediaStream
import com.zenrolix.webrtc.PeerConnectionFactory
import com.zenrolix.webrtc.SurfaceTextureHelper
import com.zenrolix.webrtc.VideoCapturer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.subjects.Subject

internal class CameraVideoProvider(
    factory: PeerConnectionFactory,
    context: Context,
    textureHelper: SurfaceTextureHelper,
    logger: TaggedLogger,
    private val permissions: ScreenCaptureRequester
) :
    MediaProvider(factory, context, textureHelper, logger),
    LifecycleObserver {
    /**
     * The same width and height are used when the stream is built and on every restart, so the
     * resolution never changes between them.
     */
    private val captureSize: Point = Point(640, 480)
    /**
     * This is null until emitStream picks a camera. Once it is set, refreshCapture restarts this
     * capturer instead of building a new stream.
     */
    private var capturer: VideoCapturer? = null
    private val streamSubject: Subject<MediaStream> by lazy { ReplaySubject.create() }
    private val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    override fun buildStreamObservable(): Observable<Pair<MediaStream, Completable>> {
        // With the permission already held, capture may start before anyone subscribes, and the
        // replay subject keeps the result until then.
        if (permissions.hasPermission(Manifest.permission.CAMERA)) {
            refreshCapture()
            registerLifecycleObserver()
        } else {
            if (permissions.requestCode < 0) {
                return Observable.error(
                    MedraException(
                        "MediaProvider doesn't have code required to request missing permission",
                        MedraErrorCause.INTERNAL_ERROR
                    )
                )
            }
            permissions.requestPermission(Manifest.permission.CAMERA)
        }
        // Each stream is paired with a Completable that never completes, so this provider never
        // signals an end of the stream by itself.
        return streamSubject.map { Pair.create(it, Completable.never()) }
    }

    /**
     * Returns the first front-facing device in enumeration order. Returns null when no device is
     * front-facing or the device list is empty.
     */
    private fun createFrontCapturer(enumerator: CameraEnumerator): VideoCapturer? {
        for (name in enumerator.deviceNames) {
            if (enumerator.isFrontFacing(name)) {
                return enumerator.createCapturer(name, null)
            }
        }
        return null
    }

    /**
     * Camera2 is preferred whenever the context reports it supported, and Camera1 is the fallback.
     * The result is also stored in capturer, which switches later refreshes into restart mode.
     */
    private fun selectCamera(): VideoCapturer? {
        val enumerator = when {
            Camera2Enumerator.isSupported(getContext()) -> {
                Camera2Enumerator(getContext())
            }

            else -> {
                Camera1Enumerator()
            }
        }
        capturer = createFrontCapturer(enumerator)
        return capturer
    }

    private val processLifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    /**
     * The base release disposes the source and capturer first. Removing the observer is posted to
     * the main thread, so it happens after this returns.
     */
    override fun release() {
        super.release()
        unregisterLifecycleObserver()
    }

    private fun getMainHandler(): Handler = mainHandler.value

    private fun emitStream() {
        val camera = selectCamera()
        if (camera == null) {
            // After onError the subject accepts no more streams, so a later refresh cannot recover
            // this subscription.
            streamSubject.onError(
                MedraException(
                    "Failed to create media stream",
                    MedraErrorCause.INTERNAL_ERROR
                )
            )
            return
        }
        val stream = createMediaStream(
            camera,
            "GLIAMSv0", captureSize.x, captureSize.y
        )
        streamSubject.onNext(stream)
    }

    /**
     * There are three cases: foreground with a capturer restarts it, foreground without one builds
     * the stream, and background stops capture. For example, if the permission is granted while
     * the app is in the background, nothing is captured until the next ON_START builds the stream.
     */
    private fun refreshCapture() {
        if (isInForeground) {
            val current = capturer
            if (current != null) {
                startCapture(current, captureSize.x, captureSize.y)
            } else {
                emitStream()
            }
        } else {
            stopCapture()
        }
    }

    /**
     * STARTED and RESUMED both count as foreground, while CREATED does not.
     */
    private val isInForeground: Boolean
        get() = processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun stopCapture() {
        capturer?.let { stopCapture(it) }
    }

    /**
     * This is posted to the main looper because androidx lifecycle registration expects the main
     * thread. When the lifecycle is already started, adding the observer delivers ON_START, which
     * runs refreshCapture once more.
     */
    private fun registerLifecycleObserver() {
        getMainHandler().post { processLifecycle.addObserver(this@CameraVideoProvider) }
    }

    private fun unregisterLifecycleObserver() {
        getMainHandler().post { processLifecycle.removeObserver(this@CameraVideoProvider) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppDestroyed() {
        unregisterLifecycleObserver()
        stopCapture()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        stopCapture()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        refreshCapture()
    }

    /**
     * Results for other request codes are ignored. A grant takes the same path as an already-held
     * permission, and a refusal ends the stream with PERMISSIONS_DENIED.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (this.permissions.requestCode != requestCode) return
        val granted = this.permissions.isPermissionGranted(
            Manifest.permission.CAMERA,
            permissions,
            grantResults
        )
        if (granted) {
            refreshCapture()
            registerLifecycleObserver()
        } else {
            streamSubject.onError(
                MedraException(
                    "Participant declined camera permission request",
                    MedraErrorCause.PERMISSIONS_DENIED
                )
            )
        }
    }
}
