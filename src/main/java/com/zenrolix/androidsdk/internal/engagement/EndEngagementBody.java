/*
 * Gson request body carrying only the action "end", sent by endEngagement.
 */
package com.zenrolix.androidsdk.internal.engagement;

import com.google.gson.annotations.SerializedName;

public class EndEngagementBody {
    @SerializedName("action")
    String action = "end";
}
