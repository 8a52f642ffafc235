/*
 * Turns a push message, either a Firebase RemoteMessage or an Android Bundle, into a
 * PushNotificationPayload. Both entry points read the same seven string fields and pass them to
 * buildMessage. buildMessage parses the JSON-valued fields with a Gson instance that uses one
 * custom enum parser for the notification type and the nested enums. Only a non-empty event type
 * lets the other fields be read.
 */
package com.zenrolix;

import android.os.Bundle;

import com.zenrolix.androidsdk.fcm.PushNotificationType;
import com.zenrolix.androidsdk.internal.parsing.EnumCustomParser;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class PushMessageParser {
    private final Gson gson;

    public PushNotificationPayload parseFcmMessage(RemoteMessage remoteMessage) {
        // Every value in the FCM data map is a string; a missing key gives null, which
        // buildMessage treats like an empty value.
        final Map<String, String> map = remoteMessage.getData();
        final String eventType = map.get("event_type");
        final String eventId = map.get("event_id");
        final String dispatchedAt = map.get("dispatched_at");
        final String undeliveredMessages = map.get("undelivered_messages");
        final String chatMessage = map.get("message");
        final String engagementInfo = map.get("engagement");
        final String engagementRequest = map.get("engagement_request");
        return buildMessage(remoteMessage, eventType, eventId, dispatchedAt, undeliveredMessages, chatMessage, engagementInfo, engagementRequest);
    }

    private static boolean isGoogleKey(String key) {
        // A plain substring check, so any key containing "google" anywhere counts.
        return key.contains("google");
    }

    public PushNotificationPayload parseBundle(Bundle bundle) {
        // A bundle with no key containing "google" is not treated as a push message and yields
        // null, as does a null bundle.
        if (bundle == null || bundle.keySet().stream().noneMatch(PushMessageParser::isGoogleKey)) {
            return null;
        }
        final String eventType = bundle.getString("event_type");
        final String eventId = bundle.getString("event_id");
        final String dispatchedAt = bundle.getString("dispatched_at");
        final String undeliveredMessages = bundle.getString("undelivered_messages");
        final String chatMessage = bundle.getString("message");
        final String engagementInfo = bundle.getString("engagement");
        final String engagementRequest = bundle.getString("engagement_request");

        // A bundle has no RemoteMessage, so the payload carries null in its place.
        return buildMessage(null, eventType, eventId, dispatchedAt, undeliveredMessages, chatMessage, engagementInfo, engagementRequest);
    }

    private PushNotificationPayload buildMessage(RemoteMessage remoteMessage, String eventType, String eventId, String dispatchedAt, String undeliveredMessages, String chatMessage, String engagementInfo, String engagementRequest) {
        PushNotificationType type = null;
        String messageId = null;
        String messageDispatchedAt = null;
        Boolean undelivered = null;
        PushChatMessage message = null;
        EngagementInfo engagement = null;
        EngagementFailure request = null;
        // Event id and dispatch time are only kept for messages with an event type
        if (eventType != null && !eventType.isEmpty()) {
            // The event type string is parsed as JSON into the enum, and the raw string is also
            // passed to the payload unparsed.
            type = gson.fromJson(eventType, PushNotificationType.class);
            if (undeliveredMessages != null && !undeliveredMessages.isEmpty()) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; "yes" or "1"
                // give false.
                undelivered = Boolean.parseBoolean(undeliveredMessages);
            }
            if (chatMessage != null && !chatMessage.isEmpty()) {
                // Each JSON field is parsed only when present and non-empty, so a missing or empty
                // field stays null.
                message = gson.fromJson(chatMessage, PushChatMessage.class);
            }
            if (engagementInfo != null && !engagementInfo.isEmpty()) {
                engagement = gson.fromJson(engagementInfo, EngagementInfo.class);
            }
            if (engagementRequest != null && !engagementRequest.isEmpty()) {
                request = gson.fromJson(engagementRequest, EngagementFailure.class);
            }
            messageId = eventId;
            messageDispatchedAt = dispatchedAt;
        }
        // With an absent or empty event type, everything except the raw event type stays null. For
        // example, event_type "" with a message field still yields a null chat message.
        return new PushNotificationPayload(remoteMessage, type, eventType, messageId, messageDispatchedAt, undelivered, message, engagement, request);
    }

    public PushMessageParser() {
        // One parser instance serves every enum type registered here; any other enum uses Gson's
        // default handling.
        EnumCustomParser customParser = new EnumCustomParser();
        gson = new GsonBuilder()
                .registerTypeAdapter(PushNotificationType.class, customParser)
                .registerTypeAdapter(EngagementInfo.EndReason.class, customParser)
                .registerTypeAdapter(PushChatMessage.MessageStatus.class, customParser)
                .registerTypeAdapter(PushChatMessage.ParticipantType.class, customParser)
                .registerTypeAdapter(EngagementFailure.FailReason.class, customParser)
                .create();
    }
}
