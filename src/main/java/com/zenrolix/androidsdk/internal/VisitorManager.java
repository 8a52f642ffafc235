package com.zenrolix.androidsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.zenrolix.BackoffCalculator;
import com.zenrolix.SdkLogger;
import com.zenrolix.PushNotificationsManager;
import com.zenrolix.SafeExecutor;
import com.zenrolix.ServerConfig;
import com.zenrolix.SiteToken;
import com.zenrolix.SiteTokenProvider;
import com.zenrolix.VisitorAuthManager;
import com.zenrolix.VisitorCredentials;
import com.zenrolix.VisitorInfoImpl;
import com.zenrolix.VisitorInfoUpdateRequestImpl;
import com.zenrolix.VisitorRepository;
import com.zenrolix.androidsdk.Glia;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.RequestCallback;
import com.zenrolix.androidsdk.visitor.Authentication;
import com.zenrolix.androidsdk.visitor.VisitorInfo;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Manages {@link VisitorCredentials} lifecycle: creation, renewal, authentication, and session
 * state.
 *
 * <p>Credentials are renewed when the stored expiration time is reached, when the network state
 * changes, when the app is brought to the foreground and when a session clear is requested.
 */
public class VisitorManager {
    private static final String TAG = "Glia:" + VisitorManager.class.getSimpleName();
    private final VisitorRepository visitorService;
    private final SiteTokenProvider siteTokenSource;
    private final PushNotificationsManager pushNotifications;
    private final Subject<Long> renewalSubject = PublishSubject.create();
    private final SdkCore sdkCore;
    private final Scheduler scheduler;
    private final VisitorAuthManager visitorStorage;
    /**
     * Volatile because it is written in resolveVisitor and handleAuthResponse and read by the
     * distinctUntilChanged predicate, possibly on different threads.
     */
    private volatile boolean authenticationPending;
    private Observable<VisitorCredentials> visitorObservable;
    private Disposable visitorDisposable;

    boolean bothTrue(boolean first, boolean second) {
        return first && second;
    }

    public VisitorManager(ServerConfig serverConfig, SdkCore sdkCore,
                          SiteTokenProvider siteTokenSource,
                          PushNotificationsManager pushNotifications,
                          VisitorAuthManager visitorStorage) {
        // The computation scheduler drives the renewal timers and the retry backoff intervals.
        this(sdkCore, new VisitorRepository(serverConfig), siteTokenSource,
                Schedulers.computation(), pushNotifications, visitorStorage);
    }

    public VisitorManager(SdkCore sdkCore,
                          VisitorRepository visitorService,
                          SiteTokenProvider siteTokenSource,
                          Scheduler scheduler,
                          PushNotificationsManager pushNotifications,
                          VisitorAuthManager visitorStorage) {
        this.sdkCore = sdkCore;
        this.visitorService = visitorService;
        this.siteTokenSource = siteTokenSource;
        this.scheduler = scheduler;
        this.pushNotifications = pushNotifications;
        this.visitorStorage = visitorStorage;
    }

    /**
     * Returns the shared visitor stream, building it on first use. The underlying stream
     * replays the latest credentials to every subscriber.
     *
     * @return an observable of the current {@link VisitorCredentials}
     */
    public synchronized Observable<VisitorCredentials> getVisitorObservable() {
        // Together with synchronized, this check ensures only one pipeline is built and connected
        // even when callers race.
        if (visitorObservable == null) {
            visitorObservable = buildVisitorStream();
        }
        return visitorObservable;
    }

    /**
     * The delay value is not used. One network state is taken so retryOnNetwork can check
     * connectivity.
     */
    private Observable<NetworkMonitor.NetworkState> onRenewalTimer(Long delayMs) {
        return sdkCore.getNetworkStates().take(1);
    }

    private Observable<NetworkMonitor.NetworkState> onAppForeground(AppLifecycle.AppLifecycleState newState) {
        return sdkCore.getNetworkStates()
                .take(1);
    }

    private Observable<NetworkMonitor.NetworkState> onSessionClear(Object clearEvent) {
        return sdkCore.getNetworkStates()
                .take(1);
    }

