package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;

import java.util.List;

public class EngagementCreateRequest {
    /**
     * Always "sdk"; it cannot be set through the constructor.
     */
    @P3.c_2("source")
    public final String source = "sdk";

    @P3.c_2("site_id")
    public final String siteId;

    @P3.c_2("media")
    public final Engagement.MediaType media;

    /**
     * Always VisitorCapabilities.DEFAULT. Changes to DEFAULT's file map show up in every request.
     */
    @P3.c_2("visitor_capabilities")
    public final VisitorCapabilities capabilities = VisitorCapabilities.DEFAULT;

    @P3.c_2("queue_ids")
    public final List<String> queueIds;

    @P3.c_2("media_options")
    public final MediaDirectionPayload mediaOptions;

    @P3.c_2("webhooks")
    public final List<WebhookSubscription> webhooks;

    @P3.c_2("visitor_context_asset_id")
    public final String visitorContextAssetId;

    @P3.c_2("visitor_metadata")
    public final DeviceInfo visitorMetadata;

    /**
     * The remaining fields are stored as given, with no checks or copies of the lists.
     */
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
