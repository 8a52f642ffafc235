/*
 * Stand-in for the push service client's RemoteMessage (com.google.firebase.messaging): its
 * dependency tree is not served and the push service can't be had. Written from this project's
 * callers: a push message and the data map it carries.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    /**
     * Takes the data map directly; the real RemoteMessage is built from a Bundle.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