    /**
     * Builds the full observable pipeline: merges renewal triggers (timer,
     * network, app-foreground, session-clear), retries failed fetches,
     * schedules the next renewal after each fetch, and publishes the latest
     * credentials via {@code replay(1)}.
     *
     * @return an observable backed by a connected {@link ConnectableObservable}
     */
    private Observable<VisitorCredentials> buildVisitorStream() {
        // The switchMap on the timer means each new delay cancels the pending one, so only the
        // most recently scheduled renewal fires. The network state taken afterwards lets
        // retryOnNetwork decide whether to fetch.
        final Observable<NetworkMonitor.NetworkState> expirationRenewals = renewalSubject
                .switchMap(this::timerAfter)
                .switchMap(this::onRenewalTimer)
                .doOnNext(VisitorManager::logExpirationRenewal);

        // Only states equal to IN_FOREGROUND trigger a renewal; all other lifecycle states are
        // filtered out.
        final Observable<NetworkMonitor.NetworkState> foregroundResume = sdkCore
                .getAppLifecycleStates()
                .filter(VisitorManager::isInForeground)
                .switchMap(this::onAppForeground)
                .doOnNext(VisitorManager::logForegroundRenewal);

        // Every network state is logged, but only changes after the first one trigger renewal
        final Observable<NetworkMonitor.NetworkState> networkRenewals = sdkCore
                .getNetworkStates()
                .doOnNext(VisitorManager::logNetworkRenewal)
                .skip(1);

        final Observable<NetworkMonitor.NetworkState> sessionReset = sdkCore
                .getSessionClears()
                .switchMap(this::onSessionClear)
                .doOnNext(VisitorManager::logSessionClearRenewal);

        // Merge all renewal sources into a single stream
        final ConnectableObservable<VisitorCredentials> visitorStream = Observable
                .merge(expirationRenewals, networkRenewals, foregroundResume, sessionReset)
                .switchMap(this::retryOnNetwork)
                .doAfterNext(this::scheduleRenewal)
                .distinctUntilChanged(visitorEquality())
                .replay(1);
        // Connecting here makes the pipeline hot on first use, so triggers are handled and the
        // latest credential is cached by replay(1) even with no subscriber. In the chain above,
        // each switchMap drops a fetch still running when a newer trigger arrives. scheduleRenewal
        // runs before distinctUntilChanged, so even a credential that is then dropped as a
        // duplicate restarts the expiration timer.
        visitorDisposable = visitorStream.connect();
        // Applied per subscriber after the replay cache, so a credential suppressed while
        // authentication is in progress stays cached and is checked again for each later
        // subscriber.
        return visitorStream.switchMap(this::emitIfValid);
    }

    /**
     * Emits the time left until the stored expiration into {@link #renewalSubject},
     * which starts the timer for the next renewal attempt.
     * <p>
     * Called by {@link #buildVisitorStream()}'s {@code doAfterNext} operator —
     * i.e. every time fresh credentials are emitted.
     */
    private void scheduleRenewal(VisitorCredentials credentials) {
        final Date expiration = visitorStorage.getExpiration()
                .orElse(new Date());
        // Clamped at zero so a past expiration renews at once instead of passing a negative delay.
        // For example, an expiration 5000 ms ago gives 0 and one 60000 ms ahead gives 60000. A
        // missing expiration falls back to now, which also gives 0.
        final long delayMs = Math.max(expiration.getTime() - System.currentTimeMillis(), 0L);
        expiration.toString();
        // expirationRenewals switchMaps on this subject, so emitting here replaces any timer still
        // pending.
        renewalSubject.onNext(delayMs);
    }

    /**
     * Fetches the visitor only when the device has network connectivity,
     * retrying on failure. Without connectivity it emits nothing.
     * <p>
     * Called by {@link #buildVisitorStream()} inside a {@code switchMap} on the
     * merged trigger stream (expiration, network, foreground, session-clear).
     */
    private Observable<VisitorCredentials> retryOnNetwork(NetworkMonitor.NetworkState networkState) {
        // Because this runs inside a switchMap, a later disconnected state cancels a fetch, and
        // its retries, that is already under way.
        if (networkState.isConnected()) {
            return resolveVisitorOnPushToken().retryWhen(this::retryOnFailure);
        }
        return Observable.empty();
    }

    private boolean hasActiveEngagement() {
        return bothTrue(visitorStorage.isInProgress(), Glia.getCurrentEngagement().isPresent());
    }

    /**
     * Used by {@link #buildVisitorStream()}'s {@code distinctUntilChanged} to suppress
     * duplicate credential events.
     * <p>
     * Two credentials are considered the same when they share an access token
     * <em>and</em> {@link #authenticationPending} is set.
     */
    private BiPredicate<VisitorCredentials, VisitorCredentials> visitorEquality() {
        return (previous, current) -> isSameVisitor(previous, current);
    }

