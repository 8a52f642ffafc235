/*
 * Immutable request body for starting an engagement: source and visitor_capabilities are the same
 * on every instance, the other fields come from the constructor, and Gson writes each one under
 * its @SerializedName key.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EngagementRequestPayload {
  /**
   * This is an initialized instance field, not a static one, so Gson still writes it and every
   * payload carries the same source value.
   */
  @SerializedName("source") public final String source = "sdk";
  @SerializedName("visitor_capabilities") public final VisitorCapabilities visitorCapabilities = VisitorCapabilities.DEFAULT;
  @SerializedName("site_id") public final String siteId;
  @SerializedName("media") public final Engagement.MediaType media;
  @SerializedName("operator_id") public final String operatorId;
  @SerializedName("media_options") public final MediaDirectionPayload mediaOptions;
  /**
   * The list is stored as given, so later changes to the caller's list show up when the payload is
   * serialized.
   */
  @SerializedName("webhooks") public final List<WebhookSubscription> webhooks;
  @SerializedName("visitor_context_asset_id") public final String visitorContextAssetId;
  @SerializedName("visitor_metadata") public final DeviceInfo visitorMetadata;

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
