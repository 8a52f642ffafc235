/*
 * An outgoing engagement request that can be cancelled. Cancellation goes to EngagementApi with
 * the request id taken from SessionConfig, and errors go to the completion callback through
 * SafeExecutor.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.OutgoingEngagementRequest;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;

import java.util.function.Consumer;

public class OutgoingEngagement extends EngagementRequestImpl implements OutgoingEngagementRequest {

    public OutgoingEngagement(SessionConfig sessionConfig, EngagementApi engagementApi) {
        super(sessionConfig.getRequestId(), engagementApi);
    }

    @Override
    public void cancel() {
        // Cancels with a null completion callback.
        cancel(null);
    }

    @Override
    public void cancel(Consumer<GliaException> completion) {
        // The same completion both receives the API's result and, through SafeExecutor, any error
        // thrown while starting the cancellation.
        SafeExecutor.runReportingErrors(() -> cancelEngagement(completion), completion);
    }

    private void cancelEngagement(Consumer<GliaException> completion) {
        getEngagementApi().cancelEngagement(getId(), completion);
    }
}
