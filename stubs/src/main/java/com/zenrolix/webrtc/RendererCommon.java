/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 */
package com.zenrolix.webrtc;

public class RendererCommon {
    /** Told of what a renderer shows. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /** Draws frames; named by renderer methods only. */
    public interface GlDrawer {
    }

    /** Named by the renderer's scaling setters only, which the project's renderer refuses. */
    public enum ScalingType {
    }
}
