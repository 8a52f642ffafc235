/*
 * Gson-mapped chat channel record whose fields are read from the snake_case JSON keys named in
 * each annotation.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class ChatChannelInfo {
    @SerializedName("id")
    private String recordId;

    @SerializedName("operator_id")
    private String operatorId;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("channel_url")
    private String channelUrl;
}
