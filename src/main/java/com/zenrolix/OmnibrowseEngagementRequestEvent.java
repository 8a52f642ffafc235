/*
 * Event key that pairs the name "omnibrowse-engagement-request" with the IncomingEngagementRequest
 * payload class, for registering and removing Omnibrowse listeners.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.IncomingEngagementRequest;
import com.zenrolix.androidsdk.omnibrowse.Omnibrowse;

public class OmnibrowseEngagementRequestEvent implements
        Omnibrowse.OmnibrowseEvent<IncomingEngagementRequest> {
    @Override
    public String getName() {
        return "omnibrowse-engagement-request";
    }

    @Override
    public Class<IncomingEngagementRequest> getType() {
        return IncomingEngagementRequest.class;
    }
}
