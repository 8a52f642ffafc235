/*
 * Checks push notifications. The test compares the FCM token that Firebase reports with the
 * webhooks the SDK puts in queue tickets and engagement requests. It also feeds pushes to
 * PushMessagingService and checks the FCM_MESSAGE events that Glia's push notifications emit. Each
 * webhook must name one event, an fcm URL built from the token and a localized message, and a
 * bearer authorization header. The service test covers typed, untyped and empty pushes, a push
 * opened from the launcher bundle, and token renewal.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrolix.androidsdk.fcm.GliaPushMessage;
import com.zenrolix.androidsdk.fcm.PushMessagingService;
import com.zenrolix.androidsdk.fcm.PushNotifications;
import com.zenrolix.widgets.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C17: the push service's token reaches the webhooks of the enqueue and engagement request bodies, one per
 * subscribed event; a push handed to the app's messaging service becomes an FCM_MESSAGE event of its type.
 */
public class PushNotificationsTest extends GliaHostTest {

    @Test
    public void theTokenReachesTheWebhooksOfEnqueueAndRequestBodies() {
        initGlia();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        Glia.queueForEngagement(queueId, (String) null, e -> { });
        Glia.requestEngagement(operatorId, (String) null, Engagement.MediaType.TEXT, null, 1, (request, e) -> { });
        // Both bodies are read only after the backend holds exactly one ticket and one engagement
        // request.
        await(() -> backend.tickets().size() == 1 && backend.engagementRequests().size() == 1);

        for (JsonObject body : List.of(backend.tickets().get(0), backend.engagementRequests().get(0))) {
            JsonArray webhooks = body.getAsJsonArray("webhooks");
            Set<String> events = new HashSet<>();
            for (JsonElement element : webhooks) {
                JsonObject webhook = element.getAsJsonObject();
                // Only the first listed event is read, since each webhook carries one.
                String event = webhook.getAsJsonArray("events").get(0).getAsString();
                events.add(event);
                // Maps the webhook's event to its string resource, so each URL can be checked
                // against the localized text for that event.
                String message = RuntimeEnvironment.getApplication().getString(Map.of(
                        "engagement.start", R.string.push_notification_start,
                        "engagement.chat.message", R.string.push_notification_message,
                        "engagement.transfer", R.string.push_notification_transfer).get(event));
                // The message is URI-encoded. For example, a space in the text would appear as %20
                // in the expected URL.
                assertEquals("fcm:?device_token=" + token + "&message=" + Uri.encode(message), webhook.get("url").getAsString());
                // Only the Bearer scheme is checked, not the token value.
                assertTrue(webhook.getAsJsonObject("headers").get("authorization").getAsString().startsWith("Bearer "));
            }
            assertEquals(Set.of("engagement.start", "engagement.chat.message", "engagement.transfer"), events);
        }
    }

    @Test
    public void aPushGivenToTheMessagingServiceBecomesAnEventOfItsType() {
        initGlia();
        GliaPushMessage[] received = {null};
        Glia.getPushNotifications().on(PushNotifications.Events.FCM_MESSAGE, message -> received[0] = message);
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();

        // Assertions follow each call directly, so these events are expected to be emitted
        // synchronously.
        service.onMessageReceived(push("engagement.chat.message"));
        assertEquals(GliaPushMessage.Action.NOTIFICATION_RECEIVED, received[0].getAction());
        assertEquals(GliaPushMessage.PushType.CHAT_MESSAGE, received[0].getType());
        service.onMessageReceived(push("queued_message.created"));
        assertEquals(GliaPushMessage.PushType.QUEUED_MESSAGE, received[0].getType());
        service.onMessageReceived(push("engagement.start"));
        // A push type outside those recognized here, engagement.start included, and an empty push
        // both map to UNIDENTIFIED.
        assertEquals(GliaPushMessage.PushType.UNIDENTIFIED, received[0].getType());
        service.onMessageReceived(new RemoteMessage(Map.of()));
        assertEquals(GliaPushMessage.PushType.UNIDENTIFIED, received[0].getType());

        Bundle launch = new Bundle();
        // A google.message_id marks the bundle as coming from a push, so handling it yields
        // NOTIFICATION_OPENED and emits a new event; received now changes from UNIDENTIFIED back
        // to CHAT_MESSAGE.
        launch.putString("google.message_id", "1");
        launch.putString("event_type", "engagement.chat.message");
        assertEquals(GliaPushMessage.Action.NOTIFICATION_OPENED, Glia.getPushNotifications().handleOnMainActivityCreate(launch).getAction());
        assertEquals(GliaPushMessage.PushType.CHAT_MESSAGE, received[0].getType());
        // A bundle without push data yields null.
        assertNull(Glia.getPushNotifications().handleOnMainActivityCreate(new Bundle()));

        String[] token = {null};
        Glia.getPushNotifications().on(PushNotifications.Events.FCM_TOKEN, value -> token[0] = value);
        // A renewed token is both emitted to listeners and returned by getToken.
        service.onNewToken("renewed");
        assertEquals("renewed", token[0]);
        assertEquals("renewed", Glia.getPushNotifications().getToken());
    }

    private static RemoteMessage push(String eventType) {
        // Builds a data-only push with an event type, an event id and an operator chat message as
        // JSON.
        return new RemoteMessage(Map.of("event_type", eventType, "event_id", "e1", "message",
                "{\"id\":\"m1\",\"content\":\"Hi\",\"sender\":{\"type\":\"operator\"}}"));
    }
}
