/*
 * An immutable holder for one parsed push notification. The constructor stores all nine values as
 * given, including nulls. Only the parsed type and the raw event type are exposed, and
 * buildPushMessage in PushNotificationsManager reads both to choose a push type.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.fcm.PushNotificationType;
import com.google.firebase.messaging.RemoteMessage;

/**
 * A push message as parsed from an FCM message or a launch bundle. The type is null when the
 * event type is missing or has no enum value; the raw event type is kept beside it.
 */
public class PushNotificationPayload {
    private final RemoteMessage remoteMessage;
    private final PushNotificationType type;
    private final String eventType;
    private final String messageId;
    private final String dispatchedAt;
    /**
     * Boxed, so a missing value stays null and is not read as false.
     */
    private final Boolean undelivered;
    private final PushChatMessage message;
    private final EngagementInfo engagement;
    private final EngagementFailure request;

    public PushNotificationPayload(RemoteMessage remoteMessage,
                                   PushNotificationType type,
                                   String eventType,
                                   String messageId,
                                   String dispatchedAt,
                                   Boolean undelivered,
                                   PushChatMessage message,
                                   EngagementInfo engagement,
                                   EngagementFailure request) {
        this.remoteMessage = remoteMessage;
        this.type = type;
        this.eventType = eventType;
        this.messageId = messageId;
        this.dispatchedAt = dispatchedAt;
        this.undelivered = undelivered;
        this.message = message;
        this.engagement = engagement;
        this.request = request;
    }

    public PushNotificationType getType() {
        return type;
    }

    /**
     * PushNotificationsManager compares this value with "queued_message.created" only when getType
     * is not MESSAGE.
     */
    public String getEventType() {
        return eventType;
    }
}
