/*
 * PushMessagingService feeds new tokens and messages into this interface. The app chooses which
 * event types to subscribe to, either with its own texts or with the defaults, and can read back
 * the current token and subscriptions. FCM_TOKEN and FCM_MESSAGE are the shared keys for on and
 * off listeners, and each names the payload class its handler receives.
 */
package com.zenrolix.androidsdk.fcm;

import android.content.Context;
import android.os.Bundle;

import com.zenrolix.PushMessageEvent;
import com.zenrolix.PushTokenEvent;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Push notifications: the FCM token, the events to be notified of, and the messages received.
 */
public interface PushNotifications {

    interface PushNotificationsEvent<T> {
        String getName();
        Class<T> getType();
    }

    final class Events {
        public final static PushTokenEvent FCM_TOKEN = new PushTokenEvent();
        public final static PushMessageEvent FCM_MESSAGE = new PushMessageEvent();
    }

    /**
     * Subscribes to the given types, each with its default text.
     */
    void subscribeTo(Context context, Collection<PushNotificationType> pushNotificationTypes);

    void subscribeTo(Collection<PushNotificationEvent> events);

    /**
     * Returns a Set, so an event with the same type and text appears only once.
     */
    Set<PushNotificationEvent> getPushEvents();

    String getToken();

    void updateFcmToken(String token);

    void onNewMessage(RemoteMessage remoteMessage);

    /**
     * Returns the push message that opened the activity, or null.
     */
    GliaPushMessage handleOnMainActivityCreate(Bundle bundle);

    <T> void on(PushNotificationsEvent<T> event, Consumer<T> handler);

    <T> void off(PushNotificationsEvent<T> event, Consumer<T> handler);
}
