/*
 * Names the engagement-request-outcome event and declares that its payload is read as an
 * EngagementRequest.Outcome.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.EngagementRequest;

public class EngagementOutcomeEvent implements EngagementRequest.EngagementRequestEvent<EngagementRequest.Outcome> {
    @Override
    public String getName() {
        return "engagement-request-outcome";
    }

    @Override
    public Class<EngagementRequest.Outcome> getType() {
        return EngagementRequest.Outcome.class;
    }
}
