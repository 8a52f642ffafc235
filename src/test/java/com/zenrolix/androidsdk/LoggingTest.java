/*
 * Checks where SDK log lines go. A host-registered adapter receives them synchronously with the
 * site id in its parameters. Client logs reach the backend's logs endpoint tagged with the
 * visitor. A ClientLoggerAdapter that is kept offline holds its lines until the app lifecycle
 * reports DESTROYED, then sends only some of them. Backend logs build up across tests, so
 * assertions filter entries by their prefix field. The last test hammers the singleton error
 * reporter from two threads and compares its log count against a baseline.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenrolix.ClientLoggerAdapter;
import com.zenrolix.ErrorReporter;
import com.zenrolix.SdkLogger;
import com.zenrolix.RegionConfigFactory;
import com.zenrolix.androidsdk.internal.AppLifecycle;
import com.zenrolix.androidsdk.internal.NetworkMonitor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Job C19: a registered LoggingAdapter gets the SDK's log lines with the site as metadata, and the SDK's client logs
 * reach the backend's logs endpoint for the visitor; what is still queued when the app is destroyed is sent too,
 * without debug lines and errors other than internal ones. The error reporter keeps each error reported from several
 * threads at once.
 */
public class LoggingTest extends GliaHostTest {

    @Test
    public void anAdapterGetsLogLinesAndClientLogsReachTheBackend() {
        // A copy-on-write list, because the adapter may be called from threads other than the
        // test's.
        List<String> lines = new CopyOnWriteArrayList<>();
        SdkLogger.registerAdapter(new LoggingAdapter() {
            @Override
            public void log(LogLevel level, String tag, String message, Map<String, String> params) {
                // Each line ends with the site_id parameter, so the assertion below proves the
                // site was attached as metadata.
                lines.add(level + " " + tag + ": " + message + " " + params.get("site_id"));
            }

            @Override
            public void error(String tag, String message, Throwable throwable, Map<String, String> params) {
                lines.add("ERROR " + tag + ": " + message);
            }
        });
        initGlia();
        SdkLogger.warn("Host", "Checkout opened");
        // Checked at once without waiting: the shown assertion expects the adapter to have
        // received the warning by the time warn returns.
        assertTrue(lines.contains("WARN Host: Checkout opened " + SITE_ID));

        String visitorId = backend.lastVisitorId();
        // The visitor id comes from the backend's record of the last visitor. Finding it in the
        // entry's attributes ties the log to that visitor.
        await(() -> backend.logs().stream().anyMatch(entry -> "Checkout opened".equals(prefix(entry))
                && entry.getAsJsonArray("attributes").toString().contains(visitorId)));
    }

    @Test
    public void queuedLogsAreSentWhenTheAppIsDestroyedSaveDebugLinesAndExpectedErrors() {
        PublishSubject<AppLifecycle.AppLifecycleState> app = PublishSubject.create();
        // The network stream starts as DISCONNECTED and never changes, so the adapter cannot send
        // while running and its lines stay queued.
        ClientLoggerAdapter adapter = new ClientLoggerAdapter(RegionConfigFactory.createRegionConfig(config().build()),
                Observable.<NetworkMonitor.NetworkState>never().startWithItem(NetworkMonitor.NetworkState.DisconnectedState.Companion.getDISCONNECTED()),
                app, Observable.never(), Observable.never());
        adapter.log(LogLevel.INFO, "Host", "Last words", Map.of());
        adapter.log(LogLevel.DEBUG, "Host", "Not reported", Map.of());
        // A NETWORK_TIMEOUT error, which the final assertion expects to be left out of the flushed
        // logs.
        adapter.error("Host", "Timed out", new GliaException("slow", GliaException.Cause.NETWORK_TIMEOUT), Map.of());
        adapter.error("Host", "Broken", new GliaException("bug", GliaException.Cause.INTERNAL_ERROR), Map.of());
        // Emitting DESTROYED is the only trigger here for sending the queue.
        app.onNext(AppLifecycle.AppLifecycleState.DESTROYED);
        // Adapters of earlier tests' inits send their logs too.
        await(() -> backend.logs().stream().anyMatch(entry -> "Last words".equals(prefix(entry))));
        // Of the four lines, only the INFO line and the INTERNAL_ERROR error are expected. The
        // DEBUG line and the NETWORK_TIMEOUT error are dropped, and levels arrive in lower case.
        assertEquals(Set.of("info Last words", "error Broken"), backend.logs().stream()
                .filter(entry -> List.of("Last words", "Not reported", "Timed out", "Broken").contains(prefix(entry)))
                .map(entry -> entry.get("level").getAsString() + " " + prefix(entry)).collect(Collectors.toSet()));
    }

    @Test
    public void errorReporterKeepsEveryErrorThatThreadsReportAtOnce() throws Exception {
        ErrorReporter reporter = ErrorReporter.getInstance();
        // The reporter is a process-wide instance that may already hold errors from earlier tests,
        // so the count is measured from this baseline.
        int before = reporter.reportedLogs.size();
        // Both jobs wait at the barrier so their loops start together and their logError calls
        // overlap as much as possible.
        CyclicBarrier start = new CyclicBarrier(2);
        Callable<Void> job = () -> {
            start.await();
            for (int i = 0; i < 20000; i++) {
                reporter.logError("Race", Thread.currentThread().getName() + i, null);
            }
            return null;
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        for (Future<Void> result : threads.invokeAll(List.of(job, job))) {
            result.get();
        }
        threads.shutdown();
        // Two jobs each log 20000 distinct messages, so exactly 40000 more entries must remain;
        // any lost write shows as a smaller count.
        assertEquals(before + 40000, reporter.reportedLogs.size());
    }

    /**
     * Returns null for entries without a prefix, so the filters above simply skip them.
     */
    private static String prefix(JsonObject entry) {
        return entry.has("prefix") ? entry.get("prefix").getAsString() : null;
    }
}
