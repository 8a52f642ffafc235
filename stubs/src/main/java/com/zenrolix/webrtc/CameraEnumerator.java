/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 */
package com.zenrolix.webrtc;

/** Lists the device's cameras and makes capturers for them. */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
