/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * A camera is a device: no real media, this capturer produces no frames.
 */
package com.zenrolix.webrtc;

/** The capturer of one camera. */
class CameraCapturer extends DeviceCapturer implements CameraVideoCapturer {
    CameraCapturer() {
        super(false);
    }
}
