package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C1: Glia.onAppCreate (from the Application's onCreate) then Glia.init set the SDK up and bring a visitor with
 * its pubsub socket; a config that fails validation, a second init and an onAppCreate from elsewhere are refused.
 */
public class GliaInitTest extends GliaHostTest {

    @Test
    public void invalidConfigsThrowAndAValidOneInitializesWithAVisitor() {
        assertInvalid(() -> Glia.onAppCreate(RuntimeEnvironment.getApplication()));
        assertInvalid(() -> Glia.init(config().setRegion("mars").build()));
        assertInvalid(() -> Glia.init(config().setSiteId(null).build()));
        assertInvalid(() -> Glia.init(config().setSiteApiKey(null).build()));
        assertFalse(Glia.isInitialized());

        initGlia();
        assertTrue(Glia.isInitialized());
        assertInvalid(() -> Glia.init(config().build()));
    }

    private static void assertInvalid(Runnable call) {
        assertEquals(GliaException.Cause.INVALID_INPUT, assertThrows(GliaException.class, call::run).cause);
    }
}
