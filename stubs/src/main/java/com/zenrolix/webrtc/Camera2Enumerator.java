/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * Cameras are read from the CameraManager; their capturers produce no frames.
 */
package com.zenrolix.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** The cameras of the camera2 API, named by their camera id. */
public class Camera2Enumerator implements CameraEnumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Whether the camera2 API lists any camera on this device. */
    public static boolean isSupported(Context context) {
        // True if any camera is listed; the WebRTC library also rejects cameras with only legacy
        // camera2 support.
        return new Camera2Enumerator(context).getDeviceNames().length > 0;
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return cameraManager == null ? new String[0] : cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException e) {
            return false;
        }
    }

    /**
     * Both arguments are ignored; the library's capturer opens the named camera.
     */
    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraCapturer();
    }
}
