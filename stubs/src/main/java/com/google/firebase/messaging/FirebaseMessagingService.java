/*
 * Stand-in for the push service client's FirebaseMessagingService (com.google.firebase.messaging):
 * its dependency tree is not served and the push service can't be had. Written from this
 * project's callers: the base of the service that an app declares for push messages.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_DIRECT_BOOT_REMOTE_INTENT =
            "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT";

    /** The push service gave this app a new registration token. */
    public void onNewToken(String token) {
    }

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
