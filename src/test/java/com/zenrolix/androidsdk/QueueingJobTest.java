package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement;
import com.zenrolix.androidsdk.queuing.QueueTicket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Job C3: queueing for a text engagement gives a ticket that can be followed and cancelled; once the operator
 * accepts the next ticket, ENGAGEMENT brings the current engagement, whose end by the visitor fires END.
 */
public class QueueingJobTest extends GliaHostTest {

    @Test
    public void queuesCancelsThenEngagesAndEnds() {
        initGlia();
        List<QueueTicket> tickets = new CopyOnWriteArrayList<>(), updates = new CopyOnWriteArrayList<>();
        List<GliaException> results = new CopyOnWriteArrayList<>();
        AtomicReference<OmnicoreEngagement> engagement = new AtomicReference<>();
        Glia.on(Glia.Events.QUEUE_TICKET, tickets::add);
        Glia.on(Glia.Events.ENGAGEMENT, engagement::set);

        Glia.queueForEngagement(queueId, (String) null, results::add);
        await(() -> results.size() == 1 && !tickets.isEmpty());
        assertNull(results.get(0));
        String ticketId = backend.waitingTicket();
        assertEquals(ticketId, tickets.get(0).getId());
        assertEquals(QueueTicket.State.ENQUEUED, tickets.get(0).getState());
        Glia.subscribeToQueueTicketUpdates(ticketId, (ticket, error) -> updates.add(ticket));
        Glia.cancelQueueTicket(ticketId, results::add);
        await(() -> updates.stream().anyMatch(t -> t.getState() == QueueTicket.State.CANCELED));
        assertNull(results.get(1));

        Glia.queueForEngagement(queueId, (String) null, results::add);
        await(() -> backend.waitingTicket() != null);
        String engagementId = backend.acceptTicket(backend.waitingTicket(), operatorId);
        await(() -> engagement.get() != null);
        assertEquals(engagementId, engagement.get().getState().getId());
        assertEquals("Olivia", engagement.get().getState().getOperator().getName());
        assertSame(engagement.get(), Glia.getCurrentEngagement().get());

        AtomicInteger ended = new AtomicInteger();
        engagement.get().on(Engagement.Events.END, ended::incrementAndGet);
        engagement.get().end(results::add);
        await(() -> ended.get() == 1 && Glia.getCurrentEngagement().isEmpty());
        assertNull(results.get(3));
        assertEquals("ended", backend.engagement(engagementId).get("status").getAsString());
    }
}
