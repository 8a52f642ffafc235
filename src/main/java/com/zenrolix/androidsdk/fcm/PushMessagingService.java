/*
 * Bridges Firebase's service callbacks to the SDK. Each new registration token and each incoming
 * message is forwarded unchanged, on the callback's own thread, to the PushNotifications instance
 * from Glia.
 */
package com.zenrolix.androidsdk.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrolix.androidsdk.Glia;

/**
 * The messaging service that push notifications' setup looks for in the manifest: it hands the push service's new
 * tokens and messages to {@link Glia#getPushNotifications()}.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Looked up on every callback rather than cached, so whichever instance is current at that
        // moment receives the token.
        Glia.getPushNotifications().updateFcmToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Glia.getPushNotifications().onNewMessage(message);
    }
}
