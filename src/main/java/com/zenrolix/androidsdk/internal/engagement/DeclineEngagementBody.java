/*
 * Gson request body carrying only the action "decline", sent by declineEngagement.
 */
package com.zenrolix.androidsdk.internal.engagement;

import com.google.gson.annotations.SerializedName;

public class DeclineEngagementBody {
    @SerializedName("action")
    String action = "decline";
}
