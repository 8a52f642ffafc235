/*
 * Lets the visitor accept or decline an engagement request by passing the request's id and the
 * caller's callback to the engagement API; the request body supplies both that id and the
 * operator.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.IncomingEngagementRequest;
import com.zenrolix.androidsdk.Operator;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;

import java.util.function.Consumer;

public class IncomingEngagementRequestImpl extends EngagementRequestImpl implements IncomingEngagementRequest {

    private final EngagementRequestBody requestBody;

    @Override
    public void accept(final String mediaType, Consumer<GliaException> callback) {
        // Synchronous throws from the API call reach the callback as an SDK exception instead of
        // propagating to the caller.
        SafeExecutor.runReportingErrors(() -> {
                acceptEngagement(mediaType, callback);
        }, callback);
    }

    @Override
    public void decline(final Consumer<GliaException> callback) {
        SafeExecutor.runReportingErrors(() -> {
                declineEngagement(callback);
        }, callback);
    }

    @Override
    public Operator getOperator() {
        return requestBody.getOperator();
    }

    public IncomingEngagementRequestImpl(EngagementRequestBody requestBody, EngagementApi engagementApi) {
        // The id is read from the body before it is stored, so a null body fails here with
        // NullPointerException.
        super(requestBody.getRequestId(), engagementApi);

        this.requestBody = requestBody;
    }

    private void acceptEngagement(final String mediaType, Consumer<GliaException> callback) {
        getEngagementApi().acceptEngagement(getId(), mediaType, callback);
    }

    private void declineEngagement(final Consumer<GliaException> callback) {
        getEngagementApi().declineEngagement(getId(), callback);
    }
}
