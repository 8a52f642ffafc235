/*
 * Wraps the connection that carries the visitor's screen, so that an integrator can stop sharing
 * it.
 */
package com.zenrolix.androidsdk.screensharing;

import com.zenrolix.MedraConnection;
import com.zenrolix.SafeExecutor;

public class LocalScreen {

    private final MedraConnection screen;

    public LocalScreen(MedraConnection screen) {
        this.screen = screen;
    }

    public void stopSharing() {
        // The stop call goes through SafeExecutor.runSafely rather than being called directly.
        SafeExecutor.runSafely(screen::stopCommunication);
    }
}
