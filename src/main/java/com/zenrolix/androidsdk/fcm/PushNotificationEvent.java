/*
 * An immutable value that pairs a push type with its text; equals and hashCode cover both, so it
 * works as an element of the Set that PushNotifications returns.
 */
package com.zenrolix.androidsdk.fcm;

import java.util.Objects;

/**
 * A push notification type and the text shown for it.
 */
public class PushNotificationEvent {
    private final PushNotificationType type;
    private final String message;

    public PushNotificationEvent(PushNotificationType type, String message) {
        this.type = type;
        this.message = message;
    }

    public PushNotificationType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a base instance, even
        // when both fields match.
        if (o == null || getClass() != o.getClass()) return false;
        PushNotificationEvent that = (PushNotificationEvent) o;
        // Objects.equals treats two null messages as equal; type uses == because enum constants
        // are singletons.
        return type == that.type && Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, message);
    }
}
