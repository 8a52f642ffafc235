/*
 * Stand-in for the Flutter engine's BinaryMessenger (io.flutter), which no registry serves.
 * Here it is the engine's part too: one in-process messenger that hands a message sent on a
 * channel to the handler set for that channel, and the handler's reply back to the sender.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    /** Delivers the message to the channel's handler; with no handler the reply is null. */
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler != null) {
            // Runs the handler synchronously on the sending thread, so the reply can arrive before
            // send returns; Flutter's messenger delivers asynchronously.
            handler.onMessage(message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    /** Sets the handler of the channel; null removes it. */
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
