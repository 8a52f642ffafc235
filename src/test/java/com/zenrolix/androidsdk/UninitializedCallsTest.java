/*
 * Runs without initGlia. Calls with a callback are checked through causeOf and calls without one
 * through assertThrows; either way the cause must be INVALID_INPUT. lastVisitorId staying null
 * shows that no visitor reached the backend.
 */
package com.zenrolix.androidsdk;

import static com.zenrolix.androidsdk.GliaException.Cause.INVALID_INPUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Public calls after onAppCreate but before init: those with a callback report INVALID_INPUT to it, the others
 * throw it, and nothing reaches the backend.
 */
public class UninitializedCallsTest extends GliaHostTest {

    @Test
    public void callsBeforeInitAreRefusedWithoutARequest() {
        // The two-argument queues callback is adapted by passing only the error on to done.
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.getQueues((result, error) -> done.accept(error))));
        assertEquals(INVALID_INPUT, causeOf(done -> Glia.queueForEngagement(queueId, (String) null, done)));
        assertEquals(INVALID_INPUT, assertThrows(GliaException.class, () -> Glia.on(Glia.Events.ENGAGEMENT, e -> { })).cause);
        assertEquals(INVALID_INPUT, assertThrows(GliaException.class, Glia::clearAuthentication).cause);
        assertNull(backend.lastVisitorId());
    }
}
