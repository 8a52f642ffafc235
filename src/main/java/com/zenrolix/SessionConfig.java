/*
 * Gson model of a session configuration, filled from the JSON keys named in the annotations; only
 * the request id is exposed.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class SessionConfig {

    @SerializedName("id")
    private String requestId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("platform")
    private String platform;

    @SerializedName("timeout")
    private int timeoutSeconds;

    public String getRequestId() {
        return requestId;
    }
}
