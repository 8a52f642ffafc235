/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 */
package com.zenrolix.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Constraints on an offer or answer. */
public class MediaConstraints {
    /**
     * Never read: offers and answers here ignore all constraints.
     */
    public final List<KeyValuePair> mandatory = new ArrayList<>();

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
