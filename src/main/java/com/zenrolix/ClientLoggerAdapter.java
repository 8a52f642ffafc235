/*
 * Queues every non-DEBUG log entry, and each error whose origin passes shouldReport, in a bounded,
 * sorted queue and ships them to a logging API as JSON batches. The constructor wires two Rx
 * chains that share the queue. One waits for the app's DESTROYED state, then flushes everything
 * and tears down. The other ticks every three seconds while the network is connected. On each tick
 * it purges entries older than a day, takes up to fifty and posts them, putting them back if the
 * send fails. Each entry is serialized with device, client app, visitor and engagement attributes
 * from DebugData, and ERROR entries also carry the last network state.
 */
package com.zenrolix;

import android.util.Log;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.LogLevel;
import com.zenrolix.androidsdk.LoggingAdapter;
import com.zenrolix.androidsdk.internal.AppLifecycle;
import com.zenrolix.androidsdk.internal.NetworkMonitor;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientLoggerAdapter implements LoggingAdapter {
    private static final String TAG = "Glia:ClientLoggerAdapter";
    /**
     * Milliseconds between send attempts while the device is connected.
     */
    private static final long REPORTING_INTERVAL_MS = 3000;
    /**
     * Capacity handed to BoundedSortedList for the pending-entry queue.
     */
    private static final int LOG_MAX_ENTITIES_QUEUE = 500;
    /**
     * Upper bound per POST on the polling path. A queue of 120 entries drains over three ticks as
     * 50, 50 and 20.
     */
    private static final int LOG_MAX_ENTITIES_PER_REQUEST = 50;
    /**
     * 60 * 24 = 1440 minutes, one day. Entries older than this are dropped on each tick before a
     * batch is taken.
     */
    private static final int LOG_PURGE_THRESHOLD_MIN = 60 * 24;
    /**
     * Updated from the network stream and read by toJson for ERROR entries. It stays null until
     * the first network state arrives, and ERROR entries then carry no connection value.
     */
    private NetworkMonitor.NetworkState networkStatus;
    /**
     * Holds both constructor subscriptions. Once reset disposes it, RxJava disposes anything added
     * later, so reporting cannot be restarted on this instance.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * purgeOldLogs depends on this ordering, removing every entry that sorts below a time-only
     * entry.
     */
    private final BoundedSortedList<LogEntry> logQueue = new BoundedSortedList<>(LOG_MAX_ENTITIES_QUEUE);
    private final LogsApiClient logSender;
    private final DebugData deviceInfo;
    /**
     * Drives the polling intervals. The public convenience constructor passes the computation
     * scheduler.
     */
    private final Scheduler scheduler;

    /**
     * Builds the sender and DebugData from sdkEnv, then delegates to the full constructor.
     */
    public ClientLoggerAdapter(ServerConfig sdkEnv,
                               Observable<NetworkMonitor.NetworkState> networkState,
                               Observable<AppLifecycle.AppLifecycleState> appState,
                               Observable<VisitorCredentials> authenticatedVisitorObservable,
                               Observable<Optional<EngagementData>> engagementSessionObservable) {
        this(new LogsApiClient(sdkEnv),
                networkState,
                appState,
                authenticatedVisitorObservable,
                engagementSessionObservable,
                Schedulers.computation(),
                new DebugData(sdkEnv.getConfig().getContext()));
    }

    /**
     * Subscriptions start inside the constructor, so ticking begins as soon as the first connected
     * network state arrives.
     */
    public ClientLoggerAdapter(LogsApiClient sender,
                               Observable<NetworkMonitor.NetworkState> networkState,
                               Observable<AppLifecycle.AppLifecycleState> appState,
                               Observable<VisitorCredentials> authenticatedVisitorObservable,
                               Observable<Optional<EngagementData>> engagementSessionObservable,
                               Scheduler scheduler, DebugData deviceInfo) {
        this.logSender = sender;
        this.scheduler = scheduler;
        this.deviceInfo = deviceInfo;

        // Starts DebugData tracking of the visitor and engagement streams. Failures there go to
        // logUndeliverableException.
        deviceInfo.collectDebugData(authenticatedVisitorObservable, engagementSessionObservable, ClientLoggerAdapter::logUndeliverableException);

        // Flush the remaining logs and stop reporting once the app is destroyed.
        disposables.add(appState
                .filter(ClientLoggerAdapter::isDestroyed)
                .subscribe(this::onDestroyed, this::onSendError));

        // switchMap cancels the previous interval on every network change. A connected state ticks
        // every three seconds, and a disconnected one yields an empty stream, so nothing is sent
        // until the next connected state. If the upstream errors, the chain falls back to an
        // unconditional interval. If it terminates, reset clears everything. sendLogs never
        // errors, so a failed POST does not end this subscription.
        disposables.add(networkState
                .doOnNext(this::setNetworkStatus)
                .switchMap(this::pollWhenConnected)
                .onErrorResumeNext(err -> Observable.interval(REPORTING_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler))
                .doOnTerminate(this::reset)
                .doOnError(Throwable::printStackTrace)
                .filter(this::hasLogs)
                .doOnNext(this::onPurgeTick)
                .map(this::takeBatch)
                .flatMapCompletable(entries -> sendLogs(sender, entries))
                .subscribe(ClientLoggerAdapter::logStopped, this::onSendError));
    }

    /**
     * Returns Unit because it is passed where DebugData expects a Kotlin function.
     */
    private static Unit logUndeliverableException(Throwable err) {
        SdkLogger.error(TAG, "Logger SDK event tracking has failed", err);
        return Unit.INSTANCE;
    }

    private void setNetworkStatus(NetworkMonitor.NetworkState networkStatus) {
        this.networkStatus = networkStatus;
    }

    private static boolean isDestroyed(AppLifecycle.AppLifecycleState state) {
        return state == AppLifecycle.AppLifecycleState.DESTROYED;
    }

    private void onPurgeTick(Long n) {
        purgeOldLogs();
    }

    /**
     * The tick value is ignored. The taken entries leave the queue, and requeueLogs adds them back
     * if the send fails.
     */
    private List<LogEntry> takeBatch(Long n) {
        return this.logQueue.takeFirst(LOG_MAX_ENTITIES_PER_REQUEST);
    }

    private boolean hasLogs(Long n) {
        return !this.logQueue.isEmpty();
    }

    /**
     * A disconnected state returns an empty stream instead of an error, so switchMap simply pauses
     * sending.
     */
    private Observable<Long> pollWhenConnected(NetworkMonitor.NetworkState networkState) {
        return networkState.isConnected() ?
                Observable.interval(REPORTING_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler) : Observable.empty();
    }

    /**
     * A JSON build error and a failed POST take the same path: the batch is requeued and the error
     * is swallowed by onErrorComplete. That keeps the polling chain alive.
     */
    private CompletableSource sendLogs(LogsApiClient sender, List<LogEntry> entries) {
        return Single.just(entries)
                .map(this::buildPayload)
                .flatMapCompletable(sender::postJson)
                .doOnError(err -> requeueLogs(entries, err))
                .onErrorComplete();
    }

    /**
     * Disposes both chains, then clears the queue, so any unsent entries are discarded.
     */
    public void reset() {
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        this.logQueue.clear();
    }

    private static void logStopped() {
        SdkLogger.debug(TAG, "Client logger reporting has stopped/finished!");
    }

    /**
     * Passes null entries, so nothing is requeued. The error goes only to Logcat.
     */
    private void onSendError(Throwable err) {
        logSendFailure(null, err);
    }

    private void requeueLogs(List<LogEntry> entries, Throwable throwable) {
        this.logQueue.addAll(entries);
    }

    /**
     * ERROR entries from this method are queued only when shouldReport accepts the throwable.
     */
    @Override
    public void error(String tag, String message, Throwable throwable, Map<String, String> arguments) {
        if (shouldReport(throwable)) {
            LogEntry entry = new LogEntry(LogLevel.ERROR, message, tag, arguments, throwable);
            enqueue(entry);
        }
    }

    private void onDestroyed(AppLifecycle.AppLifecycleState appState) {
        shutdown();
    }

    /**
     * The flush must run before reset, because reset empties the queue.
     */
    private void shutdown() {
        flushRemaining();
        reset();
    }

    /**
     * DEBUG is dropped here. Every other level, including ERROR, is queued with no throwable
     * check.
     */
    @Override
    public void log(LogLevel severity, String tag, String message, Map<String, String> arguments) {
        if (severity == LogLevel.DEBUG) {
            return;
        }
        LogEntry entry = new LogEntry(severity, message, tag, arguments);
        enqueue(entry);
    }

    /**
     * The threshold is now minus 86,400,000 ms. With now = 100,000,000, every entry sorting below
     * 13,600,000 is removed.
     */
    private void purgeOldLogs() {
        long timeThreshold = System.currentTimeMillis() - (1000L * 60 * LOG_PURGE_THRESHOLD_MIN);
        LogEntry timeEntry = LogEntry.create(timeThreshold);
        this.logQueue.removeLessThan(timeEntry);
    }

    /**
     * A null throwable is always reported. A GliaException is judged by its cause, and any other
     * throwable by its stack frames.
     */
    private boolean shouldReport(Throwable throwable) {
        if (throwable == null) {
            return true;
        }

        if (throwable instanceof GliaException) {
            // Only internal errors are reported
            GliaException gliaException = (GliaException) throwable;
            return gliaException.cause == GliaException.Cause.INTERNAL_ERROR;
        } else {
            // Report only if the stack trace contains frames of the SDK or of the client app
            return hasSdkOrAppFrame(throwable);
        }
    }

    /**
     * A null or empty stack is not reported. Otherwise the first SDK or app frame decides: an SDK
     * frame reports and an app frame does not. With no such frame, the error is reported. Example:
     * frames [java.util.X, <app package>.Foo, com.zenrolix.androidsdk.Y] hit the app frame first, so
     * the error is not reported.
     */
    private boolean hasSdkOrAppFrame(Throwable throwable) {
        StackTraceElement[] stacktrace = throwable.getStackTrace();
        if (stacktrace == null || stacktrace.length == 0) {
            return false;
        }

        // Native frames are skipped before classification, so they never decide the outcome.
        return Arrays.stream(stacktrace)
                .filter(ClientLoggerAdapter::isNotNative)
                .map(this::classifyFrame)
                .filter(ClientLoggerAdapter::isSdkOrApp)
                .map(ClientLoggerAdapter::isSdkOrigin)
                .findFirst()
                .orElse(true);
    }

    private static boolean isNotNative(StackTraceElement frame) {
        return !frame.isNativeMethod();
    }

    private ThrowableUtils.ErrorOrigin classifyFrame(StackTraceElement frame) {
        if (frame == null) {
            return null;
        }

        if (frame.isNativeMethod()) {
            return ThrowableUtils.ErrorOrigin.OTHER;
        }

        // The frame is classified by the package prefix of its class name.
        String className = frame.getClassName();

        // SDK class has "com.zenrolix.androidsdk" prefix
        if (className.startsWith("com.zenrolix.androidsdk")) {
            return ThrowableUtils.ErrorOrigin.SDK;
        }

        // App class has the client app's package name as prefix
        if (deviceInfo != null &&
                deviceInfo.getClient().getPackageName() != null &&
                className.startsWith(deviceInfo.getClient().getPackageName())) {
            return ThrowableUtils.ErrorOrigin.APP;
        }

        // Anything else, e.g. Java or Kotlin library classes
        return ThrowableUtils.ErrorOrigin.OTHER;
    }

    private static boolean isSdkOrApp(ThrowableUtils.ErrorOrigin stackLevel) {
        return stackLevel.equals(ThrowableUtils.ErrorOrigin.SDK) ||
                stackLevel.equals(ThrowableUtils.ErrorOrigin.APP);
    }

    // Check the highest stack frame level (sdk or app level)
    private static Boolean isSdkOrigin(ThrowableUtils.ErrorOrigin stackLevel) {
        return stackLevel.equals(ThrowableUtils.ErrorOrigin.SDK);
    }

    private void enqueue(LogEntry entry) {
        this.logQueue.add(entry);
    }

    /**
     * Entries passed in are requeued, and the error is written straight to Logcat through
     * android.util.Log.
     */
    private void logSendFailure(List<LogEntry> entries, Throwable throwable) {
        if (entries != null) {
            for (LogEntry entry : entries) {
                enqueue(entry);
            }
        }
        Log.e(TAG, "Error sending log message to server", throwable);
    }

    /**
     * Sends the whole queue in one request, ignoring the fifty-entry batch limit. The subscription
     * is not added to disposables, so the reset that follows does not cancel it. A payload build
     * failure is caught and logged.
     */
    private void flushRemaining() {
        if (logQueue == null || !logQueue.isEmpty()) {
            try {
                sendBatch(logQueue.takeFirst(logQueue.size())).subscribe(ClientLoggerAdapter::logStopped, this::onSendError);
            } catch (Throwable throwable) {
                Log.e(TAG, "Failed to send all remaining messages", throwable);
            }
        }
    }

    private Completable sendBatch(List<LogEntry> entries) throws JSONException {
        JSONObject payload = buildPayload(entries);
        return this.logSender.postJson(payload);
    }

    /**
     * The payload has the shape {"logs":[...]}. An empty list gives {"logs":[]}.
     */
    private JSONObject buildPayload(List<LogEntry> entities) throws JSONException {
        JSONArray logs = new JSONArray();
        for (LogEntry entry : entities) {
            logs.put(toJson(entry));
        }
        return new JSONObject().put("logs", logs);
    }

    /**
     * The attributes array starts with the tag string, followed by single-key objects. A non-ERROR
     * entry with no params gets 1 + 7 = 8 items. An ERROR entry gets 1 + 5 + 7 = 13, and a
     * non-empty params map adds one more object at the end.
     */
    private JSONObject toJson(LogEntry entry) throws JSONException {
        JSONArray params = new JSONArray();

        // The first item is the tag
        params.put(entry.getTag());

        if (entry.getLevel() == LogLevel.ERROR) {
            params.put(toJsonEntry("network.connection", networkStatus == null ? null : networkStatus.getDescribe()));
            params.put(toJsonEntry("device.os_version", deviceInfo.getDevice().getOsVersion()));
            params.put(toJsonEntry("device.abis", deviceInfo.getDevice().getSupportedAbis()));
            params.put(toJsonEntry("client_app.version", deviceInfo.getClient().getAppVersion()));
            params.put(toJsonEntry("client_app.debuggable", deviceInfo.getClient().isAppDebuggable()));
        }

        params.put(toJsonEntry("device.os_api", deviceInfo.getDevice().getApiLevel()));
        params.put(toJsonEntry("device.name", deviceInfo.getDevice().getDeviceName()));

        params.put(toJsonEntry("client_app.widgets.version", deviceInfo.getClient().getGliaWidgetsSdkVersion()));
        params.put(toJsonEntry("visitor_id", deviceInfo.getVolatileInfo().getVisitorIdString()));
        params.put(toJsonEntry("engagement_id", deviceInfo.getVolatileInfo().getEngagementIdString()));
        params.put(toJsonEntry("geo.country_iso_code", deviceInfo.getClient().getCountryCode()));
        params.put(toJsonEntry("geo.country_name", countryName(deviceInfo.getClient().getCountryCode())));

        // Optional arguments.
        if (entry.getParams() != null && !entry.getParams().isEmpty()) {
            // The whole params map becomes one JSON object, placed last in the attributes array.
            params.put(new JSONObject(entry.getParams()));
        }

        // Locale.ROOT keeps the lowercasing independent of the device locale, so ERROR always
        // becomes "error".
        return new JSONObject()
                .put("level", entry.getLevel().name().toLowerCase(Locale.ROOT))
                .put("timestamp", entry.getFormattedTimestamp())
                .put("attributes", params)
                .put("user_agent", "Android SDK " + deviceInfo.getClient().getGliaCoreSdkVersion())
                .put("url", "package://" + deviceInfo.getClient().getPackageName())
                .put("stack", ThrowableUtils.getStackTraceString(entry.getThrowable()))
                .put("prefix", entry.getMessage())
                .put("actor", "android_sdk");
    }

    /**
     * org.json removes a key whose value is null, so a null value produces an empty object {}.
     */
    private JSONObject toJsonEntry(String name, String value) throws JSONException {
        return new JSONObject().put(name, value);
    }

    /**
     * The name is localized to the device's default locale. For example, "DE" gives "Germany" on
     * an English-locale device. A null code gives null.
     */
    public String countryName(String countryIso) {
        if (countryIso == null) {
            return null;
        }
        return new Locale("", countryIso).getDisplayCountry();
    }
}
