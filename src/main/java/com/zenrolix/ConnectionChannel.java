/*
 * Multiplexes one shared event channel among several logical connections: outgoing messages are
 * wrapped with this channel's connection id, and incoming ones are unwrapped and handed to a
 * listener only when their id matches. Each added listener is wrapped in a lambda, and the
 * original and wrapper are recorded as a pair per channel name, so removal can pass the same
 * wrapper back to the delegate. createChild and createSibling derive new channels on the same
 * delegate with ids built from this one's.
 */
package com.zenrolix;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionChannel implements EventChannel {
    private final EventChannel delegate;
    private final double localId;
    private final double remoteId;
    private final double connectionId;
    /**
     * Channel name to (original listener, wrapper) pairs, changed only inside the synchronized add
     * and remove methods.
     */
    Map<String, List<Pair>> subscriptions = new HashMap<>();

    private final TaggedLogger logger;

    public ConnectionChannel(EventChannel delegate, Double localId, Double remoteId, TaggedLogger logger) {
        this.delegate = delegate;
        this.localId = localId;
        this.remoteId = remoteId;
        // The id is the sum of both ids, e.g. local 1 and remote 2 give 3; a null boxed id throws
        // NullPointerException on unboxing.
        this.connectionId = localId + remoteId;
        this.logger = logger;
    }

    public ConnectionChannel createChild(double offset) {
        // With local 1, remote 2 (id 3) and offset 1, the child gets local 4 and remote 6, so its
        // id is 10.
        return new ConnectionChannel(
            this.delegate, this.connectionId + offset, this.connectionId + remoteId + offset, logger);
    }

    public ConnectionChannel createSibling(double offset) {
        // Same example as createChild: local 1 + id 3 + 1 = 5 and remote 3 + 1 = 4, giving id 9.
        return new ConnectionChannel(
            this.delegate, localId + connectionId + offset, this.connectionId + offset, logger);
    }

	@Override
	public void emit(String channel, JSONObject message) {
        try {
            this.delegate.emit(channel, new JSONObject()
                    .put("connectionId", connectionId) // channelId
                    .put("message", message)
            );
        } catch (JSONException e) {
            this.logger.error("Acme:ConnectionChannel", "Failed to build JSON message", e);
        }
	}

    @Override
    public synchronized void removeListener(String channel, JsonListener l) {
        final List<Pair> listeners = subscriptions.get(channel);
        if (listeners == null) return;

        // Matches by reference and removes only the first matching pair, so a listener added twice
        // needs two removals.
        final Optional<Pair> maybePair = findSubscription(listeners, l);
        maybePair.ifPresent(pair -> {
            removeSubscription(listeners, channel, pair);
        });

        if (listeners.isEmpty()) {
            // Dropping the empty list lets addListener start a fresh one for this channel.
            subscriptions.remove(channel);
        }
    }

    private void removeSubscription(List<Pair> listeners, String channel, Pair pair) {
        listeners.remove(pair);
        this.delegate.removeListener(channel, (JsonListener) pair.second);
    }

    @Override
	public synchronized void addListener(String channel, JsonListener l) {
        if (!subscriptions.containsKey(channel)) {
            subscriptions.put(channel, new ArrayList<>());
        }

        final JsonListener wrappedListener = (message) -> dispatchMessage(l, message);

        subscriptions.get(channel).add(Pair.create(l, wrappedListener));
        
        this.delegate.addListener(channel, wrappedListener);
	}

    private void dispatchMessage(JsonListener l, JSONObject message) {
        // optDouble yields NaN when the key is missing or not numeric, and NaN equals nothing, so
        // such messages are dropped; a missing message object is passed on as null.
        if (message.optDouble("connectionId") == this.connectionId) {
            l.onEvent(message.optJSONObject("message"));
        }
    }

    public void sendNumber(String channel, Double message) {
        try {
            this.delegate.emit(channel, new JSONObject()
                    .put("connectionId", connectionId) // channelId
                    .put("message", message)
            );
        } catch (JSONException e) {
            this.logger.error("Acme:ConnectionChannel", "Failed to build JSON message", e);
        }
    }

    private Optional<Pair> findSubscription(List<Pair> listeners, JsonListener listener) {
        return listeners.stream().filter(pair -> matchesListener(listener, pair)).findFirst();
    }

    private static boolean matchesListener(JsonListener listener, Pair pair) {
        return pair.first == listener;
    }

    @Override
    public String toString() {
        return "ConnectionChannel{" +
                "localId=" + localId +
                ", remoteId=" + remoteId +
                ", id=" + connectionId +
                '}';
    }
}
