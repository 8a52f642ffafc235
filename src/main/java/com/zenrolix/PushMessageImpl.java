/*
 * Holds a push action and type fixed at construction and returns them unchanged through the
 * push-message interface.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.fcm.GliaPushMessage;

public class PushMessageImpl implements GliaPushMessage {

    private final Action action;
    private final PushType type;

    public PushMessageImpl(Action action, PushType type) {
        this.action = action;
        this.type = type;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public PushType getType() {
        return type;
    }
}
