/*
 * Gson-serialized request carrying an action string, with audio_type set to BROWSER at
 * construction.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class MediaRequest {

    @SerializedName("action")
    public final String action;

    @SerializedName("audio_type")
    public final MedraConnector.AudioType audioType = MedraConnector.AudioType.BROWSER;

    public MediaRequest(String action) {
        this.action = action;
    }
}
