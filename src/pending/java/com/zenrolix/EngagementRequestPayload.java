package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;

import java.util.List;

public class EngagementRequestPayload {
  /**
   * Every payload carries the same source and capabilities. Being final fields, they are still
   * serialized.
   */
  @P3.c_2("source") public final String source = "sdk";
  @P3.c_2("visitor_capabilities") public final VisitorCapabilities visitorCapabilities = VisitorCapabilities.DEFAULT;
  @P3.c_2("site_id") public final String siteId;
  @P3.c_2("media") public final Engagement.MediaType media;
  @P3.c_2("operator_id") public final String operatorId;
  @P3.c_2("media_options") public final MediaDirectionPayload mediaOptions;
  @P3.c_2("webhooks") public final List<WebhookSubscription> webhooks;
  @P3.c_2("visitor_context_asset_id") public final String visitorContextAssetId;
  @P3.c_2("visitor_metadata") public final DeviceInfo visitorMetadata;

  /**
   * Nothing is validated. Nulls are stored as given, and the webhooks list reference is kept
   * rather than copied.
   */
  public EngagementRequestPayload(
      String siteId,
      Engagement.MediaType media,
      String operatorId,
      MediaDirectionPayload mediaOptions,
      List<WebhookSubscription> webhooks,
      String visitorContextAssetId,
      DeviceInfo visitorMetadata) {
    this.siteId = siteId;
    this.media = media;
    this.operatorId = operatorId;
    this.mediaOptions = mediaOptions;
    this.webhooks = webhooks;
    this.visitorContextAssetId = visitorContextAssetId;
    this.visitorMetadata = visitorMetadata;
  }
}
