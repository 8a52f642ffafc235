/*
 * Wraps a scalable renderer view in a frame layout and connects it to a controller's video track.
 * bind initialises the renderer with the controller's EGL context and attaches it as a sink of the
 * first video track. release detaches the sink and frees the renderer. The other overrides pass
 * pause, scaling, mirroring, gravity and overlay settings through to the renderer.
 */
package com.zenrolix;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zenrolix.androidsdk.comms.VideoView;
import com.zenrolix.webrtc.VideoTrack;

/**
 * Concrete {@link com.zenrolix.androidsdk.comms.VideoView} instance to render video media
 */
public class VideoRendererView extends com.zenrolix.androidsdk.comms.VideoView {

    /**
     * The only child view added here; the constructor makes it fill the parent and centres it.
     */
    private final ScalableVideoView renderer;
    /**
     * Set by bind and null until then, which release allows for.
     */
    private MediaController videoHolder;

    public VideoRendererView(Context context) {
        this(context, new ScalableVideoView(context));
    }

    /**
     * Package-private so that a prepared renderer can be passed in.
     */
    VideoRendererView(Context context, ScalableVideoView scalableVideoView) {
        super(context);
        renderer = scalableVideoView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(scalableVideoView, lp);
    }


    /**
     * Associate media stream to be controlled by View
     * @param videoHolder object representing connected video stream
     */
    public void bind(MediaController videoHolder) {
        this.videoHolder = videoHolder;
        // The renderer is initialised even when the stream has no video track, in which case no
        // sink is attached.
        renderer.init(videoHolder.getEglContext(), null);
        VideoTrack videoTrack = findVideoTrack(videoHolder);
        if (videoTrack != null) {
            videoTrack.addSink(renderer);
        }
    }

    /**
     * Only the first video track is used, and an empty track list gives null.
     */
    private VideoTrack findVideoTrack(MediaController videoHolder) {
        if (videoHolder.getStream().videoTracks.isEmpty()) {
            return null;
        }

        return videoHolder.getStream().videoTracks.get(0);
    }

    @Override
    public void pauseRendering() {
        renderer.pauseVideo();
    }

    @Override
    public void release() {
        // Works without a prior bind: the sink is removed only if a track is found, and the
        // renderer is released either way.
        VideoTrack videoTrack = videoHolder != null ? findVideoTrack(videoHolder) : null;

        if (videoTrack != null) {
            videoTrack.removeSink(renderer);
        }
        renderer.release();
    }

    @Override
    public void resumeRendering() {
        // Resuming is done by turning off the renderer's FPS reduction rather than by a
        // counterpart of pauseVideo.
        renderer.disableFpsReduction();
    }

    @Override
    public void setGravity(int gravity) {
        // The cast holds because the constructor added the renderer with FrameLayout parameters;
        // requestLayout applies the new gravity.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) renderer.getLayoutParams();
        layoutParams.gravity = gravity;
        renderer.requestLayout();
    }

    public void setMirror(boolean mirror) {
        renderer.setMirror(mirror);
    }

    @Override
    public void setScalingType(ScalingType scalingType) {
        renderer.setScalingType(scalingType);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        renderer.setZOrderMediaOverlay(isMediaOverlay);
    }
}
