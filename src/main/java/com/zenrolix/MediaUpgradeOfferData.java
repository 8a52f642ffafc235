/*
 * Holds a media upgrade offer as Gson reads it: the request id, audio and video directions, target
 * participant and engagement id.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.comms.MediaDirection;
import com.google.gson.annotations.SerializedName;

public class MediaUpgradeOfferData {
    @SerializedName("id")
    private String requestId;

    @SerializedName("audio")
    private MediaDirection audio;

    @SerializedName("video")
    private MediaDirection video;

    @SerializedName("target")
    private Chat.Participant target;

    @SerializedName("engagement_id")
    private String engagementId;

    /**
     * A missing audio direction reads as MediaDirection.NONE, so this getter never returns null.
     * getVideo does the same for video.
     */
    public MediaDirection getAudio() {
        return audio == null ? MediaDirection.NONE : audio;
    }

    public String getEngagementId() {
        return engagementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Chat.Participant getTarget() {
        return target;
    }

    public MediaDirection getVideo() {
        return video == null ? MediaDirection.NONE : video;
    }
}
