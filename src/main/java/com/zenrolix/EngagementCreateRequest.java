/*
 * Gson body for creating an engagement: the caller supplies site, media type, queues, media
 * options, webhooks, context asset and device metadata, while the source tag and visitor
 * capabilities are fixed for every request.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EngagementCreateRequest {
    @SerializedName("source")
    public final String source = "sdk";

    @SerializedName("site_id")
    public final String siteId;

    @SerializedName("media")
    public final Engagement.MediaType media;

    @SerializedName("visitor_capabilities")
    public final VisitorCapabilities capabilities = VisitorCapabilities.DEFAULT;

    @SerializedName("queue_ids")
    public final List<String> queueIds;

    @SerializedName("media_options")
    public final MediaDirectionPayload mediaOptions;

    @SerializedName("webhooks")
    public final List<WebhookSubscription> webhooks;

    @SerializedName("visitor_context_asset_id")
    public final String visitorContextAssetId;

    @SerializedName("visitor_metadata")
    public final DeviceInfo visitorMetadata;

    public EngagementCreateRequest(String siteId, Engagement.MediaType media, List<String> queueIds,
                            MediaDirectionPayload mediaOptions, List<WebhookSubscription> webhooks,
                            String visitorContextAssetId, DeviceInfo visitorMetadata) {
        this.siteId = siteId;
        this.media = media;
        this.queueIds = queueIds;
        this.mediaOptions = mediaOptions;
        this.webhooks = webhooks;
        this.visitorContextAssetId = visitorContextAssetId;
        this.visitorMetadata = visitorMetadata;
    }
}
