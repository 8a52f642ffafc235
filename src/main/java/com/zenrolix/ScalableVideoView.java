/*
 * Renders WebRTC video frames into a SurfaceView through its own SurfaceEglRenderer and sizes the
 * view from the frame size and a VideoView.ScalingType. Resolution changes from the renderer are
 * forwarded to the registered RendererEvents. They are then stored on the main thread as a
 * rotation-adjusted frame size, and a new layout is requested. onMeasure picks the view size from
 * that frame size, and onLayout passes the matching aspect ratio to the renderer. init checks that
 * it runs on the main thread and wires the renderer to this view's surface, while the base class's
 * scaler and scaling-type setters are replaced by versions that throw.
 */
package com.zenrolix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.zenrolix.androidsdk.comms.VideoView;
import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.EglRenderer;
import com.zenrolix.webrtc.GlRectDrawer;
import com.zenrolix.webrtc.RendererCommon;
import com.zenrolix.webrtc.SurfaceEglRenderer;
import com.zenrolix.webrtc.SurfaceViewRenderer;
import com.zenrolix.webrtc.ThreadUtils;
import com.zenrolix.webrtc.VideoFrame;

/**
 * Video renderer view with scaling support
 */
public class ScalableVideoView extends SurfaceViewRenderer {
    private static final String TAG = "Glia:" + ScalableVideoView.class.getSimpleName();

    private RendererCommon.RendererEvents rendererEvents;
    /**
     * Defaults to ASPECT_FILL and changes through setScalingType(VideoView.ScalingType), which
     * requests a new layout.
     */
    private VideoView.ScalingType scalingType = VideoView.ScalingType.ASPECT_FILL;
    /**
     * The measured size minus padding, in pixels.
     */
    private final Point viewSize = new Point();
    /**
     * The rotation-adjusted frame size. It stays zero until the first resolution change, and
     * onMeasure skips fitting until then.
     */
    private final Point frameSize = new Point();
    /**
     * The output of computeLayoutSize, read right after the call in onMeasure.
     */
    private final Point targetSize = new Point();
    /**
     * Named after the view's resource entry name, or the empty string when there is none. The
     * constructor registers it as the surface holder callback.
     */
    private final SurfaceEglRenderer eglRenderer = new SurfaceEglRenderer(getResourceName());

    public ScalableVideoView(Context context) {
        super(context);
        getHolder().addCallback(eglRenderer);
    }

    /**
     * Falls back to the empty string when the id has no resource entry, so a missing name cannot
     * stop renderer creation.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * Fits the frame's aspect ratio into the view. Equal ratios use the whole view. Under
     * ASPECT_FIT, a 1080x1920 view (0.5625) with a 16:9 frame (1.7778) is narrower than the frame,
     * so the width stays 1080 and the height becomes (int)(1080 / 1.7778) = 607. A wider view
     * instead scales the width from the height. ASPECT_FILL and every other type, FILL included,
     * take the full view size.
     */
    private void computeLayoutSize(Point viewSize, float frameAspectRatio, VideoView.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();

        final int maxWidth = viewSize.x;
        final int maxHeight = viewSize.y;
        // maxHeight is non-zero here because onMeasure returns early when any size is zero.
        final float viewAspectRatio = (float) maxWidth / (float) maxHeight;

        if (viewAspectRatio == frameAspectRatio) {
            targetSize.x = maxWidth;
            targetSize.y = maxHeight;
            return;
        }

        switch (scalingType) {
            case ASPECT_FIT:
                if (viewAspectRatio < frameAspectRatio) {
                    targetSize.x = viewSize.x;
                    targetSize.y = (int) (viewSize.x / frameAspectRatio);
                } else {
                    targetSize.x = (int) (viewSize.y * frameAspectRatio);
                    targetSize.y = viewSize.y;
                }
                break;
            case ASPECT_FILL:
            default:
                targetSize.x = viewSize.x;
                targetSize.y = viewSize.y;
        }
    }

    /**
     * Runs r right away on the main thread and otherwise posts it to the view, so frame-size
     * updates made from other threads are applied on the main thread.
     */
    private void postOrRun(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
            return;
        }
        post(r);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        viewSize.x = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        viewSize.y = MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        // With no known frame size or no space there is nothing to fit, so the aspect computation
        // is skipped. This also keeps it from dividing by zero.
        if (frameSize.x == 0 || frameSize.y == 0 || viewSize.x == 0 || viewSize.y == 0) {
            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(viewSize.x, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(viewSize.y, MeasureSpec.AT_MOST)
            );
            return;
        }

