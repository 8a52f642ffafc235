/*
 * Wraps a socket client, connects it as soon as an instance is built, and exposes channel joins as
 * Observables. Each subscription to joinChannel asks the socket to join the topic and emits the
 * channel when the join callback succeeds; failures other than timeout or EOF become a
 * PubSubException error, while timeouts are only logged. The connected flag, set by connectSocket
 * and cleared by disconnect, decides whether a subscription starts a join at all. A cancel flag
 * per subscription makes a join that finishes after disposal leave the channel instead of emitting
 * it.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.EOFException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class PubSubClient {
    private final SocketClient socket;
    private long lastErrorTime;

    private String visitorId;

    private boolean connected = false;

    /**
     * The socket is connected by the delegated constructor before the visitor id is stored. The
     * visitor id is only returned by getVisitorId and is never sent from this class.
     */
    public PubSubClient(String url, Map<String, String> params, String visitorId) {
        this(new PhoenixClient(url, params));
        this.visitorId = visitorId;
    }

    /**
     * Handlers are attached before connect so that errors raised while connecting are already
     * logged.
     */
    private void connectSocket() {
        socket.onError(this::logConnectionError);
        socket.onOpen(PubSubClient::onSocketOpen);
        socket.onClose(PubSubClient::onSocketClose);
        socket.connect();
        connected = true;
    }

    public Observable<SocketChannel> joinChannel(String topic, Map<String, Object> params) {
        SdkLogger.logMethodCall("Glia:Pubsub", "joinChannel", topic, params);
        // The part before the first ':' is used only in log messages: "engagement:42" logs as
        // "engagement", and a topic with no ':' is logged whole.
        String channelName = topic.split(":")[0];

        // distinctUntilChanged drops a repeated join callback that carries an equal channel, so
        // subscribers do not receive it twice.
        return Observable.<SocketChannel>create(emitter -> subscribe(params, topic, channelName, emitter))
                .distinctUntilChanged();
    }

    /**
     * Package-private constructor that accepts any SocketClient and connects it at once.
     */
    PubSubClient(SocketClient socket) {
        this.socket = socket;
        connectSocket();
    }

    private void subscribe(Map params,
                       String topic,
                       String channelName,
                       ObservableEmitter<SocketChannel> emitter) {
        // After disconnect, a subscription gets nothing: no item, no error and no completion.
        if (!connected) {
            return;
        }

        AtomicBoolean cancelled = new AtomicBoolean(false);

        emitter.setCancellable(() -> cancel(cancelled));

        // A null params map is sent to the socket as an empty map.
        Map attrs = params == null ? Collections.emptyMap() : params;
        socket.join(topic, attrs, (channel, error) ->
                    handleJoinResult(cancelled, channelName, emitter, channel, error));
    }

    private static void cancel(AtomicBoolean cancelled) {
        cancelled.set(true);
    }

    private static void handleJoinResult(AtomicBoolean cancelled,
                                         String channelName,
                                         ObservableEmitter<SocketChannel> emitter,
                                         SocketChannel channel,
                                         Throwable error) {
        SdkLogger.logMethodCall("Glia:Pubsub", "socket.joinChannel", channel, error);

        // The subscriber is gone, so the joined channel is not handed out
        if (cancelled.get()) {
            if (channel != null) {
                channel.leave(null);
            }
            return;
        }

        if (error == null) {
            SdkLogger.info("Glia:Pubsub", "Joining PubSub channel [" + channelName + "] succeeded");
            emitter.onNext(channel);
        } else if (error instanceof TimeoutException || error instanceof EOFException) {
            SdkLogger.warning("Glia:Pubsub", "Joining PubSub channel [" + channelName + "] timed out: " + error.getMessage());
        } else {
            SdkLogger.error( "Glia:Pubsub", "Joining PubSub channel [" + channelName + "] failed: ", error);

            // Only the message is kept; the original exception is not attached as a cause.
            emitter.onError(new PubSubException(error.getMessage()));
        }
    }

    public Observable<SocketChannel> joinChannel(String topic) {
        return this.joinChannel(topic, null);
    }

    public String getVisitorId() {
        return visitorId;
    }

    private static void onSocketOpen() {
    }

    private static void onSocketClose() {
    }

    private void logConnectionError(Throwable error) {
        // Errors reported within the same millisecond as the previous one are not logged again
        if (lastErrorTime != System.currentTimeMillis()) {
            SdkLogger.warning("Glia:Pubsub", "PubSub connection error: " + error.getMessage());
            lastErrorTime = System.currentTimeMillis();
        }
    }

    /**
     * Clears connected, so any later joinChannel subscription returns before joining.
     */
    public void disconnect() {
        socket.disconnect();
        connected = false;
    }

    /**
     * Extends Throwable directly, so a catch of Exception does not match it; the public message
     * field holds the same text as getMessage().
     */
    public static class PubSubException extends Throwable {
        public String message;

        PubSubException(String message) {
            super(message);
            this.message = message;
        }
    }
}
