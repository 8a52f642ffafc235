/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 */
package com.zenrolix.webrtc;

import java.util.Locale;

/** An offer or answer and its SDP text, which is kept as given. */
public class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type {
        OFFER, ANSWER;

        /** The type of the lower-case name used on the wire ("offer", "answer"). */
        public static Type fromCanonicalForm(String canonical) {
            // Lacks the library's pranswer and rollback types, so those names throw
            // IllegalArgumentException here.
            return valueOf(canonical.toUpperCase(Locale.ROOT));
        }
    }
}
