/*
 * Contract for publishing JSON objects under event names and for registering listeners per event
 * name.
 */
package com.zenrolix;

import org.json.JSONObject;

/**
 * A channel for JSON events.
 */
public interface EventChannel {

    interface JsonListener {
        void onEvent(JSONObject jsonObject);
    }

    void addListener(String name, JsonListener listener);

    void removeListener(String name, JsonListener listener);

    void emit(String name, JSONObject jsonObject);

    interface JsonSupplier {
        JSONObject get();
    }

    /**
     * Calls the supplier at once and emits its result, so nothing is deferred unless an
     * implementation overrides this.
     */
    default void emitLazy(String name, JsonSupplier jsonObjectSupplier) {
        JSONObject jsonObject = jsonObjectSupplier.get();
        emit(name, jsonObject);
    }
}
