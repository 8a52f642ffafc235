/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * Cameras and the screen are devices: no real media, these capturers produce no frames.
 */
package com.zenrolix.webrtc;

import android.content.Context;

/** The capturer of a camera or of the screen. */
class DeviceCapturer implements VideoCapturer {
    private final boolean screencast;

    DeviceCapturer(boolean screencast) {
        this.screencast = screencast;
    }

    /**
     * Keeps no observer, so onCapturerStarted and frames never arrive, unlike the library's
     * capturers.
     */
    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isScreencast() {
        return screencast;
    }
}
