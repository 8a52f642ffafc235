/*
 * Robolectric creates a fresh App for each test; its onCreate resets Glia's static state and calls
 * Glia.onAppCreate. startHost then builds a resumed activity, starts and seeds the backend, and
 * reports the network as available. Subclasses call initGlia and engage to reach the state they
 * need. They wrap callback APIs with causeOf and await, which keep the main looper running while
 * polling. stopHost tears down the activity and closes the backend, so the next test can bind the
 * same port.
 */
package com.zenrolix.androidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zenrolix.backend.Backend;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The host app's side for tests of the SDK's jobs, against the backend stand-in: an Application that calls
 * Glia.onAppCreate from its onCreate, a started activity (the app in the foreground), a connected network, and
 * the backend seeded with a site, its API key, a queue and an operator. {@link #initGlia()} then does the host's
 * Glia.init for that site and waits for the visitor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GliaHostTest.App.class)
public abstract class GliaHostTest {
    /**
     * The site and key seeded in the backend and sent by config(), so init runs against a site the
     * backend knows.
     */
    protected static final String SITE_ID = "site-1", API_KEY_ID = "key-1", API_KEY_SECRET = "secret-1";

    protected Backend backend;
    /**
     * Ids the backend returns when seeding; each startHost sets them afresh.
     */
    protected String queueId, operatorId;
    protected ActivityController<Activity> activity;

    /**
     * A host application. Android creates the manifest's content providers before onCreate; Robolectric does not,
     * so lifecycle-process' one is created here. Robolectric makes a new Application for each test but keeps static
     * fields, so Glia's are cleared first, as a new process would have them.
     */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // Every non-final static field is reset by reflection: booleans to false, all other
            // fields to null.
            for (Field field : Glia.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        field.set(null, field.getType() == boolean.class ? false : null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            Glia.onAppCreate(this);
        }
    }

    @Before
    public void startHost() throws Exception {
        // setup() takes the activity through create, start and resume, which puts the app in the
        // foreground.
        activity = Robolectric.buildActivity(Activity.class).setup();
        // Another test run on this machine may hold port 443 for a while.
        for (int i = 0; backend == null; i++) {
            try {
                backend = new Backend().start();
            } catch (BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        backend.site(SITE_ID, API_KEY_ID, API_KEY_SECRET);
        queueId = backend.queue(SITE_ID, "Support", "opened", "text", "audio", "video");
        operatorId = backend.operator(SITE_ID, "Olivia", null, "text", "audio", "video");
        // Robolectric calls no network callback by itself.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Each registered callback is told that the active network is available.
        shadowOf(connectivity).getNetworkCallbacks().forEach(c -> c.onAvailable(connectivity.getActiveNetwork()));
    }

    /**
     * Closes the activity, so the process lifecycle (kept across tests) is stopped when the next test starts one,
     * and frees port 443.
     */
    @After
    public void stopHost() throws Exception {
        activity.pause().stop().destroy();
        // Idling a second lets the process lifecycle's delayed stop run before the next test
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // backend stays null if starting it never succeeded.
        if (backend != null) {
            backend.close();
        }
    }

    protected GliaConfig.Builder config() {
        // Sets every field that validation needs, so a test can replace or null one field to
        // provoke a refusal.
        return new GliaConfig.Builder().setSiteApiKey(new SiteApiKey(API_KEY_ID, API_KEY_SECRET)).setSiteId(SITE_ID)
                .setRegion(GliaConfig.Regions.US).setContext(RuntimeEnvironment.getApplication());
    }

    /** Glia.init with {@link #config()}; returns once the backend has the visitor and its pubsub socket. */
    protected void initGlia() {
        Glia.init(config().build());
        // For the tests, init is complete once the backend has a visitor and that visitor's
        // visitor_state channel is joined.
        await(() -> backend.lastVisitorId() != null && backend.joined("visitor_state:" + backend.lastVisitorId()));
    }

    /** Queues for a text engagement and has the operator accept the ticket; returns the engagement the SDK got. */
    protected Engagement engage() {
        GliaException[] error = {null};
        Glia.queueForEngagement(queueId, (String) null, e -> error[0] = e);
        // Ends on either the callback's error or a waiting ticket; a null callback on success
        // leaves error[0] null, so then the ticket ends the wait.
        await(() -> error[0] != null || backend.waitingTicket() != null);
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        // Accepting the ticket for the seeded operator makes the SDK receive the engagement that
        // is awaited next.
        backend.acceptTicket(backend.waitingTicket(), operatorId);
        await(() -> Glia.getCurrentEngagement().isPresent());
        return Glia.getCurrentEngagement().get();
    }

    /** Whether the visitor has sent the event on the engagement's socket. */
    protected boolean sent(String engagementId, String event) {
        // Each signal is a JSON object whose "0" member holds the event name.
        return backend.signals(engagementId).stream().anyMatch(s -> event.equals(s.get("0").getAsString()));
    }

    /** Makes a call that reports its outcome to the given consumer; returns the error's cause, null on success. */
    protected static GliaException.Cause causeOf(Consumer<Consumer<GliaException>> call) {
        List<GliaException> outcome = new CopyOnWriteArrayList<>();
        // The list stores whatever the callback passes, null included, so a success also adds an
        // element and ends the wait.
        call.accept(outcome::add);
        await(() -> !outcome.isEmpty());
        // Only the first reported outcome counts.
        return outcome.get(0) == null ? null : outcome.get(0).cause;
    }

    /** Runs the main looper until the condition holds (network work runs on other threads); fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        // At most 1000 checks with 10 ms sleeps between them, which gives the 10 s limit.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("Timed out");
            }
            // Robolectric's main looper runs posted work only when idled, so without this,
            // callbacks for the main thread would never run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
