/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * No OpenGL here: the EGL context is a plain handle.
 */
package com.zenrolix.webrtc;

/** The EGL state that renderers and capturers share. */
public interface EglBase {
    /** EGL attributes of a plain configuration; none are needed here. */
    int[] CONFIG_PLAIN = {};

    /**
     * No real EGL context is made, and release, which frees it in the library, does nothing.
     */
    static EglBase create() {
        Context context = new Context() {
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();

    /** A handle on the shared EGL context. */
    interface Context {
    }
}
