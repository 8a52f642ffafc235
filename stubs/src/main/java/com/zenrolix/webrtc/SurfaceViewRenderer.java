/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * A renderer: no OpenGL, it draws nothing; the project's ScalableVideoView overrides it.
 */
package com.zenrolix.webrtc;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** A SurfaceView that renders the video frames it is given. */
public class SurfaceViewRenderer extends SurfaceView
        implements SurfaceHolder.Callback, VideoSink, RendererCommon.RendererEvents {
    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * Unlike WebRTC's, which starts an EGL render thread, neither init prepares anything, so
     * release, the frame listeners and the scaling setters have nothing to act on.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
    }

    public void release() {
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
    }

    public void setFpsReduction(float fps) {
    }

    public void disableFpsReduction() {
    }

    public void pauseVideo() {
    }

    public void clearImage() {
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onFirstFrameRendered() {
    }

    /**
     * WebRTC's relays this to init's rendererEvents and requests a layout; here nothing happens.
     */
    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
    }
}
