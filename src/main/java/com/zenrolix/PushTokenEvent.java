/*
 * Describes the push-notifications event named push-notification-fcm-token, whose payload is
 * delivered as a String.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.fcm.PushNotifications;

public class PushTokenEvent implements PushNotifications.PushNotificationsEvent<String> {

    @Override
    public String getName() {
        return "push-notification-fcm-token";
    }

    @Override
    public Class<String> getType() {
        return String.class;
    }
}
