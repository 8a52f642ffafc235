/*
 * Renders a view hierarchy into a canvas at screen coordinates, then overlays each SurfaceView's
 * content, copied with PixelCopy. captureView draws the views first, then collects the
 * SurfaceViews into a reused list and blocks on a Phaser until every copy callback has either
 * drawn its bitmap or reported an error. The callbacks run on the given handler, so its thread
 * must differ from the calling thread, which waits for them. The location buffer is locked because
 * the callbacks and the drawing code both use it.
 */
package com.zenrolix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import java.util.concurrent.Phaser

internal class SurfaceViewCapturer {

    /**
     * Reused buffer for getLocationOnScreen results, written under its own lock.
     */
    private val locationBuffer = IntArray(2)
    /**
     * Starts with one party, the capturing thread. Each requested copy registers one more party
     * and deregisters in its callback.
     */
    private val copyPhaser = Phaser(1)
    /**
     * findSurfaceViews clears and refills this list, so the list it returns is overwritten by the
     * next capture.
     */
    private val surfaceViews: ArrayList<SurfaceView> = ArrayList()

    /**
     * Captures a view into the provided `canvas`.
     *
     * @param canvas The `Canvas` used for capturing the view.
     * @param view The view to be captured.
     * @param handler A handler used for capturing SurfaceViews if the view has any.
     * @param onErrorCallback A callback invoked if there's an error.
     */
    fun captureView(canvas: Canvas, view: View, handler: Handler, onErrorCallback: (Throwable) -> Unit) {
        drawViewToCanvas(canvas, view)
        copySurfaceViews(
            canvas, findSurfaceViews(view), handler, onErrorCallback
        )
    }

    private fun drawViewToCanvas(canvas: Canvas, view: View) {
        // A view that is not laid out is skipped, leaving the canvas unchanged. Otherwise the
        // canvas is shifted by the view's screen position and shifted back afterwards; a view at
        // (0, 80) is drawn 80 pixels down.
        if (!ViewCompat.isLaidOut(view)) {
            return
        }
        synchronized(locationBuffer) {
            view.getLocationOnScreen(locationBuffer)
            canvas.translate(locationBuffer[0].toFloat(), locationBuffer[1].toFloat())
            view.draw(canvas)
            canvas.translate(-locationBuffer[0].toFloat(), -locationBuffer[1].toFloat())
        }
    }

    private fun copySurfaceViews(
        canvas: Canvas, surfaceViews: List<SurfaceView>, handler: Handler,
        onErrorCallback: (Throwable) -> Unit
    ) {
        // The final arriveAndAwaitAdvance returns only after every registered copy has called
        // arriveAndDeregister.
        if (surfaceViews.isEmpty()) {
            return
        }
        for (surfaceView in surfaceViews) {
            // Zero-size views and invalid surfaces are skipped, because createBitmap rejects zero
            // dimensions.
            if (surfaceView.width > 0 && surfaceView.height > 0
                && surfaceView.holder.surface.isValid
            ) {
                // The copy registers before the request, so the phase cannot advance before its
                // callback arrives.
                copyPhaser.register()
                requestPixelCopy(
                    surfaceView, handler
                ) { copyResult, bitmapCopy ->
                    if (copyResult == PixelCopy.SUCCESS && bitmapCopy != null) {
                        drawBitmapAtView(canvas, bitmapCopy, surfaceView)
                    } else if (copyResult != PixelCopy.ERROR_SOURCE_NO_DATA
                    ) {
                        // ERROR_SOURCE_NO_DATA is skipped silently, while any other failure code
                        // is reported; in both cases nothing is drawn.
                        onErrorCallback(RuntimeException("Failed to read SurfaceView content. Error code: $copyResult"))
                    }
                    // Runs in every branch; without it the capturing thread would wait forever.
                    copyPhaser.arriveAndDeregister()
                }
            }
        }
        // Wait for all pixel copies to finish
        copyPhaser.arriveAndAwaitAdvance()
    }

    private fun drawBitmapAtView(canvas: Canvas, bitmap: Bitmap, atViewLocation: View) {
        synchronized(locationBuffer) {
            atViewLocation.getLocationOnScreen(locationBuffer)
            canvas.drawBitmap(
                bitmap,
                locationBuffer[0].toFloat(),
                locationBuffer[1].toFloat(),
                null
            )
            // The bitmap is recycled right after drawing, and each copy creates its own fresh
            // bitmap.
            bitmap.recycle()
        }
    }

    private fun requestPixelCopy(
        surfaceView: SurfaceView, handler: Handler,
        cloneResult: (copyResult: Int, bitmapCopy: Bitmap?) -> Unit
    ) {
        // The bitmap matches the SurfaceView's size, so it is drawn unscaled at the view's screen
        // position.
        val bitmap =
            Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(
            surfaceView,
            bitmap, { copyResult -> cloneResult.invoke(copyResult, bitmap) }, handler
        )
    }

    private fun findSurfaceViews(rootView: View): List<SurfaceView> {
        surfaceViews.clear()
        collectSurfaceViews(rootView, surfaceViews)
        return surfaceViews
    }

    private fun collectSurfaceViews(view: View, surfaceViewList: ArrayList<SurfaceView>) {
        // The children of a SurfaceView are not searched, while a ViewGroup is walked depth-first
        // in child index order.
        if (view is SurfaceView) {
            surfaceViewList.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectSurfaceViews(view.getChildAt(i), surfaceViewList)
            }
        }
    }
}
