/*
 * Gson maps the event names engagement.start, engagement.chat.message and engagement.transfer to
 * these constants. Each constant holds the string resource id of its default text.
 */
package com.zenrolix.androidsdk.fcm;

import com.zenrolix.widgets.R;
import com.google.gson.annotations.SerializedName;

/**
 * The engagement events that a push notification can be sent for, each with its default text.
 */
public enum PushNotificationType {
    @SerializedName("engagement.start")
    START(R.string.push_notification_start),

    @SerializedName("engagement.chat.message")
    MESSAGE(R.string.push_notification_message),

    @SerializedName("engagement.transfer")
    TRANSFER(R.string.push_notification_transfer);

    private final int stringResId;

    PushNotificationType(int stringResId) {
        this.stringResId = stringResId;
    }

    /**
     * Returns an Android string resource id, not the text itself; a Context is needed to resolve
     * it.
     */
    public int getStringResId() {
        return stringResId;
    }
}
