/*
 * Checks queue listing and queue status subscriptions against the test backend. getQueues must
 * return the one seeded queue, open and with three media. A subscribed handler must then receive a
 * pushed status change. After that handler is unsubscribed, a second subscriber is used only to
 * learn when a later change has been delivered, and the first list must still hold nothing but
 * CLOSED states.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenrolix.androidsdk.queuing.Queue;
import com.zenrolix.androidsdk.queuing.QueueState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;

/**
 * Job C2: the site's queues, and a seeded queue's status changes reaching the subscribed handler until it
 * unsubscribes.
 */
public class QueueJobTest extends GliaHostTest {

    @Test
    public void listsQueuesAndDeliversStatusChangesUntilUnsubscribed() {
        initGlia();
        AtomicReference<Queue[]> queues = new AtomicReference<>();
        // The result is handed over through an AtomicReference and read only after await sees it
        // set.
        Glia.getQueues((result, error) -> {
            assertNull(error);
            queues.set(result);
        });
        await(() -> queues.get() != null);
        assertEquals(1, queues.get().length);
        assertEquals("Support", queues.get()[0].getName());
        assertEquals(QueueState.Status.OPEN, queues.get()[0].getState().getStatus());
        assertEquals(3, queues.get()[0].getState().getMedias().length);

        List<Queue> updates = new CopyOnWriteArrayList<>();
        Consumer<Queue> handler = updates::add;
        Glia.subscribeToQueueStateUpdates(queueId, error -> fail(error.toString()), handler);
        // The backend tells only the sockets that already asked to watch the queue.
        await(() -> {
            // The push sits inside the condition, so it is repeated on every check until an update
            // reaches the handler.
            backend.queueStatus(queueId, "closed");
            return !updates.isEmpty();
        });
        assertEquals(QueueState.Status.CLOSED, updates.get(0).getState().getStatus());

        // The same handler instance is passed, with null as the first argument, to remove this
        // subscription.
        Glia.unsubscribeFromQueueUpdates(null, handler);
        List<Queue> laterUpdates = new CopyOnWriteArrayList<>();
        Glia.subscribeToQueueStateUpdates(queueId, null, laterUpdates::add);
        // The "full" push is awaited through the new subscriber, so by the next assertion it has
        // been delivered and could have reached the removed handler.
        await(() -> {
            backend.queueStatus(queueId, "full");
            return !laterUpdates.isEmpty();
        });
        assertTrue(updates.stream().allMatch(queue -> queue.getState().getStatus() == QueueState.Status.CLOSED));
    }
}
