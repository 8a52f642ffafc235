/*
 * Controls one side's audio: it reads the status, mutes or unmutes, and passes a Boolean hold flag
 * to a handler.
 */
package com.zenrolix.androidsdk.comms;

import java.util.function.Consumer;

/**
 * The audio of an engagement.
 */
public interface Audio {

    Media.Status getStatus();

    void mute();

    void unmute();

    void setOnHoldHandler(Consumer<Boolean> onHoldHandler);
}
