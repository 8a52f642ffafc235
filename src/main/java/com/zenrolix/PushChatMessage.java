/*
 * Gson model of a chat message carried in a push notification. Each enum maps lower-case wire
 * values onto constants and has an UNKNOWN constant marked with @Fallback. The sender is a nested
 * object holding only its participant type, and the attachment is parsed as MessageAttachmentImpl.
 * The class declares no constructor or accessors, so Gson fills the private fields by reflection.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class PushChatMessage {
    public enum MessageStatus {
        @SerializedName("sent") SENT,
        @SerializedName("delivered") DELIVERED,
        /**
         * Marked as this enum's fallback constant.
         */
        @Fallback UNKNOWN
    }

    public enum ParticipantType {
        @SerializedName("visitor") VISITOR,
        @SerializedName("operator") OPERATOR,
        @SerializedName("monitor") MONITOR,
        @SerializedName("system") SYSTEM,
        @SerializedName("omniguide") OMNIGUIDE,
        /**
         * Marked as fallback. The trailing comma is legal Java.
         */
        @Fallback UNKNOWN,
    }

    /**
     * The timestamp is kept as the raw string and is not parsed into a date.
     */
    @SerializedName("timestamp") private String timestamp;
    @SerializedName("id") private String id;
    @SerializedName("engagement_id") private String engagementId;
    @SerializedName("sub_engagement_id") private String subEngagementId;
    @SerializedName("content") private String content;
    @SerializedName("status") private MessageStatus status;
    @SerializedName("sender") private MessageSender sender;
    @SerializedName("target") private ParticipantType target;
    @SerializedName("attachment") private MessageAttachmentImpl attachment;

    /**
     * The sender only carries its participant type.
     */
    static class MessageSender {
        @SerializedName("type") private ParticipantType type;
    }
}