    Single<Optional<String>> fetchSiteToken() {
        // This never fails. An error and an empty token both become Optional.empty(), and visitor
        // creation goes on without a site token.
        return siteTokenSource.getSiteAccessToken()
                .doOnSubscribe(VisitorManager::trackSubscription)
                .map(VisitorManager::extractSiteToken)
                .doOnError(VisitorManager::logSiteTokenFailure)
                .onErrorReturnItem(Optional.empty());
    }

    /**
     * Public entry point for obtaining current visitor credentials. Subscribes
     * to the replay stream, takes the single most recent emission, and fails
     * with {@link GliaException.Cause#NETWORK_TIMEOUT NETWORK_TIMEOUT} if no
     * credentials arrive within 10 seconds.
     *
     * @return a {@link Single} that completes with the first available credentials
     */
    public Single<VisitorCredentials> fetchVisitor() {
        // Because the stream replays the latest credentials, this completes at once when a cached
        // value passes emitIfValid. Otherwise it waits up to 10 seconds for the next one.
        return getVisitorObservable()
                .take(1)
                .timeout(10, TimeUnit.SECONDS, Observable.error(
                        new GliaException("Failed to fetch visitor within timeout", GliaException.Cause.NETWORK_TIMEOUT)
                ))
                .singleOrError();
    }

    public boolean isAuthenticated() {
        return visitorStorage.isAuthenticatedExternally();
    }

    private static void trackSubscription(Disposable disposable) {
    }

    private static void logExpirationRenewal(NetworkMonitor.NetworkState networkState) {
        SdkLogger.info(TAG, "Renewal attempt after expiration time triggered");
    }

    private static boolean isInForeground(AppLifecycle.AppLifecycleState appLifecycleState) {
        return appLifecycleState.equals(AppLifecycle.AppLifecycleState.IN_FOREGROUND);
    }

    private static void logNetworkRenewal(NetworkMonitor.NetworkState networkState) {
        SdkLogger.info(TAG, "Renewal attempt after network state change triggered");
    }

    private static void logForegroundRenewal(NetworkMonitor.NetworkState networkState) {
        SdkLogger.info(TAG, "Renewal attempt after app was brought to foreground triggered");
    }

    private static void logSessionClearRenewal(NetworkMonitor.NetworkState networkState) {
        SdkLogger.info(TAG, "Renewal attempt due to session clear request triggered");
    }

    private static void logTokenRenewed(String visitorId, VisitorCredentials credentials) {
        SdkLogger.info(TAG, "Renewed token for visitor with ID: '" + visitorId + "'");
    }

    /**
     * Resolves the visitor again every time a new push token is observed.
     */
    Observable<VisitorCredentials> resolveVisitorOnPushToken() {
        // switchMapSingle drops a resolve still in flight when a newer push token arrives.
        return pushNotifications.observeToken()
                .switchMapSingle(this::resolveVisitor);
    }

    /**
     * Guards the emission of fresh credentials — suppresses them while an
     * authentication operation is still in progress.
     */
    private Observable<VisitorCredentials> emitIfValid(VisitorCredentials credentials) {
        if (visitorStorage.isInProgress()) {
            return Observable.empty();
        }
        return Observable.just(credentials);
    }

    public void setBehavior(Authentication.Behavior behavior) {
        visitorStorage.setBehavior(behavior);
    }

    void getVisitorInfo(final RequestCallback<VisitorInfo> callback) {
        fetchVisitor()
                .flatMap(currentVisitor -> fetchVisitorInfo(currentVisitor))
                .subscribe(
                        info -> notifySuccess(callback, info),
                        error -> notifyFailure(callback, error)
                );
    }

    /**
     * The cleared credentials are held back until the renewal that follows saves new ones.
     */
    public void clearSession() {
        visitorStorage.clearAuthenticated();
        visitorStorage.setInProgress(true);
    }

    public void resetVisitor() {
        visitorStorage.clearSession();
    }

    protected VisitorAuthManager getStorage() {
        return visitorStorage;
    }

    void updateVisitorInfo(Consumer<GliaException> completionHandler, VisitorInfoUpdateRequestImpl request) {
        fetchVisitor()
                .flatMapCompletable(credentials -> sendVisitorInfoUpdate(request, credentials))
                .subscribe(
                        () -> notifyComplete(completionHandler),
                        error -> notifyError(completionHandler, error)
                );
    }

