/*
 * Serves one visitor's websocket in Phoenix channel framing. Frames are parsed and handled under
 * the Backend's lock. Joins and leaves are kept in topics, other events go to Backend.received,
 * and push sends only on joined topics, using that topic's join ref.
 */
package com.zenrolix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the backend's Phoenix channel sockets (pubsub and the engagement sockets), server side: one visitor's
 * websocket with Phoenix's vsn 2.0.0 framing, frames being arrays [join_ref, ref, topic, event, payload]. Answers
 * heartbeats on topic "phoenix", phx_join, phx_leave and every push with a phx_reply, and hands joins and pushes to
 * the {@link Backend}.
 */
final class PhoenixConnection extends WebSocketListener {
    private final Backend backend;
    final Backend.Visitor visitor;
    /** Joined topics and their join refs: events pushed on a topic carry its join ref. */
    private final Map<String, String> topics = new ConcurrentHashMap<>();
    /** The "queue:<id>" topics last sent in a "watch" on queue:multi. */
    final Set<String> watched = ConcurrentHashMap.newKeySet();
    private WebSocket socket;

    PhoenixConnection(Backend backend, Backend.Visitor visitor) {
        this.backend = backend;
        this.visitor = visitor;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        backend.connections.add(this);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonArray frame = JsonParser.parseString(text).getAsJsonArray();
        String joinRef = string(frame.get(0)), ref = string(frame.get(1));
        String topic = frame.get(2).getAsString(), event = frame.get(3).getAsString();
        JsonObject payload = frame.get(4).isJsonObject() ? frame.get(4).getAsJsonObject() : new JsonObject();
        synchronized (backend) {
            switch (event) {
                case "phx_join":
                    if (!backend.mayJoin(visitor, topic)) {
                        send(joinRef, ref, topic, "phx_reply", Backend.o("status", "error", "response", Backend.o("reason", "unauthorized")));
                        return;
                    }
                    topics.put(topic, joinRef);
                    reply(joinRef, ref, topic);
                    backend.joined(this, topic);
                    break;
                case "phx_leave":
                    topics.remove(topic);
                    reply(joinRef, ref, topic);
                    break;
                // Any other event gets an ok reply even on a topic this socket never joined,
                // unlike Phoenix, which answers an unmatched topic with an error reply.
                default:
                    // "heartbeat" on topic "phoenix" needs the reply only.
                    reply(joinRef, ref, topic);
                    backend.received(this, topic, event, payload);
            }
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        backend.connections.remove(this);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        backend.connections.remove(this);
    }

    boolean joined(String topic) {
        return topics.containsKey(topic);
    }

    /** Sends an event on the topic if this socket joined it. */
    void push(String topic, String event, JsonObject payload) {
        String joinRef = topics.get(topic);
        if (joinRef != null) {
            send(joinRef, null, topic, event, payload);
        }
    }

    private void reply(String joinRef, String ref, String topic) {
        send(joinRef, ref, topic, "phx_reply", Backend.o("status", "ok", "response", new JsonObject()));
    }

    private void send(String joinRef, String ref, String topic, String event, JsonObject payload) {
        JsonArray frame = new JsonArray();
        frame.add(joinRef);
        frame.add(ref);
        frame.add(topic);
        frame.add(event);
        frame.add(payload);
        socket.send(frame.toString());
    }

    private static String string(JsonElement element) {
        return element == null || element instanceof JsonNull ? null : element.getAsString();
    }
}
