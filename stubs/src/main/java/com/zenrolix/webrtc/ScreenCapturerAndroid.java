/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * The screen is a device: no real media, this capturer produces no frames.
 */
package com.zenrolix.webrtc;

import android.content.Intent;
import android.media.projection.MediaProjection;

/** Captures the screen with the MediaProjection that the given permission result grants. */
public class ScreenCapturerAndroid extends DeviceCapturer {
    /**
     * Ignores both arguments: no MediaProjection is obtained, no callback fires.
     */
    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        super(true);
    }
}
