/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * No OpenGL here: the texture is a plain SurfaceTexture, and each frame drawn into it reaches the
 * listener as a VideoFrame without pixels.
 */
package com.zenrolix.webrtc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

/** A SurfaceTexture and the thread its frames are handled on. */
public class SurfaceTextureHelper {
    private final HandlerThread thread;
    private final Handler handler;
    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);

    private SurfaceTextureHelper(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public Handler getHandler() {
        return handler;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setTextureSize(int textureWidth, int textureHeight) {
        surfaceTexture.setDefaultBufferSize(textureWidth, textureHeight);
    }

    public void startListening(VideoSink listener) {
        // Each available frame reaches the listener as an empty VideoFrame, unlike the library's
        // textured ones; a second call replaces the listener where the library throws.
        surfaceTexture.setOnFrameAvailableListener(texture -> listener.onFrame(new VideoFrame()), handler);
    }

    public void stopListening() {
        surfaceTexture.setOnFrameAvailableListener(null);
    }

    public void dispose() {
        stopListening();
        surfaceTexture.release();
        thread.quitSafely();
    }
}
