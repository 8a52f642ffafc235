/*
 * Names the FCM push message event and binds its payload type to GliaPushMessage for push
 * notification listeners.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.fcm.GliaPushMessage;
import com.zenrolix.androidsdk.fcm.PushNotifications;

public class PushMessageEvent implements
    PushNotifications.PushNotificationsEvent<GliaPushMessage> {
  @Override
  public String getName() {
    return "push-notification-fcm-message";
  }

  @Override
  public Class<GliaPushMessage> getType() {
    return GliaPushMessage.class;
  }
}
