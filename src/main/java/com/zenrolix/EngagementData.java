/*
 * Holds an engagement as Gson deserializes it from keys such as "channel_url", "status" and
 * "transferrable_sites". It exposes read access plus one change, which swaps the operator's
 * picture URL. The nested OperatorWithMedia reports its available media from the single
 * "media_type" value. getAvailableMediaTypes expands that value into the list of media types it
 * includes. Platform checks compare the raw platform string. Equality is built on hashCode over
 * most of the fields.
 */
package com.zenrolix;

import android.text.TextUtils;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.engagement.EngagementState;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class EngagementData {

    @SerializedName("id")                                   private String id;
    @SerializedName("channel_url")                          private String channelUrl;
    @SerializedName("site_id")                              private String siteId;
    @SerializedName("status")                               private EngagementState.VisitorStatus status;
    @SerializedName("operator")                             private OperatorWithMedia operator;
    @SerializedName("media")                                private EngagementMediaState media;
    @SerializedName("restarted_from_engagement_id")         private String restartedFromEngagementId;
    @SerializedName("capabilities")                         private TextCapabilities capabilities;
    @SerializedName("platform")                             private String platform;
    @SerializedName("transferrable_sites")                  private List<IdResponse> transferrableSites;

    public static class OperatorWithMedia extends OperatorData {

        public OperatorWithMedia(String id,
                                 String name,
                                 String pictureUrl,
                                 Engagement.MediaType[] availableMedia) {
            super(
                    id,
                    name,
                    pictureUrl,
                    availableMedia
            );
        }

        @SerializedName("media_type") private Engagement.MediaType mediaType;

        @Override
        public Engagement.MediaType[] getAvailableMedia() {
            // The array passed to the constructor is not used here. The list is derived from the
            // deserialized media_type alone, so a null media_type yields an empty array.
            return getAvailableMediaTypes(mediaType);
        }
    }

    /**
     * Expands the highest media type into every type it includes. For example, AUDIO gives [AUDIO,
     * PHONE, TEXT]. Null returns an empty array without logging.
     */
    static Engagement.MediaType[] getAvailableMediaTypes(Engagement.MediaType type) {
        if (type == null) {
            return new Engagement.MediaType[] {};
        }
        switch (type) {
            case VIDEO:
                return new Engagement.MediaType[]{
                    Engagement.MediaType.VIDEO,
                    Engagement.MediaType.AUDIO,
                    Engagement.MediaType.PHONE,
                    Engagement.MediaType.TEXT
                };
            case AUDIO:
                return new Engagement.MediaType[]{
                    Engagement.MediaType.AUDIO,
                    Engagement.MediaType.PHONE,
                    Engagement.MediaType.TEXT
                };
            case TEXT:
                return new Engagement.MediaType[]{
                    Engagement.MediaType.TEXT
                };
            // Any other value, such as PHONE, is logged as unsupported and yields no media.
            default:
                SdkLogger.warn("Glia:Engagement", "Unsupported highest media type: " + type);
                return new Engagement.MediaType[] {};
        }
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getId() {
        return id;
    }

    private static boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    /**
     * Replaces the operator with a new instance, keeping its media type, instead of mutating it,
     * and needs an operator to be present.
     */
    public void setOperatorPictureUrl(String url) {
        OperatorWithMedia updated = new OperatorWithMedia(operator.getId(), operator.getName(), url, operator.getAvailableMedia());
        // Copying mediaType is required because getAvailableMedia on the new instance reads this
        // field. Without it, the replacement operator would report no media.
        updated.mediaType = operator.mediaType;
        this.operator = updated;
    }

    public Optional<EngagementMediaState> getOptionalMedia() {
        return Optional.ofNullable(media);
    }

    public boolean isSiteMatch(String targetSiteId) {
        // siteId must be non-null. A null target simply compares unequal.
        return this.siteId.equals(targetSiteId);
    }

    public TextCapabilities getCapabilities() {
        return capabilities;
    }

    public OperatorData getOperator() {
        return operator;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EngagementData)) return false;

        // Equality reduces to comparing hashCode, so it follows exactly the fields hashed below.
        return obj.hashCode() == hashCode();
    }

    public EngagementState.VisitorStatus getStatus() {
        return this.status;
    }

    public List<IdResponse> getTransferrableSites() {
        return this.transferrableSites;
    }

    public boolean isOmnibrowsePlatform() {
        return "omnibrowse".equals(platform);
    }

    public boolean isOmnicorePlatform() {
        return "omnicore".equals(platform);
    }

    public boolean hasOperatorAvatar() {
        // True only when the operator has a picture URL that is neither null nor empty. operator
        // itself must be present.
        return operator.getPictureUrl().filter(EngagementData::isNotEmpty).isPresent();
    }

    @Override
    public int hashCode() {
        // capabilities is left out, so instances that differ only in capabilities hash, and
        // therefore compare, as equal.
        return Objects.hash(
                id, platform, channelUrl, siteId, status, operator,
                transferrableSites, media, restartedFromEngagementId);
    }

}
