/*
 * Holds one action string that Gson writes out under the key "action".
 */
package com.zenrolix.medra;

import com.google.gson.annotations.SerializedName;

public class ActionPayload {
    @SerializedName("action")
    String action;

    public ActionPayload(String action) {
        this.action = action;
    }
}
