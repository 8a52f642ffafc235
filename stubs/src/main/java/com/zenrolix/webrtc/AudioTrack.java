/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * No real media: the track carries no sound.
 */
package com.zenrolix.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
