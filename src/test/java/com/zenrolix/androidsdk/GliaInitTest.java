/*
 * Checks Glia's startup rules. onAppCreate may run only from the Application's onCreate, where App
 * already calls it. init refuses a bad config or a second call with INVALID_INPUT, thrown at once.
 * A second test captures WARN messages through an SdkLogger adapter during init and requires that
 * none mention unnecessary permissions.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zenrolix.SdkLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C1: Glia.onAppCreate (from the Application's onCreate) then Glia.init set the SDK up and bring a visitor with
 * its pubsub socket; a config that fails validation, a second init and an onAppCreate from elsewhere are refused.
 */
public class GliaInitTest extends GliaHostTest {

    @Test
    public void invalidConfigsThrowAndAValidOneInitializesWithAVisitor() {
        // App.onCreate has already called onAppCreate, so a call from the test is refused.
        assertInvalid(() -> Glia.onAppCreate(RuntimeEnvironment.getApplication()));
        assertInvalid(() -> Glia.init(config().setRegion("mars").build()));
        assertInvalid(() -> Glia.init(config().setSiteId(null).build()));
        assertInvalid(() -> Glia.init(config().setSiteApiKey(null).build()));
        // None of the refused calls left the SDK initialized.
        assertFalse(Glia.isInitialized());

        initGlia();
        assertTrue(Glia.isInitialized());
        // A second init is refused even with a valid config.
        assertInvalid(() -> Glia.init(config().build()));
    }

    /** The site key's token grants visitor creation alone, as a visitor app's should: no warning of more permissions. */
    @Test
    public void aVisitorAppSiteKeyIsNotWarnedOf() {
        List<String> warnings = new CopyOnWriteArrayList<>();
        // Registered before initGlia so that warnings logged during init are captured.
        SdkLogger.registerAdapter(new LoggingAdapter() {
            @Override
            public void log(LogLevel level, String tag, String message, Map<String, String> params) {
                if (level == LogLevel.WARN) {
                    warnings.add(message);
                }
            }

            @Override
            public void error(String tag, String message, Throwable throwable, Map<String, String> params) {
            }
        });
        initGlia();
        assertFalse(warnings.stream().anyMatch(message -> message.contains("unnecessary permissions")));
    }

    private static void assertInvalid(Runnable call) {
        // call::run adapts the Runnable to the ThrowingRunnable that assertThrows takes.
        assertEquals(GliaException.Cause.INVALID_INPUT, assertThrows(GliaException.class, call::run).cause);
    }
}
