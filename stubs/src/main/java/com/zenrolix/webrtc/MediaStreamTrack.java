/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 */
package com.zenrolix.webrtc;

/** An audio or video track of a {@link MediaStream}. */
public class MediaStreamTrack {
    final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean enabled() {
        return enabled;
    }

    /**
     * Always true here; the library returns the native call's result.
     */
    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
