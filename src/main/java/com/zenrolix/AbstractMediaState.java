/*
 * Wraps an optional voice call and an optional media controller into the audio and video parts of
 * a media state; the constructor decides once which parts exist, and the getters return them
 * unchanged.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.Audio;
import com.zenrolix.androidsdk.comms.MediaState;
import com.zenrolix.androidsdk.comms.Video;
import com.zenrolix.webrtc.VideoTrack;

import java.util.List;

public abstract class AbstractMediaState implements MediaState {
    private Audio audio;
    private Video video;

    AbstractMediaState(VoiceCall audioStream, MediaController videoController) {
        if (audioStream != null) this.audio = new AudioControl(audioStream);
        // Video exists only when the controller, its stream and a non-empty video track list are
        // all present; otherwise getVideo returns null, as getAudio does for a null call.
        if (hasVideoTracks(videoController)) this.video = new VideoImpl(videoController);
    }

    private boolean hasMediaStream(MediaController mediaController) {
        return mediaController != null && mediaController.getStream() != null;
    }

    private boolean hasVideoTracks(MediaController mediaController) {
        final List<VideoTrack> videoTracks =
                hasMediaStream(mediaController) ? mediaController.getStream().videoTracks : null;

        return videoTracks != null && !videoTracks.isEmpty();
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Video getVideo() {
        return video;
    }
}
