/*
 * Pairs what happened to a push, received or opened, with its kind: chat message, queued message
 * or unidentified.
 */
package com.zenrolix.androidsdk.fcm;

/**
 * A push message that was received or that opened the app.
 */
public interface GliaPushMessage {

    enum Action {
        NOTIFICATION_RECEIVED,
        NOTIFICATION_OPENED
    }

    enum PushType {
        CHAT_MESSAGE,
        QUEUED_MESSAGE,
        UNIDENTIFIED
    }

    Action getAction();

    PushType getType();
}
