/*
 * Names the screen-sharing-visitor-state event and ties it to the VisitorScreenSharingState type,
 * for use through ScreenSharing's event interface.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.VisitorScreenSharingState;

public class VisitorScreenSharingEvent implements ScreenSharing.ScreenSharingEvent<VisitorScreenSharingState> {
    @Override
    public String getName() {
        return "screen-sharing-visitor-state";
    }

    @Override
    public Class<VisitorScreenSharingState> getType() {
        return VisitorScreenSharingState.class;
    }
}
