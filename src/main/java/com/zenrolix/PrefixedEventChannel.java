/*
 * An EventChannel decorator in which all three operations pass through withPrefix before reaching
 * the wrapped channel. Calling code uses plain keys, while the delegate only ever sees namespaced
 * ones.
 */
package com.zenrolix;

import org.json.JSONObject;

/**
 * Namespaces event keys as "prefix:key" before delegating. Example: prefix "chat" and key
 * "message" give "chat:message". Add and remove use the same prefix, so listeners are removed
 * under the key they were added with.
 */
public class PrefixedEventChannel implements EventChannel {
    private final EventChannel delegate;
    private final String prefix;

    @Override
    public void emit(String eventKey, JSONObject args) {
        this.delegate.emit(withPrefix(eventKey), args);
    }

    @Override
    public void addListener(String eventKey, EventChannel.JsonListener jsonListener) {
        this.delegate.addListener(withPrefix(eventKey), jsonListener);
    }

    private String withPrefix(String event) {
        // Neither part is checked: prefix "" with key "x" gives ":x", and a null prefix gives
        // "null:x".
        return this.prefix + ":" + event;
    }

    public PrefixedEventChannel(EventChannel delegate, String prefix) {
        this.delegate = delegate;
        this.prefix = prefix;
    }

    @Override
    public void removeListener(String eventKey, EventChannel.JsonListener listener) {
        delegate.removeListener(withPrefix(eventKey), listener);
    }
}
