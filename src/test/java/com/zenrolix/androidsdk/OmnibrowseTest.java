/*
 * Checks operator-initiated engagements. The visitor code is fetched and handed to the backend,
 * whose proactive requests arrive as ENGAGEMENT_REQUEST events. One is declined and the next
 * accepted, which emits an omnibrowse ENGAGEMENT that becomes the current engagement. One-element
 * arrays let the lambdas store results that the test then polls.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;

import com.zenrolix.androidsdk.omnibrowse.Omnibrowse;
import com.zenrolix.androidsdk.omnibrowse.VisitorCode;

import org.junit.Test;

/**
 * Job C16: the visitor code that an operator uses to find the visitor, the operator's proactive request as
 * ENGAGEMENT_REQUEST (the visitor's own requests are none), and accepting it (an omnibrowse ENGAGEMENT starts) or
 * declining it.
 */
public class OmnibrowseTest extends GliaHostTest {

    @Test
    public void anOperatorFindsTheVisitorByCodeAndItsRequestsAreAcceptedOrDeclined() {
        initGlia();
        VisitorCode[] code = {null};
        Glia.omnibrowse.getVisitorCode((result, e) -> code[0] = result);
        await(() -> code[0] != null);

        IncomingEngagementRequest[] request = {null};
        Glia.omnibrowse.on(Omnibrowse.Events.ENGAGEMENT_REQUEST, incoming -> request[0] = incoming);
        // The visitor's own request to an operator is no incoming one.
        Glia.requestEngagement(operatorId, (String) null, Engagement.MediaType.TEXT, null, 1, (outgoing, e) -> { });
        // The visitor's own request is recorded on the backend first, so index 0 belongs to it and
        // index 1 to the declined proactive request.
        await(() -> backend.engagementRequests().size() == 1);
        String declined = backend.proactiveRequest(code[0].getCode(), operatorId);
        await(() -> request[0] != null);
        // The event must carry the proactive request, not the visitor's own outgoing one.
        assertEquals(declined, request[0].getId());
        // The operator name comes from the backend's operator data.
        assertEquals("Olivia", request[0].getOperator().getName());
        boolean[] answered = {false};
        request[0].decline(e -> answered[0] = e == null);
        await(() -> answered[0]);
        // Declining is recorded on the backend as the outcome "rejected".
        assertEquals("rejected", backend.engagementRequests().get(1).get("outcome").getAsString());

        Engagement[] engagement = {null};
        Glia.omnibrowse.on(Omnibrowse.Events.ENGAGEMENT, started -> engagement[0] = started);
        String accepted = backend.proactiveRequest(code[0].getCode(), operatorId);
        // request[0] still holds the declined request, so the wait is on its id changing to the
        // new one.
        await(() -> request[0].getId().equals(accepted));
        request[0].accept((String) null, e -> { });
        await(() -> engagement[0] != null);
        assertEquals(backend.lastEngagementId(), engagement[0].getState().getId());
        // The omnibrowse engagement is also the one Glia reports as current.
        assertEquals(engagement[0], Glia.getCurrentEngagement().get());
    }
}
