/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * No real media: frames handed to its observer go nowhere.
 */
package com.zenrolix.webrtc;

/** What a {@link VideoCapturer} feeds and a {@link VideoTrack} is made from. */
public class VideoSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
        }
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    /**
     * Frees nothing here; WebRTC's dispose releases the native source.
     */
    public void dispose() {
    }
}
