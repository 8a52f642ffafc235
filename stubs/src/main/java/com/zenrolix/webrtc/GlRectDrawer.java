/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * A renderer: no OpenGL, it draws nothing.
 */
package com.zenrolix.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
}
