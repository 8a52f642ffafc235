package com.zenrolix;

public class ChatMessage2 {
    public enum MessageStatus {
        @P3.c_2("sent") SENT,
        @P3.c_2("delivered") DELIVERED,
        /**
         * Marked as this enum's fallback constant.
         */
        @Fallback UNKNOWN
    }

    public enum ParticipantType {
        @P3.c_2("visitor") VISITOR,
        @P3.c_2("operator") OPERATOR,
        @P3.c_2("monitor") MONITOR,
        @P3.c_2("system") SYSTEM,
        @P3.c_2("omniguide") OMNIGUIDE,
        /**
         * Marked as fallback. The trailing comma is legal Java.
         */
        @Fallback UNKNOWN,
    }

    @P3.c_2("timestamp") private String timestamp;
    @P3.c_2("id") private String id;
    @P3.c_2("engagement_id") private String engagementId;
    @P3.c_2("sub_engagement_id") private String subEngagementId;
    @P3.c_2("content") private String content;
    @P3.c_2("status") private MessageStatus status;
    @P3.c_2("sender") private MessageSender sender;
    @P3.c_2("target") private ParticipantType target;
    @P3.c_2("attachment") private MessageAttachmentImpl attachment;

    /**
     * The sender only carries its participant type.
     */
    static class MessageSender {
        @P3.c_2("type") private ParticipantType type;
    }
}
