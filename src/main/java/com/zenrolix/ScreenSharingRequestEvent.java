/*
 * Describes the screen-sharing-request event; on and off use its name and ScreenSharingRequest
 * type to register handlers on the event bus.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.ScreenSharingRequest;

public class ScreenSharingRequestEvent implements ScreenSharing.ScreenSharingEvent<ScreenSharingRequest> {
    @Override
    public String getName() {
        return "screen-sharing-request";
    }

    @Override
    public Class<ScreenSharingRequest> getType() {
        return ScreenSharingRequest.class;
    }
}