    public static void clearPreferences(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("com.zenrolix.androidsdk.preferences", Context.MODE_PRIVATE);
        // Removes every key in this preferences file. apply() writes to disk asynchronously, while
        // in-memory reads see the cleared state at once.
        prefs.edit().clear().apply();
    }

    /**
     * Core branching logic — runs every time a new push token is observed.
     *
     * <p>Sets {@link #authenticationPending}. Reuses or renews the stored visitor
     * when a visitor token exists, otherwise creates a new visitor.
     */
    private Single<VisitorCredentials> resolveVisitor(Optional<String> fcmToken) {
        // Set before branching so repeated access tokens from this resolve are suppressed by
        // isSameVisitor. Only handleAuthResponse clears it.
        authenticationPending = true;
        final String fcmTokenValue = fcmToken
                .orElse(null);
        final String guestVisitorId = visitorStorage.getGuestVisitorId()
                .orElse(null);
        if (visitorStorage.isAuthenticated()) {
            SdkLogger.info(TAG, "Visitor token exists, retuning existing visitor");
            return fetchOrCreateVisitor(fcmTokenValue, visitorStorage.getJwtToken(), visitorStorage.getExternalAccessToken(), guestVisitorId);
        } else {
            SdkLogger.info(TAG, "Visitor token does not exist, creating new visitor");
            return fetchSiteToken()
                    .flatMap(siteToken -> createVisitorWithSite(fcmTokenValue, guestVisitorId, siteToken));
        }
    }

    private SingleSource<VisitorCredentials> createVisitorWithSite(String fcmToken, String guestVisitorId, Optional<String> siteToken) {
        return createAuthenticatedVisitor(
                fcmToken,
                siteToken.orElse(null),
                visitorStorage.getJwtToken(),
                visitorStorage.getExternalAccessToken(),
                guestVisitorId
        );
    }

    private SingleSource<VisitorCredentials> createVisitorWithAuth(String fcmToken, String jwtToken, String guestVisitorId, Optional<String> siteToken) {
        return createAuthenticatedVisitor(
                fcmToken,
                siteToken.orElse(null),
                jwtToken,
                visitorStorage.getExternalAccessToken(),
                guestVisitorId
        );
    }

    private Single<VisitorCredentials> fetchOrCreateVisitor(String fcmToken, String jwtToken, String externalAccessToken, String guestVisitorId) {
        final Optional<Date> expiration = visitorStorage.getExpiration();
        // Reuse or renewal needs a stored expiration plus either external authentication or a
        // stored secret. Otherwise a new visitor is created through the site-token path.
        if (expiration.isPresent() && (visitorStorage.isAuthenticatedExternally() || visitorStorage.getSecret() != null)) {
            // An expiration equal to the current time counts as expired, since before() is false
            // for equal dates.
            final boolean expired = !new Date().before(expiration.get());
            // A null push token matches a missing stored token, so neither counts as a change.
            final boolean fcmChanged = isFcmTokenChanged(fcmToken);

            if (expired || fcmChanged) {
                return renewVisitorToken(visitorStorage.getCurrentVisitorId().orElse(null), fcmToken, jwtToken, externalAccessToken, visitorStorage.getSecret());
            }

            // Token valid, ID unchanged — return existing without network call
            VisitorCredentials credentialsResponse = new VisitorCredentials(
                    visitorStorage.getCurrentVisitorId().get(),
                    visitorStorage.getCurrentAccessToken().get(),
                    visitorStorage.isAuthenticatedExternally()
            );
            // Cleared before returning so emitIfValid lets this credential through to subscribers.
            // The credential above reads both stored values with Optional.get(), which throws if
            // either is absent.
            visitorStorage.setInProgress(false);
            return Single.just(credentialsResponse);
        } else {
            return fetchSiteToken()
                    .flatMap(siteToken -> createVisitorWithAuth(fcmToken, jwtToken, guestVisitorId, siteToken));
        }
    }

    public boolean updateExternalAccessToken(String externalAccessToken) {
        // Objects.equals is null-safe. This returns true only when the stored value actually
        // changes, so setting the same value twice, null included, returns false.
        if (!Objects.equals(visitorStorage.getExternalAccessToken(), externalAccessToken)) {
            visitorStorage.setExternalAccessToken(externalAccessToken);
            return true;
        }
        return false;
    }

