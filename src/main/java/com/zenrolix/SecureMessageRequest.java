/*
 * Holds an outgoing chat message in the shape Gson serializes: text content, site id, target queue
 * ids, an attachment, webhook subscriptions and a fixed source marker.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.MessageAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for sending a chat message; keys are snake_case on the wire.
 */
public class SecureMessageRequest {
    /**
     * Stores the references as given; the queueIds array and the webhooks list are not copied, so
     * changing them before serialization changes the body that is sent.
     */
    public SecureMessageRequest(String content, String siteId, String[] queueIds, MessageAttachment attachment,
                               List<WebhookSubscription> webhooks) {
        this.content = content;
        this.siteId = siteId;
        this.queueIds = queueIds;
        this.attachment = attachment;
        this.webhooks = webhooks;
    }

    @SerializedName("content")
    private final String content;

    @SerializedName("site_id")
    private final String siteId;

    @SerializedName("queue_ids")
    private final String[] queueIds;

    @SerializedName("attachment")
    private final MessageAttachment attachment;

    @SerializedName("webhooks")
    public final List<WebhookSubscription> webhooks;

    /**
     * Always sent as "visitor_integrator"; no constructor argument changes it.
     */
    @SerializedName("source")
    private final String source = "visitor_integrator";
}
