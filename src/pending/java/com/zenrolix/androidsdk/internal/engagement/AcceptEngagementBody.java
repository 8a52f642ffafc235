package com.zenrolix.androidsdk.internal.engagement;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.VisitorCapabilities;

/**
 * Accept body. Media is always "text", and capabilities are always the default. The asset ID may
 * be null.
 */
public class AcceptEngagementBody {
    @P3.c_2("action")
    String action = "accept";

    @P3.c_2("media")
    String media = Engagement.MediaType.TEXT.name().toLowerCase();

    @P3.c_2("visitor_capabilities")
    public final VisitorCapabilities visitorCapabilities;

    @P3.c_2("visitor_context_asset_id")
    public String visitorContextAssetId;

    public AcceptEngagementBody(String visitorContextAssetId) {
        visitorCapabilities = VisitorCapabilities.DEFAULT;
        this.visitorContextAssetId = visitorContextAssetId;
    }
}