    private static Optional<String> extractSiteToken(SiteToken siteToken) {
        String token = siteToken.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            SdkLogger.info(TAG, "Site token is missing. Continue working without site token.");
            return Optional.empty();
        }
        return Optional.of(token);
    }

    private static void logSiteTokenFailure(Throwable error) {
        SdkLogger.warn(TAG, "Failed to get site token: " + error.getMessage());
    }

    private Single<VisitorCredentials> renewVisitorToken(String visitorId, String fcmToken, String jwtToken, String externalAccessToken, String secret) {
        return visitorService.authenticateVisitor(visitorId, fcmToken, jwtToken, externalAccessToken, secret)
                .doOnSuccess(credential -> saveVisitorToken(fcmToken, credential))
                .doOnSuccess(credential -> logTokenRenewed(visitorId, credential))
                .doOnError(error -> logRenewFailure(visitorId, error));
    }

    /**
     * Logs a failed renewal and clears the stored authentication when the
     * backend rejected the input.
     */
    private void logRenewFailure(String visitorId, Throwable error) {
        SdkLogger.warn(TAG, "Failed to renew token for visitor with ID: '" + visitorId + "'");
        // Only INVALID_INPUT clears the stored authentication. Other failures keep it, so the
        // retry renews with the same stored data.
        if (error instanceof GliaException && ((GliaException) error).cause == GliaException.Cause.INVALID_INPUT) {
            visitorStorage.clearAuthenticated();
        }
    }

    private boolean isFcmTokenChanged(String fcmToken) {
        return !Objects.equals(fcmToken, visitorStorage.getFcmToken()
                .orElse(null));
    }

    private Single<VisitorCredentials> createAuthenticatedVisitor(String fcmToken, String siteToken, String jwtToken, String externalAccessToken, String guestVisitorId) {
        String authCode = guestVisitorId;
        // The guest visitor ID is sent as the auth code only while the in-progress flag is set and
        // an engagement is current. Otherwise null is sent.
        if (hasActiveEngagement()) {
            SdkLogger.info(TAG, "Visitor creation (authentication) during engagement");
        } else {
            authCode = null;
        }
        return visitorService.authenticateExternal(fcmToken, siteToken, jwtToken, externalAccessToken, authCode)
                .flatMap(response -> handleAuthResponse(fcmToken, response))
                .doOnSuccess(VisitorManager::logVisitorCreated)
                .doOnError(VisitorManager::logCreateFailure)
                // A refused id token is taken as an unauthenticated answer: the token is dropped and
                // the visitor stays the guest it was.
                .onErrorResumeNext(error -> jwtToken != null && isAuthenticationError(error)
                        ? handleAuthResponse(fcmToken, new VisitorCredentials(null, null, false)) : Single.error(error));
    }

    private SingleSource<VisitorCredentials> handleAuthResponse(String fcmToken, VisitorCredentials credentials) {
        // A stored access token means this visitor held a token before the call.
        final boolean wasAuthenticated = visitorStorage.getJwtToken() != null;
        final boolean backendUnauthenticated = !credentials.getAuthenticatedExternally();

        // Here the backend returned an unauthenticated visitor for one that had a token. The local
        // token and ID are cleared, and the backend credentials are not saved.
        if (wasAuthenticated && backendUnauthenticated) {
            SdkLogger.info(TAG, "Backend returned unauthenticated visitor during authentication");
            // Cleared so isSameVisitor returns false and distinctUntilChanged cannot drop the
            // fallback as a duplicate.
            authenticationPending = false;
            visitorStorage.setJwtToken(null);
            visitorStorage.setExternalAccessToken(null);
            // Built from the current stored values, which must be present, since Optional.get()
            // throws when empty.
            VisitorCredentials fallback = new VisitorCredentials(
                    visitorStorage.getCurrentVisitorId().get(),
                    visitorStorage.getCurrentAccessToken().get(),
                    visitorStorage.isAuthenticatedExternally()
            );
            // Cleared so emitIfValid lets the fallback through.
            visitorStorage.setInProgress(false);
            return Single.just(fallback);
        }

        // Otherwise persist and return
        visitorStorage.saveCredentials(credentials, fcmToken);
        return Single.just(credentials);
    }

    /**
     * Persists renewed credentials together with the push token they were obtained for.
     */
    private void saveVisitorToken(String fcmToken, VisitorCredentials credential) {
        visitorStorage.saveCredentials(credential, fcmToken);
    }

    private SingleSource<VisitorInfoImpl> fetchVisitorInfo(VisitorCredentials visitorToken) {
        return visitorService.fetchVisitorContext(
                visitorToken.getAccessToken(),
                visitorToken.getVisitorId()
        );
    }

    /**
     * Returns true when the access tokens are equal <em>and</em>
     * {@link #authenticationPending} is set. It is set in {@link #resolveVisitor}
     * and cleared when the backend returns an unauthenticated visitor during
     * authentication, so the next emission is never treated as a duplicate.
     */
    private boolean isSameVisitor(VisitorCredentials previousCredentials, VisitorCredentials currentCredentials) {
        // While authenticationPending is false no pair counts as equal, so every emission passes
        // distinctUntilChanged.
        return previousCredentials.getAccessToken().equals(currentCredentials.getAccessToken()) && authenticationPending;
    }

    public boolean updateAuthToken(String jwtToken) {
        // Same rule as updateExternalAccessToken: true only when the stored access token actually
        // changes, null included.
        if (!Objects.equals(visitorStorage.getJwtToken(), jwtToken)) {
            visitorStorage.setJwtToken(jwtToken);
            return true;
        }
        return false;
    }

    private static void logCreateFailure(Throwable error) {
        SdkLogger.warn(TAG, "Failed to create visitor, reason: " + error.getMessage());
    }

    private static void logVisitorCreated(VisitorCredentials credential) {
        SdkLogger.info(TAG, "New visitor created with ID " + credential.getVisitorId() + " authenticated:" + credential.getAuthenticatedExternally());
    }

    private CompletableSource sendVisitorInfoUpdate(VisitorInfoUpdateRequestImpl request, VisitorCredentials visitorToken) {
        return visitorService.updateVisitor(
                visitorToken.getAccessToken(),
                visitorToken.getVisitorId(),
                request
        );
    }

    private boolean isAuthenticationError(Throwable error) {
        return error instanceof GliaException
                && ((GliaException) error).cause.equals(GliaException.Cause.AUTHENTICATION_ERROR);
    }

    private <T> Pair<Integer, T> incrementRetry(Pair<Integer, T> state, T error) {
        return Pair.create(state.first + 1, error);
    }

    private static boolean hasError(Pair<Integer, Throwable> state) {
        return state.second != null;
    }

    private Observable<Long> retryVisitorFetch(Pair<Integer, Throwable> state) {
        final Integer retryCount = state.first;
        final Throwable error = state.second;

        // Authentication errors are not retried. The error ends the retry handler and is passed on
        // as a GliaException.
        if (isAuthenticationError(error)) {
            SdkLogger.warn(TAG, "Failed to fetch visitor token, reason: authentication error. Aborting.");
            return Observable.error(GliaException.from(error));
        }

        SdkLogger.warn(TAG, "Failed to fetch visitor token, reason: " + error.getMessage() + ". Retrying.");
        final long delay = BackoffCalculator.DEFAULT.nextBackoff(retryCount);
        // Each new failure switches away from the previous interval, so only the latest backoff
        // delay drives resubscription.
        return Observable.interval(delay, TimeUnit.MILLISECONDS, scheduler);
    }

    private Observable<Long> retryOnFailure(Observable<Throwable> attempts) {
        // scan emits its seed (0, null) first. Filtering out the null error leaves one item per
        // failure with a count starting at 1, so the first retry uses nextBackoff(1), the second
        // nextBackoff(2), and so on.
        return attempts
                .scan(Pair.<Integer, Throwable>create(0, null), this::incrementRetry)
                .filter(VisitorManager::hasError)
                .switchMap(this::retryVisitorFetch);
    }

    private Observable<Long> timerAfter(Long delayMs) {
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS, scheduler);
    }

    private static void notifyComplete(Consumer consumer) {
        SafeExecutor.notifyEmpty(consumer);
    }

    private static void notifyError(Consumer consumer, Throwable error) {
        SafeExecutor.notifyError(consumer, error);
    }

    private static void notifySuccess(RequestCallback callback, VisitorInfoImpl info) {
        SafeExecutor.notifyResult(callback, info);
    }

    private static void notifyFailure(RequestCallback callback, Throwable error) {
        SafeExecutor.notifyError(callback, error);
    }
}
