/*
 * Gson model of an engagement's audio and video streams. Each MediaStreamInfo holds a direction,
 * an audio type and a conference id, and it works out whether its stream is enabled or two-way
 * from the direction alone. Both classes define value equality with a matching hashCode, so states
 * can be compared or used as map keys.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.MediaDirection;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Audio and video stream state. Equality is by value, so identical consecutive states compare
 * equal.
 */
public class EngagementMediaState {

    @SerializedName("audio")
    private MediaStreamInfo audio;

    @SerializedName("video")
    private MediaStreamInfo video;

    public MediaStreamInfo getAudio() {
        return audio;
    }

    public MediaStreamInfo getVideo() {
        return video;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain EngagementMediaState.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        EngagementMediaState that = (EngagementMediaState) obj;
        // Objects.equals allows either stream to be null, so two states whose streams are both
        // null are equal.
        return Objects.equals(audio, that.audio) && Objects.equals(video, that.video);
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same fields as equals, so equal states always have equal hashes.
        return Objects.hash(audio, video);
    }

    public static class MediaStreamInfo {
        @SerializedName("direction")
        private MediaDirection direction;

        @SerializedName("type")
        private MedraConnector.AudioType type;

        @SerializedName("conference_id")
        private String conferenceId;

        /**
         * Package-private like isEnabled and isTwoWay, so only code in com.zenrolix can read it.
         */
        String getConferenceId() {
            return conferenceId;
        }

        /**
         * A null direction counts as enabled, because only NONE disables.
         */
        boolean isEnabled() {
            return direction != MediaDirection.NONE;
        }

        /**
         * A null direction is not two-way.
         */
        boolean isTwoWay() {
            return direction == MediaDirection.TWO_WAY;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            MediaStreamInfo that = (MediaStreamInfo) obj;
            // Enum fields are compared by identity; the conference id is compared with a null-safe
            // equals.
            return direction == that.direction && type == that.type &&
                    Objects.equals(conferenceId, that.conferenceId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(direction, type, conferenceId);
        }
    }
}
