/*
 * Captures the app's own windows as a video source: each timer tick draws recent window views onto
 * a Surface made from the helper's SurfaceTexture, and the helper's listener forwards each
 * delivered frame to the observer. initialize must run first to supply the helper, observer and
 * surface; startCapture then starts listening and a timer whose period follows the fps stream.
 * pause, resume and stopCapture only flip a flag that ticks check, while dispose ends the timer
 * and releases the surface.
 */
package com.zenrolix

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.Surface
import android.view.View
import android.view.inspector.WindowInspector
import com.zenrolix.webrtc.CapturerObserver
import com.zenrolix.webrtc.SurfaceTextureHelper
import com.zenrolix.webrtc.VideoCapturer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

/**
 * Captures a snapshot of the app windows and pushes it as a VideoFrame to its observer.
 */
class WindowFrameCapturer(
    private val logger: TaggedLogger,
    fpsObservable: Observable<Int>,
    private val resources: Resources
) : VideoCapturer {
    /**
     * Turns each fps value into a tick period in whole milliseconds, e.g. 15 fps gives 1000 / 15 =
     * 66 ms.
     */
    private val frameIntervals = fpsObservable.map { 1000L / it }

    private val viewDrawer = SurfaceViewCapturer()
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var observer: CapturerObserver? = null
    private var surface: Surface? = null
    private var width: Int = 0
    private var height: Int = 0
    private var disposable: Disposable = Disposable.empty()
    private var paused = false
    private var orientation = 0

    // Tracks consecutive capture errors
    private var retriesLeft = 3

    fun pause() = synchronized(this) {
        paused = true
    }

    fun resume() = synchronized(this) {
        paused = false
    }

    private fun checkNotDisposed() {
        check(!disposable.isDisposed) { "Capturer is disposed." }
    }

    private fun clearCanvas(canvas: Canvas) {
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC)
    }

    private fun logCompleted() {
        logger.debug("Acme:Medra:WindowVideo", "WindowFrameCapturer observable completed")
    }

    /**
     * Captures a screenshot of the window and pushes it to Webrtc observer.
     */
    private fun captureWindows(): Unit =
        synchronized(this) {
            // After dispose the surface has been released, so no drawing may start.
            if (disposable.isDisposed) return

            try {
                val textureHelper = checkNotNull(surfaceTextureHelper)
                val surface = checkNotNull(surface)

                val windows = getWindowViews()
                // Only the last three window views are drawn, or all if fewer: 5 views give start
                // index 2, so views 2 to 4.
                val mainWindowIndex = (windows.size - 3).coerceAtLeast(0)
                val canvas = surface.lockHardwareCanvas()

                canvas?.run {
                    this@WindowFrameCapturer.clearCanvas(this)

                    // If the device rotated since startCapture, the canvas is turned 90 degrees
                    // and shifted by the frame width to keep the drawing inside the frame.
                    if (orientation != 0 && orientation != resources.configuration.orientation) {
                        rotate(90f)
                        translate(0f, -this@WindowFrameCapturer.width.toFloat())
                    }

                    // Errors reported here are only logged and do not consume a retry.
                    val onError: (Throwable) -> Unit = { error ->
                        logger.error("Acme:Medra:WindowVideo", "Failed to read SurfaceView content: ${error.message}")
                    }
                    windows.subList(mainWindowIndex, windows.size).forEach {
                        viewDrawer.captureView(
                            canvas = this,
                            view = it,
                            handler = textureHelper.handler,
                            onErrorCallback = onError,
                        )
                    }

                    surface.unlockCanvasAndPost(this)
                    // A successful frame restores the full budget, so only consecutive failures
                    // can pause capture.
                    retriesLeft = 3
                }
            } catch (error: Throwable) {
                val message = "Failed to capture window snapshot, retries left: $retriesLeft"
                logger.error("Acme:Medra:WindowVideo", message, error)

                // From 3, four failures in a row log 3, 2, 1 and 0 left and the fourth pauses; the
                // count stays 0 until a frame succeeds, so after resume one more failure pauses
                // again.
                if (retriesLeft < 1) {
                    logger.warn("Acme:Medra:WindowVideo", "Pausing WindowFrameCapturer due too many errors")
                    pause()
                } else {
                    retriesLeft--
                }
            }
        }

    /**
     * Ticks run on the Android main thread unless another scheduler is passed.
     */
    private fun startPushing(
        scheduler: Scheduler = AndroidSchedulers.mainThread(),
    ) {
        // switchMap restarts the timer on each new fps value. Paused ticks are dropped, and only
        // completion or an error reaches subscribe.
        // The timer of an earlier start is ended first, so a restart does not tick twice.
        disposable.dispose()
        disposable = frameIntervals
            .switchMap { Observable.interval(it, TimeUnit.MILLISECONDS, scheduler) }
            .filter { !paused }
            .doOnNext { captureWindows() }
            .ignoreElements()
            .subscribe(::logCompleted) { error ->
                logger.error("Acme:Medra:WindowVideo", "Error in  WindowFrameCapturer observable", error)
            }
    }

    @SuppressLint("NewApi")
    private fun getWindowViews(): List<View> =
        when {
            // From API 29 a public API lists the window views; older versions read the window
            // manager's private list by reflection.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> WindowInspector.getGlobalWindowViews()
            else -> {
                try {
                    getWindowViewsReflectively()
                } catch (e: Exception) {
                    // Any reflection failure then counts in captureWindows as one failed frame.
                    throw IllegalStateException("Failed to get in app layout screenshot", e)
                }
            }
        }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    private fun getWindowViewsReflectively(): List<View> {
        val wmgClass = Class.forName("android.view.WindowManagerGlobal")
        val wmgInstance = wmgClass.getMethod("getInstance").invoke(null)
        val viewsList = wmgClass.getDeclaredField("mViews").apply { isAccessible = true }.get(wmgInstance)
        // Both a list and an array are accepted; any other value yields no views, so the frame is
        // only cleared to black.
        return when (viewsList) {
            is List<*> -> viewsList as List<View>
            is Array<*> -> (viewsList as Array<View>).toList()
            else -> ArrayList()
        }
    }

    /**
     * The frame rate argument is ignored because tick timing comes from the fps stream.
     */
    override fun changeCaptureFormat(width: Int, height: Int, ignoredFrameRate: Int) = synchronized(this) {
        if (this.width != width || this.height != height) {
            surfaceTextureHelper?.setTextureSize(width, height)
            this.width = width
            this.height = height
        }
    }

    /**
     * Runs once: it notifies the observer of the stop, releases the surface and ends the timer,
     * after which startCapture fails its check.
     */
    override fun dispose(): Unit = synchronized(this) {
        if (!disposable.isDisposed) {
            stopCapture()
            surface?.release()
            disposable.dispose()
        }
    }

    override fun initialize(
        surfaceTextureHelper: SurfaceTextureHelper,
        context: Context,
        observer: CapturerObserver,
    ): Unit = synchronized(this) {
        this.surfaceTextureHelper = surfaceTextureHelper
        this.observer = observer
        this.surface = Surface(surfaceTextureHelper.surfaceTexture)
    }

    override fun isScreencast(): Boolean = false

    /**
     * The helper starts listening before the timer so the first posted frame is forwarded; paused
     * is cleared last, undoing an earlier pause or stop.
     */
    override fun startCapture(width: Int, height: Int, ignoredFrameRate: Int) = synchronized(this) {
        checkNotDisposed()

        check(surfaceTextureHelper != null) { "BitmapFrameCapturer must be initialized before calling startCapture." }

        orientation = resources.configuration.orientation

        observer?.onCapturerStarted(true)
        surfaceTextureHelper?.startListening { observer?.onFrameCaptured(it) }
        changeCaptureFormat(width, height, ignoredFrameRate)

        startPushing()
        paused = false
    }

    /**
     * The timer keeps ticking; the flag only makes ticks skip drawing, so a later startCapture can
     * continue on the same surface.
     */
    override fun stopCapture(): Unit = synchronized(this) {
        surfaceTextureHelper?.stopListening()
        observer?.onCapturerStopped()
        paused = true
    }
}
