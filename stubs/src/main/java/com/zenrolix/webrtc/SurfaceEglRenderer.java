/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * A renderer: no OpenGL, it draws nothing.
 */
package com.zenrolix.webrtc;

import android.view.SurfaceHolder;

/** An {@link EglRenderer} that draws on a SurfaceView's surface. */
public class SurfaceEglRenderer extends EglRenderer implements SurfaceHolder.Callback {
    public SurfaceEglRenderer(String name) {
    }

    /**
     * Ignores all arguments: rendererEvents never gets onFirstFrameRendered or
     * onFrameResolutionChanged, unlike the library.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
