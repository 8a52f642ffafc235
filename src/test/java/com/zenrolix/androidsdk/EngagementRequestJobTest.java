/*
 * Tests direct engagement requests to the seeded operator. The first test reads the operator, then
 * sends a request and cancels it. It sends another request that the backend accepts and later
 * ends, watching the request's outcome, Glia's ENGAGEMENT event and the engagement's END. The
 * second test checks that bad input fails with INVALID_INPUT before anything reaches the backend,
 * and how the backend's refusals map to causes. Both requests go into one shared list, so indexes
 * 0 and 1 follow the order of the calls.
 */
package com.zenrolix.androidsdk;

import static com.zenrolix.androidsdk.GliaException.Cause.ALREADY_QUEUED;
import static com.zenrolix.androidsdk.GliaException.Cause.INTERNAL_ERROR;
import static com.zenrolix.androidsdk.GliaException.Cause.INVALID_INPUT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Job C4: the operator's details; an engagement request to the operator that the visitor cancels, then one the
 * operator accepts (OUTCOME, then the engagement) and ends (END).
 */
public class EngagementRequestJobTest extends GliaHostTest {

    @Test
    public void getsOperatorRequestsCancelsAndGetsAcceptedThenEndedByOperator() {
        initGlia();
        AtomicReference<Operator> operator = new AtomicReference<>();
        Glia.getOperator(operatorId, (result, error) -> operator.set(result));
        await(() -> operator.get() != null);
        assertEquals("Olivia", operator.get().getName());
        // The media come back in the order that startHost seeded for the operator: text, audio,
        // video.
        assertArrayEquals(new Engagement.MediaType[] {Engagement.MediaType.TEXT, Engagement.MediaType.AUDIO,
                Engagement.MediaType.VIDEO}, operator.get().getAvailableMedia());

        List<OutgoingEngagementRequest> requests = new CopyOnWriteArrayList<>();
        Glia.requestEngagement(operatorId, (String) null, (request, error) -> requests.add(request));
        await(() -> requests.size() == 1);
        // The request id the SDK reports is the one the backend stored.
        assertEquals(backend.engagementRequests().get(0).get("id").getAsString(), requests.get(0).getId());
        assertNull(causeOf(done -> Glia.cancelEngagementRequest(requests.get(0).getId(), done)));
        // The cancel's callback alone is not enough; the outcome is set on the request later, so
        // the test waits for it.
        await(() -> requests.get(0).getOutcome().isPresent());
        assertEquals(EngagementRequest.Outcome.VISITOR_CANCELED, requests.get(0).getOutcome().get());

        AtomicReference<OmnicoreEngagement> engagement = new AtomicReference<>();
        List<EngagementRequest.Outcome> outcomes = new CopyOnWriteArrayList<>();
        Glia.on(Glia.Events.ENGAGEMENT, engagement::set);
        Glia.requestEngagement(operatorId, (String) null, (request, error) -> requests.add(request));
        await(() -> requests.size() == 2);
        // The OUTCOME listener is registered before the backend answers, so the ACCEPTED outcome
        // can reach it.
        requests.get(1).on(EngagementRequest.Events.OUTCOME, outcomes::add);
        String engagementId = backend.answerEngagementRequest(requests.get(1).getId(), true);
        // Both the outcome and the engagement must arrive; the test does not rely on their order.
        await(() -> engagement.get() != null && !outcomes.isEmpty());
        assertEquals(EngagementRequest.Outcome.ACCEPTED, outcomes.get(0));
        assertEquals(engagementId, engagement.get().getState().getId());

        AtomicBoolean ended = new AtomicBoolean();
        engagement.get().on(Engagement.Events.END, () -> ended.set(true));
        backend.endEngagement(engagementId);
        // Ending from the backend must both fire END and clear the current engagement.
        await(() -> ended.get() && Glia.getCurrentEngagement().isEmpty());
    }

    /** Invalid ids and media are refused before any request; a second request (409) and an unknown operator fail. */
    @Test
    public void refusesInvalidRequestsBeforeSendingAndMapsTheBackendsRefusals() {
        initGlia();
        // Each of these calls is refused with INVALID_INPUT, and the isEmpty check below shows
        // none of them reached the backend.
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.requestEngagement("operator-1", (String) null, (r, e) -> done.accept(e))));
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.requestEngagement(operatorId, "context-1", (r, e) -> done.accept(e))));
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.requestEngagement(operatorId, (String) null, null, null, 1,
                (r, e) -> done.accept(e))));
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.cancelEngagementRequest("request-1", done)));
        assertTrue(backend.engagementRequests().isEmpty());

        // The first valid request succeeds and stays pending, so an identical second one is
        // refused with a 409 that maps to ALREADY_QUEUED.
        assertNull(causeOf(done -> Glia.requestEngagement(operatorId, (String) null, (r, e) -> done.accept(e))));
        assertEquals(ALREADY_QUEUED, causeOf(done -> Glia.requestEngagement(operatorId, (String) null, (r, e) -> done.accept(e))));
        // An unknown operator id fails without a specific mapping and comes back as
        // INTERNAL_ERROR.
        assertEquals(INTERNAL_ERROR, causeOf(done -> Glia.getOperator(UUID.randomUUID().toString(), (r, e) -> done.accept(e))));
    }
}
