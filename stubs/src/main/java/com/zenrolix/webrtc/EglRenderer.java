/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * A renderer: no OpenGL, it draws nothing and its frame listeners hear nothing.
 */
package com.zenrolix.webrtc;

/** Renders the frames it is given. */
public class EglRenderer implements VideoSink {
    EglRenderer() {
    }

    public void release() {
    }

    public void setMirror(boolean mirror) {
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
    }

    public void setFpsReduction(float fps) {
    }

    public void disableFpsReduction() {
    }

    public void pauseVideo() {
    }

    public void addFrameListener(FrameListener listener, float scale) {
    }

    public void addFrameListener(FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
    }

    public void removeFrameListener(FrameListener listener) {
    }

    public void clearImage() {
    }

    /**
     * Drops every frame; the library's renderer draws it and feeds frame listeners, which never
     * hear anything here.
     */
    @Override
    public void onFrame(VideoFrame frame) {
    }

    /** Takes copies of rendered frames; named by the listener methods only. */
    public interface FrameListener {
    }
}
