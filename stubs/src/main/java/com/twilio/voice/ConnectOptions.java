/*
 * Stand-in for the voice-call SDK's ConnectOptions (com.twilio.voice), which no registry serves.
 * Written from this project's callers: the access token and the call's custom parameters.
 */
package com.twilio.voice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConnectOptions {
    final String accessToken;
    final Map<String, String> params;

    private ConnectOptions(Builder builder) {
        accessToken = builder.accessToken;
        params = Collections.unmodifiableMap(new HashMap<>(builder.params));
    }

    public static class Builder {
        private final String accessToken;
        private Map<String, String> params = Collections.emptyMap();

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