        computeLayoutSize(viewSize, (float) frameSize.x / frameSize.y, scalingType);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(targetSize.x, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(targetSize.y, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Gives the renderer the ratio to draw at. ASPECT_FIT and FILL use the frame's own ratio,
        // and ASPECT_FILL uses the view's ratio.
        switch (scalingType) {
            case ASPECT_FIT:
            case FILL:
                eglRenderer.setLayoutAspectRatio((float) frameSize.x / frameSize.y);
                break;
            case ASPECT_FILL:
            default:
                eglRenderer.setLayoutAspectRatio((float) viewSize.x / viewSize.y);
        }
    }

    /**
     * For rotation 0 or 180, frameSize.x comes from newHeight; otherwise the two are taken
     * swapped. Because the caller passes (videoHeight, videoWidth), a 640x480 frame gives 640x480
     * at rotation 0 and 480x640 at rotation 90. requestLayout then reruns onMeasure with the new
     * size.
     */
    private void setFrameSizeFromRotation(int frameRotation, int newWidth, int newHeight) {
        frameSize.x = (frameRotation == 0 || frameRotation == 180) ? newHeight : newWidth;
        frameSize.y = (frameRotation == 0 || frameRotation == 180) ? newWidth : newHeight;
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Lets the surface size follow the view's layout, so it tracks the measured target size.
        holder.setSizeFromLayout();
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Frames, like the renderer calls below, are all forwarded to this class's eglRenderer.
        eglRenderer.onFrame(videoFrame);
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        // Width and height are passed in swapped order, and setFrameSizeFromRotation relies on
        // that, as its worked example shows.
        postOrRun(() -> setFrameSizeFromRotation(rotation, videoHeight, videoWidth));
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        // The events are kept here instead of being handed to eglRenderer. The renderer gets this
        // view as its events, so resolution changes come to onFrameResolutionChanged first and are
        // forwarded from there.
        this.rendererEvents = rendererEvents;

        eglRenderer.init(sharedContext, this, configAttributes, drawer);
    }

    @Override
    public void setMirror(boolean mirror) {
        eglRenderer.setMirror(mirror);
    }

    @Override
    @Deprecated
    public void setEnableHardwareScaler(boolean enabled) {
        // Each of these three base-class setters logs a warning and throws, so scaling is set only
        // through setScalingType(VideoView.ScalingType).
        SdkLogger.warn(TAG, "setEnableHardwareScaler(boolean enabled)");
        throw new IllegalStateException("This method is not supported in this implementation");
    }

    @Override
    @Deprecated
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        SdkLogger.warn(TAG, "setScalingType(RendererCommon.ScalingType)");
        throw new IllegalStateException("This method is not supported in this implementation");
    }

    @Override
    @Deprecated
    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMismatchOrientation) {
        SdkLogger.warn(TAG, "setScalingType(RendererCommon.ScalingType, RendererCommon.ScalingType)");
        throw new IllegalStateException("This method is not supported in this implementation");
    }

    public void setScalingType(VideoView.ScalingType scalingType) {
        this.scalingType = scalingType;
        // The new type takes effect on the next measure and layout, which requestLayout schedules.
        requestLayout();
    }

    @Override
    public void setFpsReduction(float fps) {
        eglRenderer.setFpsReduction(fps);
    }

    @Override
    public void disableFpsReduction() {
        eglRenderer.disableFpsReduction();
    }

    @Override
    public void pauseVideo() {
        eglRenderer.pauseVideo();
    }

    @Override
    public void addFrameListener(EglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawerParam) {
        eglRenderer.addFrameListener(listener, scale, drawerParam);
    }

    @Override
    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        eglRenderer.addFrameListener(listener, scale);
    }

    @Override
    public void clearImage() {
        eglRenderer.clearImage();
    }

    @Override
    public void removeFrameListener(EglRenderer.FrameListener listener) {
        eglRenderer.removeFrameListener(listener);
    }

    @Override
    public void release() {
        eglRenderer.release();
    }
}
