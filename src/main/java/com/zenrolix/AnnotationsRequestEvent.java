/*
 * Names the screen-sharing event "annotations-request" and binds it to AnnotationsRequest, the
 * class its data is read into.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.screensharing.AnnotationsRequest;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;

public class AnnotationsRequestEvent implements ScreenSharing.ScreenSharingEvent<AnnotationsRequest> {
    @Override
    public String getName() {
        return "annotations-request";
    }

    @Override
    public Class<AnnotationsRequest> getType() {
        return AnnotationsRequest.class;
    }
}
