package com.zenrolix;

public class MediaRequest {

    @Serialization.SerializedName("action")
    public final String action;

    /**
     * Always BROWSER; only the action varies per request.
     */
    @Serialization.SerializedName("audio_type")
    public final MedraConnector.AudioType audioType = MedraConnector.AudioType.BROWSER;

    public MediaRequest(String action) {
        this.action = action;
    }
}
