/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * No real media: no frames reach the sinks.
 */
package com.zenrolix.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id);
    }

    /**
     * Stores nothing; WebRTC's registers the sink natively.
     */
    public void addSink(VideoSink sink) {
    }

    public void removeSink(VideoSink sink) {
    }
}
