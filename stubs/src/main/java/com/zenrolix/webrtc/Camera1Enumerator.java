/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * Cameras are read from android.hardware.Camera; their capturers produce no frames.
 */
package com.zenrolix.webrtc;

import android.hardware.Camera;

/** The cameras of the old camera API, named by their index. */
public class Camera1Enumerator implements CameraEnumerator {
    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(i);
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Both arguments are ignored, unlike the WebRTC library's capturer, which opens the named
     * camera.
     */
    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraCapturer();
    }
}
