/*
 * Gson request body for accepting an engagement request. It carries the action "accept", the media
 * "text" (TEXT.name() lowercased), the default visitor capabilities and an optional visitor
 * context asset ID.
 */
package com.zenrolix.androidsdk.internal.engagement;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.VisitorCapabilities;
import com.google.gson.annotations.SerializedName;

public class AcceptEngagementBody {
    @SerializedName("action")
    String action = "accept";

    @SerializedName("media")
    String media = Engagement.MediaType.TEXT.name().toLowerCase();

    @SerializedName("visitor_capabilities")
    public final VisitorCapabilities visitorCapabilities;

    @SerializedName("visitor_context_asset_id")
    public String visitorContextAssetId;

    /**
     * acceptEngagement passes null here instead of an empty string, and only after checking that
     * any other value is a UUID.
     */
    public AcceptEngagementBody(String visitorContextAssetId) {
        visitorCapabilities = VisitorCapabilities.DEFAULT;
        this.visitorContextAssetId = visitorContextAssetId;
    }
}
