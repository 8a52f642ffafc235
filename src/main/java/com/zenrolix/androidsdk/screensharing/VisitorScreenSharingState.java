/*
 * An immutable pair of a sharing status and the local screen handle that stops the sharing. Both
 * are set once in the constructor and only read through getters.
 */
package com.zenrolix.androidsdk.screensharing;

/**
 * Whether the visitor's screen is shared; while it is, getLocalScreen can stop the sharing.
 */
public class VisitorScreenSharingState {
    private final ScreenSharing.Status status;
    private final LocalScreen localScreen;

    public VisitorScreenSharingState(ScreenSharing.Status status, LocalScreen localScreen) {
        this.status = status;
        this.localScreen = localScreen;
    }

    public ScreenSharing.Status getStatus() {
        return status;
    }

    /**
     * Null when the screen is not shared.
     */
    public LocalScreen getLocalScreen() {
        return localScreen;
    }
}
