/*
 * Drives queueing end to end against the test backend. The first test registers QUEUE_TICKET and
 * ENGAGEMENT listeners, then queues and cancels a ticket. It queues again, has the backend accept
 * that ticket, and follows the engagement to its end; the second queueing works only because the
 * first ticket was cancelled. The second test checks that malformed input fails with INVALID_INPUT
 * before the backend stores any ticket, and that the backend's refusals map to QUEUE_CLOSED,
 * QUEUE_FULL, INVALID_INPUT and ALREADY_QUEUED.
 */
package com.zenrolix.androidsdk;

import static com.zenrolix.androidsdk.GliaException.Cause.ALREADY_QUEUED;
import static com.zenrolix.androidsdk.GliaException.Cause.INVALID_INPUT;
import static com.zenrolix.androidsdk.GliaException.Cause.QUEUE_CLOSED;
import static com.zenrolix.androidsdk.GliaException.Cause.QUEUE_FULL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement;
import com.zenrolix.androidsdk.queuing.QueueTicket;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Job C3: queueing for a text engagement gives a ticket that can be followed and cancelled; once the operator
 * accepts the next ticket, ENGAGEMENT brings the current engagement, whose operator gets the site's default picture
 * and keeps its media; its end by the visitor fires END and closes its socket.
 */
public class QueueingJobTest extends GliaHostTest {

    @Test
    public void queuesCancelsThenEngagesAndEnds() {
        // Seeds a site-wide default operator picture, which the accepted operator is later awaited
        // to have.
        backend.siteSettings(SITE_ID, "{\"default_operator_picture\":{\"url\":\"https://shop.example/agent.png\"}}");
        initGlia();
        List<QueueTicket> tickets = new CopyOnWriteArrayList<>(), updates = new CopyOnWriteArrayList<>();
        AtomicReference<OmnicoreEngagement> engagement = new AtomicReference<>();
        // Listeners are registered before any queueing, so neither the ticket event nor the
        // engagement event can be missed.
        Glia.on(Glia.Events.QUEUE_TICKET, tickets::add);
        Glia.on(Glia.Events.ENGAGEMENT, engagement::set);

        // The cast selects one of the queueForEngagement overloads; a null cause means the call
        // reported no error.
        assertNull(causeOf(done -> Glia.queueForEngagement(queueId, (String) null, done)));
        await(() -> !tickets.isEmpty());
        // The ticket id is taken from the backend's record of the waiting ticket, so the event
        // must carry the same id.
        String ticketId = backend.waitingTicket();
        assertEquals(ticketId, tickets.get(0).getId());
        assertEquals(QueueTicket.State.ENQUEUED, tickets.get(0).getState());
        // Subscribed before cancelling, so the CANCELED update reaches this list.
        Glia.subscribeToQueueTicketUpdates(ticketId, (ticket, error) -> updates.add(ticket));
        assertNull(causeOf(done -> Glia.cancelQueueTicket(ticketId, done)));
        await(() -> updates.stream().anyMatch(t -> t.getState() == QueueTicket.State.CANCELED));

        // Without the cancel above this second queueing would be refused with ALREADY_QUEUED, as
        // the second test shows.
        assertNull(causeOf(done -> Glia.queueForEngagement(queueId, (String) null, done)));
        String engagementId = backend.acceptTicket(backend.waitingTicket(), operatorId);
        await(() -> engagement.get() != null);
        assertEquals(engagementId, engagement.get().getState().getId());
        assertEquals("Olivia", engagement.get().getState().getOperator().getName());
        // The picture is awaited rather than asserted at once, since it need not be present when
        // the ENGAGEMENT event fires.
        await(() -> engagement.get().getState().getOperator().getPicture().getURL().isPresent());
        assertArrayEquals(new Engagement.MediaType[] {Engagement.MediaType.TEXT},
                engagement.get().getState().getOperator().getAvailableMedia());
        // assertSame requires getCurrentEngagement to hand back the very object the event
        // delivered.
        assertSame(engagement.get(), Glia.getCurrentEngagement().get());

        AtomicInteger ended = new AtomicInteger();
        engagement.get().on(Engagement.Events.END, ended::incrementAndGet);
        // Waiting for the engagement channel's connection first makes the later disconnect a real
        // change, not a channel that never opened.
        await(() -> backend.connected("engagement:" + engagementId));
        assertNull(causeOf(engagement.get()::end));
        // END must have fired exactly once and the current engagement must be cleared; both are
        // awaited together.
        await(() -> ended.get() == 1 && Glia.getCurrentEngagement().isEmpty());
        assertEquals("ended", backend.engagement(engagementId).get("status").getAsString());
        // The engagement's socket channel must close once the engagement has ended.
        await(() -> !backend.connected("engagement:" + engagementId));
    }

    /** Invalid ids and media are refused before any request; the backend's 422 and 409 answers get their causes. */
    @Test
    public void refusesInvalidQueueingBeforeARequestAndMapsTheBackendsRefusals() {
        initGlia();
        String closed = backend.queue(SITE_ID, "Closed", "closed", "text");
        String full = backend.queue(SITE_ID, "Full", "full", "text");
        // These four calls must fail before any request; the check that the backend holds no
        // ticket afterward backs that.
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.queueForEngagement("queue-1", (String) null, done)));
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.queueForEngagement(queueId, "context-1", done)));
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.queueForEngagement(queueId, null, (String) null, null, 1, done)));
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.cancelQueueTicket("ticket-1", done)));
        assertTrue(backend.tickets().isEmpty());

        assertEquals(QUEUE_CLOSED, causeOf(done -> Glia.queueForEngagement(closed, (String) null, done)));
        assertEquals(QUEUE_FULL, causeOf(done -> Glia.queueForEngagement(full, (String) null, done)));
        // A well-formed id of no queue passes the local checks and reaches the backend, whose
        // answer also maps to INVALID_INPUT.
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.queueForEngagement(UUID.randomUUID().toString(), (String) null, done)));
        assertNull(causeOf(done -> Glia.queueForEngagement(queueId, (String) null, done)));
        // A second queueing while the previous ticket still waits is refused with ALREADY_QUEUED.
        assertEquals(ALREADY_QUEUED, causeOf(done -> Glia.queueForEngagement(queueId, (String) null, done)));
    }
}
