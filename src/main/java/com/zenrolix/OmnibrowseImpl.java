/*
 * Omnibrowse front end that turns engagement streams into listener events and fetches visitor
 * codes. The constructor builds two streams, proactive incoming requests filtered to the
 * omnibrowse platform and a hot, replayed stream of omnibrowse engagements, and proxies both into
 * a listener registry under the request and engagement event names. Each engagement is emitted,
 * and when its END event fires an internal sentinel follows; the sentinel is filtered out before
 * listeners see it. Visitor codes come from a REST call made with the authenticated visitor's
 * token and id.
 */
package com.zenrolix;

import android.annotation.SuppressLint;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.IncomingEngagementRequest;
import com.zenrolix.androidsdk.RequestCallback;
import com.zenrolix.androidsdk.internal.SdkComponents;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;
import com.zenrolix.androidsdk.omnibrowse.Omnibrowse;
import com.zenrolix.androidsdk.omnibrowse.OmnibrowseEngagement;
import com.zenrolix.androidsdk.omnibrowse.VisitorCode;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observables.ConnectableObservable;

import java.util.function.Consumer;

public class OmnibrowseImpl implements Omnibrowse {
    private final ObservableToEventEmitterAdapter listenerRegistry;
    private final ServerConfig environment;
    /**
     * End sentinel, compared by identity and dropped before listeners, so only real engagements
     * reach them.
     */
    private static final Object NO_EVENT = new Object();
    private final SdkComponents coreSdk;

    public OmnibrowseImpl(
            ServerConfig environment,
            SdkComponents coreSdk
    ) {
        this.environment = environment;

        this.coreSdk = coreSdk;
        // engagements() connects at once, so the engagement list is watched from construction on,
        // even before any listener exists.
        Observable<IncomingEngagementRequest> engagementRequests =
                incomingRequests(coreSdk.getEngagementOrchestrator());
        Observable<OmnibrowseEngagement> engagements = engagements();
        listenerRegistry = new ObservableToEventEmitterAdapter();
        listenerRegistry.proxy(Events.ENGAGEMENT_REQUEST.getName(), engagementRequests);
        listenerRegistry.proxy(Events.ENGAGEMENT.getName(), engagements);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getVisitorCode(RequestCallback<VisitorCode> callback) {
        // The disposable returned by subscribe is not kept, hence the lint suppression; the caller
        // gets the result only through the callback.
        coreSdk.getVisitorManager()
                .getVisitor()
                .flatMap(this::fetchVisitorCode)
                .subscribe(
                        visitorCode -> onVisitorCodeResult(callback, visitorCode),
                        error -> onVisitorCodeError(callback, error)
                );
    }

    private static void onVisitorCodeResult(
            RequestCallback<VisitorCode> callback,
            VisitorCode visitorCode
    ) {
        // On success the code is passed with a null error.
        callback.onResult(visitorCode, null);
    }

    private static void onVisitorCodeError(
            RequestCallback<VisitorCode> callback,
            Throwable error
    ) {
        // Failures are logged, then passed as a converted GliaException with a null result.
        SdkLogger.error("Glia:OmniBrowse", error.getMessage(), error);
        callback.onResult(null, GliaException.from(error));
    }

    /**
     * Emits the engagement at once and the sentinel once END fires; under switchMap this inner
     * stream is dropped when a newer engagement arrives.
     */
    private static ObservableSource engagementUntilEnd(OmnibrowseEngagement engagement) {
        return Observable.merge(
                Observable.just(engagement),
                endSignal(engagement)
        );
    }

    private Single<VisitorCode> fetchVisitorCode(VisitorCredentials authenticatedVisitor) {
        // Sends the visitor's bearer token, the configured site id and the visitor id, then
        // unwraps the raw response through ResponseHandler.toSingle.
        return ApiClientFactory.createOmnibrowseRetrofit(environment)
                .create(VisitorCodeApi.class)
                .getVisitorCode(
                        authenticatedVisitor.getBearerToken(),
                        environment.getConfig().getSiteId(),
                        authenticatedVisitor.getVisitorId()
                ).flatMap(ResponseHandler.INSTANCE::toSingle);
    }

    private Observable<IncomingEngagementRequest> incomingRequests(
            EngagementApi engagementApi
    ) {
        // Only proactive requests are watched; those whose platform is exactly "omnibrowse" become
        // IncomingEngagementRequestImpl objects bound to the same API.
        return engagementApi
                .watchEngagement("proactive")
                .filter(OmnibrowseImpl::isOmnibrowseEvent)
                .map(body -> toIncomingRequest(engagementApi, body));
    }

    private static boolean isOmnibrowseEvent(EngagementRequestBody body) {
        return body.getPlatform().equals("omnibrowse");
    }

    private static IncomingEngagementRequest toIncomingRequest(
            EngagementApi engagementApi,
            EngagementRequestBody body
    ) {
        return new IncomingEngagementRequestImpl(body, engagementApi);
    }

    private Observable<OmnibrowseEngagement> engagements() {
        // Hot observable
        ConnectableObservable<Object> connectableObservable =
                coreSdk.getEngagementOrchestrator()
                        .watchEngagementList()
                        .filter(EngagementData::isOmnibrowsePlatform)
                        .doOnNext(this::registerEngagement)
                        .map(this::toEngagement)
                        .switchMap(OmnibrowseImpl::engagementUntilEnd)
                        .replay(1);

        connectableObservable.connect();

        return connectableObservable
                .filter(OmnibrowseImpl::isNotEndSentinel)
                .cast(OmnibrowseEngagement.class);
    }

    private void registerEngagement(EngagementData engagementData) {
        coreSdk.getVisitorManager().updateTransferableSites(
                engagementData.getTransferrableSites()
        );
    }

    private static boolean isNotEndSentinel(Object event) {
        return event != NO_EVENT;
    }

    private static Observable<Object> endSignal(OmnibrowseEngagement engagement) {
        // The Completable completes when END fires, and toSingleDefault turns that completion into
        // the single sentinel item.
        return Completable.create(emitter ->
                listenForEnd(engagement, emitter)
        ).toSingleDefault(NO_EVENT)
                .toObservable();
    }

    private static void listenForEnd(OmnibrowseEngagement engagement, CompletableEmitter emitter) {
        engagement.on(Engagement.Events.END, emitter::onComplete);
    }

    private OmnibrowseEngagement toEngagement(EngagementData engagementData) {
        // A new wrapper is created for each emitted engagement record.
        return new OmnibrowseEngagement(engagementData, environment, coreSdk);
    }

    @Override
    public <T> void on(
            OmnibrowseEvent<T> event,
            Consumer<T> listener
    ) {
        listenerRegistry.subscribe(event.getName(), event.getType(), listener);
    }

    @Override
    public <T> void off(
            OmnibrowseEvent<T> event,
            Consumer<T> listener
    ) {
        listenerRegistry.unsubscribe(event.getName(), listener);
    }

    @Override
    public <T> void off(
            OmnibrowseEvent<T> event
    ) {
        listenerRegistry.unsubscribe(event.getName());
    }
}
