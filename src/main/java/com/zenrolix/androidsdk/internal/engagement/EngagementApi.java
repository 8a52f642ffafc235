/*
 * Handles a visitor's engagements in two directions: reactive watchers turn raw socket JSON events
 * into engagements, pending requests, outcomes, ended engagements and queue tickets, and REST
 * methods send calls through EngagementService. Most watchers start from siteEngagements, which
 * parses each event that has an "engagement" key, and then narrow the result by the site ID from
 * config. Each REST method that checks its input does so first and reports INVALID_INPUT through
 * the callback without a network call. It then gets credentials from the session, sends the
 * request, maps the Result through a ResponseHandler and reports through SafeExecutor.
 * Screen-share events come from a pub/sub channel joined on the newest PubSubClient.
 */
package com.zenrolix.androidsdk.internal.engagement;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrolix.SocketChannel;
import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.EngagementRequest;
import com.zenrolix.androidsdk.GliaConfig;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.OutgoingEngagementRequest;
import com.zenrolix.androidsdk.RequestCallback;
import com.zenrolix.androidsdk.comms.EngagementOptions;
import com.zenrolix.androidsdk.comms.MediaDirection;
import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.zenrolix.androidsdk.fcm.PushNotificationEvent;
import com.zenrolix.androidsdk.internal.VisitorManagerImpl;
import com.zenrolix.EndedEngagementInternal;
import com.zenrolix.WebhookSubscription;
import com.zenrolix.EngagementService;
import com.zenrolix.FilePartFactory;
import com.zenrolix.PushNotificationRequestBuilder;
import com.zenrolix.EngagementFileImpl;
import com.zenrolix.MediaTypeRequest;
import com.zenrolix.EngagementData;
import com.zenrolix.PubSubClient;
import com.zenrolix.ApiClientFactory;
import com.zenrolix.EngagementRequestPayload;
import com.zenrolix.GliaWrapperException;
import com.zenrolix.ServerConfig;
import com.zenrolix.SdkLogger;
import com.zenrolix.EngagementRequestBody;
import com.zenrolix.SessionConfig;
import com.zenrolix.EngagementStateUpdate;
import com.zenrolix.FileScanResponse;
import com.zenrolix.OperatorData;
import com.zenrolix.MediaDirectionPayload;
import com.zenrolix.IdResponse;
import com.zenrolix.VisitorCredentials;
import com.zenrolix.EngagementMonitor;
import com.zenrolix.SafeExecutor;
import com.zenrolix.QueueTicketInfo;
import com.zenrolix.IdValidator;
import com.zenrolix.OutgoingEngagement;
import com.zenrolix.DeviceInfo;
import com.zenrolix.ResponseHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava3.Result;

public class EngagementApi {
    private final EngagementService engagementService;
    /**
     * Raw socket messages that every watcher here is derived from; each subscriber runs its own
     * filter/parse chain unless the chain ends in replay(1).refCount().
     */
    private final Observable<JSONObject> jsonEvents;
    /**
     * Used only by screenShareEvents, where switchMap drops the old channel whenever a new client
     * is emitted.
     */
    private final Observable<PubSubClient> pubSubClients;
    /**
     * Supplies the site ID used by every site filter and the Android context that uploadUri needs.
     */
    private final GliaConfig config;
    /**
     * Source of visitor credentials and auth headers for every REST call; no token is cached in
     * this class.
     */
    private final VisitorManagerImpl session;

    /**
     * Derives both the REST service (via the Retrofit instance from ApiClientFactory) and the
     * GliaConfig from one ServerConfig, then delegates to the constructor below.
     */
    public EngagementApi(
            Observable<JSONObject> events,
            Observable<PubSubClient> pubSub,
            VisitorManagerImpl session,
            ServerConfig serverConfig
    ) {
        this(
                events,
                pubSub,
                session,
                ApiClientFactory.createApiRetrofit(serverConfig)
                        .create(EngagementService.class),
                serverConfig.getConfig()
        );
    }

    /**
     * Takes the service and config directly, so the network layer can be supplied from outside
     * instead of built from a ServerConfig.
     */
    public EngagementApi(
            Observable<JSONObject> events,
            Observable<PubSubClient> pubSub,
            VisitorManagerImpl session,
            EngagementService engagementService,
            GliaConfig config
    ) {
        this.jsonEvents = events;
        this.pubSubClients = pubSub;
        this.session = session;
        this.engagementService = engagementService;
        this.config = config;
    }

    /**
     * True when any transferrable site of the request has the configured site ID; an empty site
     * list gives false, so watchEngagement drops that request.
     */
    private boolean isForSite(EngagementRequestBody m) {
        return m.getTransferrableSites().stream().anyMatch(this::matchesSiteId);
    }

    private static boolean hasEngagement(JSONObject o) {
        return o.has("engagement");
    }

    /**
     * Keeps only events with an "engagement" key, unwraps that object and parses it into an
     * EngagementStateUpdate. It does not filter by site; callers do that. If "engagement" is not
     * an object, getJSONObject throws inside map and the stream terminates with that error.
     */
    private Observable<EngagementStateUpdate> siteEngagements() {
        return jsonEvents
                .filter(EngagementApi::hasEngagement)
                .map(EngagementApi::getEngagementObject)
                .map(EngagementApi::parseEngagement);
    }

    /**
     * A request with no outcome yet is still pending; any outcome, whatever its value, removes it
     * from watchEngagement.
     */
    private static boolean isUnassigned(EngagementRequestBody m) {
        return m.getOutcome() == null;
    }

    /**
     * Raw List because getEngagementsForSite's element type is not declared here; getEngagements
     * relies on it holding EngagementData.
     */
    private List getSiteEngagementList(EngagementStateUpdate o) {
        return o.getEngagementsForSite(config.getSiteId());
    }

    /**
     * Emits one list per engagement event, including empty lists when this site has no
     * engagements.
     */
    public Observable<List<EngagementData>> getEngagements() {
        return siteEngagements().map(this::getSiteEngagementList);
    }

    /**
     * An empty list becomes Optional.empty, which watchCurrentEngagement reports as having no
     * current engagement.
     */
    private static Optional<EngagementData> firstOf(List<EngagementData> list) {
        return list.stream().findFirst();
    }

    /**
     * Key for distinctUntilChanged: the Optional of the engagement ID. Optional.equals compares
     * contents, so two updates for the same ID count as unchanged.
     */
    private static Optional extractKey(Optional optional) {
        return optional.map((java.util.function.Function<EngagementData, String>) EngagementData::getId);
    }

    /**
     * Reports the first engagement of each site list, but only when its ID changes. Lists [A], [A
     * updated], [] emit Optional(A) and then Optional.empty. replay(1).refCount() shares one
     * upstream among subscribers and hands a late subscriber the latest value.
     */
    public Observable<Optional<EngagementData>> watchCurrentEngagement() {
        return getEngagements()
                .map(EngagementApi::firstOf)
                .distinctUntilChanged(EngagementApi::extractKey)
                .replay(1)
                .refCount();
    }

    private static Observable<EngagementRequestBody> streamRequests(EngagementStateUpdate o) {
        return Observable.fromIterable(o.getRequests());
    }

    private static boolean matchesType(String type, EngagementRequestBody m) {
        return m.getType().equals(type);
    }

    /**
     * Flattens each update into its requests, then keeps those bound for this site, still pending
     * and of the given type. Only consecutive repeats are suppressed: request IDs r1, r1, r2, r1
     * emit r1, r2, r1.
     */
    public Observable<EngagementRequestBody> watchEngagement(String type) {
        return siteEngagements()
                .flatMap(EngagementApi::streamRequests)
                .filter(this::isForSite)
                .filter(EngagementApi::isUnassigned)
                .filter(m -> matchesType(type, m))
                .distinctUntilChanged(EngagementRequestBody::getRequestId);
    }

    /**
     * Emits engagements one by one and skips one whose ID equals the previous item. Lists [A,B]
     * then [B] emit A and B once, because the second B follows a B. The last item is replayed to
     * late subscribers.
     */
    public Observable<EngagementData> watchEngagementList() {
        return getEngagements()
                .flatMap(Observable::fromIterable)
                .distinctUntilChanged(EngagementData::getId)
                .replay(1)
                .refCount();
    }

    /**
     * Exact, case-sensitive match, unlike isForSiteTicket, which ignores case.
     */
    private boolean matchesSiteId(IdResponse p) {
        return p.getId().equals(config.getSiteId());
    }

    private static boolean hasOmniq(JSONObject o) {
        return o.has("omniq");
    }

    private static JSONObject getOmniqObject(JSONObject o) throws JSONException {
        return o.getJSONObject("omniq");
    }

    private static boolean hasQueueTickets(JSONObject o) {
        return o.has("queue_tickets");
    }

    private static JSONArray getQueueTickets(JSONObject o) throws JSONException {
        return o.getJSONArray("queue_tickets");
    }

    /**
     * Serializes the array back to a string so ApiClientFactory can parse it into typed tickets.
     */
    private static QueueTicketInfo[] parseQueueTickets(JSONArray o) {
        return ApiClientFactory.parse(o.toString(), QueueTicketInfo[].class);
    }

    /**
     * May return an empty array, which watchQueueTickets still emits.
     */
    private QueueTicketInfo[] filterSiteTickets(QueueTicketInfo[] a) {
        return Arrays.stream(a).filter(this::isForSiteTicket).toArray(QueueTicketInfo[]::new);
    }

    private boolean isForSiteTicket(QueueTicketInfo ti) {
        return ti.getSiteId().equalsIgnoreCase(config.getSiteId());
    }

    /**
     * Takes the "omniq" object, then its "queue_tickets" array, parses it and keeps this site's
     * tickets. An event lacking either key emits nothing, while a key holding the wrong JSON type
     * throws and ends the stream.
     */
    public Observable<QueueTicketInfo[]> watchQueueTickets() {
        return jsonEvents
                .filter(EngagementApi::hasOmniq)
                .map(EngagementApi::getOmniqObject)
                .filter(EngagementApi::hasQueueTickets)
                .map(EngagementApi::getQueueTickets)
                .map(EngagementApi::parseQueueTickets)
                .map(this::filterSiteTickets);
    }

    private static JSONObject getEngagementObject(JSONObject o) throws JSONException {
        return o.getJSONObject("engagement");
    }

    private static EngagementStateUpdate parseEngagement(JSONObject json) {
        return ApiClientFactory.parse(json.toString(), EngagementStateUpdate.class);
    }

    /**
     * Raw List, like getSiteEngagementList; watchEndedEngagements relies on it holding
     * EndedEngagementInternal.
     */
    private List getSiteEndedEngagements(EngagementStateUpdate o) {
        return o.getEndedEngagementsForSite(config.getSiteId());
    }

    public Observable<List<EndedEngagementInternal>> watchEndedEngagements() {
        return siteEngagements().map(this::getSiteEndedEngagements);
    }

    private static Optional<EngagementRequest.Outcome> findOutcomeIn(String requestId, EngagementStateUpdate o) {
        return o.findOutcome(requestId);
    }

    /**
     * Waits for the first engagement update that carries an outcome for requestId, ignoring
     * updates without one. No site filter is applied. If the event stream completes first,
     * firstOrError fails with NoSuchElementException.
     */
    public Single<EngagementRequest.Outcome> findOutcome(String requestId) {
        return siteEngagements().mapOptional(o -> findOutcomeIn(requestId, o)).firstOrError();
    }

    /**
     * Public entry point: gives each call a fresh PushNotificationRequestBuilder, because
     * buildRequest mutates it through its setters.
     */
    public void requestEngagement(
            String operatorId,
            String visitorContextAssetId,
            Engagement.MediaType mediaType,
            EngagementOptions options,
            String firebaseToken,
            Collection<PushNotificationEvent> events,
            RequestCallback<OutgoingEngagementRequest> cb
    ) {
        requestEngagementWith(
                operatorId,
                visitorContextAssetId,
                mediaType,
                options,
                firebaseToken,
                events,
                new PushNotificationRequestBuilder(),
                cb
        );
    }

    /**
     * The flag is true only for ONE_WAY. hasMediaDirection filters out null and NONE first, so any
     * other direction gives false.
     */
    private static MediaDirectionPayload toMediaOptions(EngagementOptions options) {
        return new MediaDirectionPayload(options.mediaDirection == MediaDirection.ONE_WAY);
    }

    /**
     * Runs the checks in order; the first failure reports INVALID_INPUT and returns before any
     * credentials or network call.
     */
    @SuppressLint("ShouldUseStaticImport")
    void requestEngagementWith(
            String operatorId,
            String visitorContextAssetId,
            Engagement.MediaType mediaType,
            EngagementOptions options,
            String firebaseToken,
            Collection<PushNotificationEvent> events,
            PushNotificationRequestBuilder builder,
            RequestCallback<OutgoingEngagementRequest> cb
    ) {
        // Operator ID must always be a UUID, unlike the asset ID below.
        if (!IdValidator.isValidUuid(operatorId)) {
            SafeExecutor.notifyError(cb, GliaException.Cause.INVALID_INPUT, "Invalid operator ID");
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so the asset ID may be omitted; any
        // other value must be a UUID.
        if (!TextUtils.isEmpty(visitorContextAssetId) && !IdValidator.isValidUuid(visitorContextAssetId)) {
            SafeExecutor.notifyError(
                    cb,
                    GliaException.Cause.INVALID_INPUT,
                    "visitorContextAssetId must be UUID"
            );
            return;
        }
        if (mediaType == null || mediaType == Engagement.MediaType.UNKNOWN) {
            SafeExecutor.notifyError(
                    cb,
                    GliaException.Cause.INVALID_INPUT,
                    "Invalid mediaType (might not be null or unknown)"
            );
            return;
        }
        // One-way media is allowed only for VIDEO. For example, AUDIO with ONE_WAY fails with
        // "...when the media type is AUDIO". Null options or any other direction pass this check.
        if (options != null && options.mediaDirection == MediaDirection.ONE_WAY && mediaType != Engagement.MediaType.VIDEO) {
            SafeExecutor.notifyError(
                    cb,
                    GliaException.Cause.INVALID_INPUT,
                    "The EngagementOptions.mediaDirection should not be set when the media type is " + mediaType
            );
            return;
        }
        // Null when options are null or the direction is null or NONE; otherwise a payload whose
        // one-way flag comes from toMediaOptions.
        var mediaOptions = Optional.ofNullable(options)
                .filter(EngagementApi::hasMediaDirection)
                .map(EngagementApi::toMediaOptions)
                .orElse(null);

        // An HTTP 409 becomes ALREADY_QUEUED; other statuses go through ResponseHandler's own
        // mapping.
        var errorMapper =
            ResponseHandler.create()
                    .addCause(409, GliaException.Cause.ALREADY_QUEUED);

        // Credentials lead to the POST, then to error mapping, then to wrapping in an
        // OutgoingEngagement and the callback. Unlike uploadBody, no observeOn is applied to the
        // callback.
        session.getVisitor()
                .flatMap(u -> buildRequest(builder, firebaseToken, events,  mediaType,  operatorId,  mediaOptions,  visitorContextAssetId,  u))
                .flatMap(errorMapper::toSingle)
                .map(this::toOutgoingRequest)
                .subscribe(request ->
                        notifyRequestSuccess(cb, request), e -> reportEngagementRequestFailure(cb, e));
    }

    /**
     * The bearer token authenticates the call, while the access token, device token and events
     * configure the webhooks. The payload also carries the configured site ID and a new
     * DeviceInfo.
     */
    private SingleSource<Result<SessionConfig>> buildRequest(PushNotificationRequestBuilder builder, String firebaseToken, Collection events, Engagement.MediaType mediaType, String operatorId, MediaDirectionPayload mediaOptions, String visitorContextAssetId, VisitorCredentials u) {
        var token = u.getBearerToken();
        List<WebhookSubscription> webhooks = builder
                .setAuthToken(u.getAccessToken())
                .setDeviceToken(firebaseToken)
                .setEvents(events)
                .build();
        var payload =
                new EngagementRequestPayload(
                        config.getSiteId(),
                        mediaType,
                        operatorId,
                        mediaOptions,
                        webhooks,
                        visitorContextAssetId,
                        new DeviceInfo()
                );

        return engagementService.createEngagementRequest(token, payload);
    }

    /**
     * Hands this API to each OutgoingEngagement along with the session config.
     */
    private OutgoingEngagement toOutgoingRequest(SessionConfig n) {
        return new OutgoingEngagement(n, this);
    }

    /**
     * The request ID must be a UUID. The body is the map {"action":"cancel"}, sent with the
     * session's auth header rather than the visitor credentials used elsewhere. Success is
     * reported as an empty notification.
     */
    public void cancelEngagement(String requestId, Consumer<GliaException> cb) {
        if (!IdValidator.isValidUuid(requestId)) {
            SafeExecutor.notifyError(
                    cb,
                    GliaException.Cause.INVALID_INPUT,
                    "Invalid Engagement request ID"
            );
            return;
        }
        var payload = new HashMap<String, String>();
        payload.put("action", "cancel");

        session.getAuthHeader().flatMap(u -> cancelRequest(requestId, payload, u))
                .flatMapCompletable(ResponseHandler.INSTANCE::toCompletable)
                .subscribe(
                        () -> notifyCancelled(cb),
                        e -> reportCancelFailure(cb, e)
                );
    }

    private SingleSource<Result<Void>> cancelRequest(String requestId, HashMap<String, String> payload, String u) {
        return engagementService.updateEngagementRequestFields(u, requestId, payload);
    }

    @SuppressLint("CheckResult")
    void uploadBody(String engagementId, MultipartBody.Part part, RequestCallback<EngagementFile> cb) {
        // Both are taken before the request, so the scan-results stream exists before the uploaded
        // file subscribes to it.
        ResponseHandler errorMapper = FilePartFactory.createErrorMapper();
        Observable<FileScanResponse> results = session.observeFileScanResults();
        // doOnSuccess runs before observeOn, so the file is attached to scan results on the
        // response thread; only the callback moves to the Android main thread.
        session.getAuthHeader().flatMap(u -> uploadRequest(engagementId, part, u))
                .flatMap(errorMapper::toSingle)
                .doOnSuccess(e -> attachObservable(results, e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file ->
                                notifyUploadSuccess(cb, file),
                        e -> reportUploadFailure(cb, e));
    }

    /**
     * createPartFromFile can throw GliaWrapperException synchronously, before any request or
     * callback.
     */
    public void uploadFile(String engagementId, File file, RequestCallback<EngagementFile> cb)
            throws GliaWrapperException {
        MultipartBody.Part part = FilePartFactory.createPartFromFile(file);
        uploadBody(engagementId, part, cb);
    }

    /**
     * Resolves the URI through the configured context's ContentResolver, then shares the upload
     * path with uploadFile.
     */
    public void uploadUri(String engagementId, Uri uri, RequestCallback<EngagementFile> cb) throws GliaWrapperException {
        ContentResolver contentResolver = config.getContext().getContentResolver();
        MultipartBody.Part part = FilePartFactory.createPartFromUri(
                contentResolver,
                uri
        );
        uploadBody(engagementId, part, cb);
    }

    private SingleSource<Result<EngagementFileImpl>> uploadRequest(String engagementId, MultipartBody.Part part, String u) {
        return engagementService.uploadFile(u, engagementId, part);
    }

    /**
     * Lets the returned file follow scan results for itself; this is the only link between the
     * upload and scanning.
     */
    private static void attachObservable(Observable<FileScanResponse> results, EngagementFileImpl e) {
        e.subscribeScanResults(results);
    }

    /**
     * Logs a deprecation notice on every call. Nothing here closes the ResponseBody, so the stream
     * handed to the callback is the caller's to read and close.
     */
    @Deprecated
    @SuppressLint("CheckResult")
    public void fetchFileStream(
            String engagementId,
            String fileId,
            RequestCallback<InputStream> cb
    ) {
        SdkLogger.logDeprecatedMethodUse("Glia:EngagementApi", "fetchFileStream(String, String, RequestCallback<InputStream>)");
        session.getAuthHeader()
                .flatMap(u -> fetchFileRequest(engagementId, fileId, u))
                .flatMap(ResponseHandler.INSTANCE::toSingle)
                .map(ResponseBody::byteStream)
                .subscribe(stream ->
                                notifyStream(cb, stream),
                        e -> reportStreamFailure(cb, e));
    }

    private SingleSource<Result<ResponseBody>> fetchFileRequest(String engagementId, String fileId, String u) {
        return engagementService.downloadFile(u, engagementId, fileId);
    }

    /**
     * A response without a survey becomes Optional.empty, and notifySurvey then delivers a null
     * result rather than an error.
     */
    public void getSurvey(String engagementId, RequestCallback<SurveyInternal> cb) {
        session.getVisitor()
                .flatMap(u -> surveyRequest(engagementId, u))
                .flatMap(ResponseHandler.INSTANCE::toSingle)
                .map(EngagementApi::surveyOf)
                .map(p -> mapSurveyOptional(engagementId, p))
                .subscribe(p -> notifySurvey(cb, p), e -> reportSurveyFailure(cb, e));
    }

    private SingleSource<Result<SurveyResponse>> surveyRequest(String engagementId, VisitorCredentials u) {
        return engagementService.getSurvey(u.getBearerToken(), engagementId);
    }

    private static Optional surveyOf(SurveyResponse r) {
        return Optional.ofNullable(r.getSurvey());
    }

    private static SurveyInternal toSurvey(String engagementId, SurveyResponse.SurveyData p) {
        return new SurveyInternal(p, engagementId);
    }

    /**
     * Raw Optional, so the cast function restores the SurveyData-to-SurveyInternal types; each
     * survey is tagged with engagementId.
     */
    private static Optional mapSurveyOptional(String engagementId, Optional p) {
        return p.map((java.util.function.Function<SurveyResponse.SurveyData, SurveyInternal>) result -> toSurvey(engagementId, result));
    }

    private static void notifySurvey(RequestCallback<SurveyInternal> cb, Optional p) {
        SafeExecutor.notifyResult(cb, (SurveyInternal) p.orElse(null));
    }

    /**
     * Fire-and-forget: there is no callback. The Result is not passed through ResponseHandler, so
     * an HTTP error response reaches the success branch; only stream errors are logged.
     */
    public void postMediaUpgrade(String engagementId, MediaTypeRequest.MediaKind mediaType) {
        session.getVisitor()
                .flatMap(u -> upgradeRequest(engagementId, mediaType, u))
                .subscribe(result -> logUpgradeSuccess(mediaType, result), e -> logUpgradeFailure(mediaType, e));
    }

    private SingleSource<Result<Object>> upgradeRequest(String engagementId, MediaTypeRequest.MediaKind mediaType, VisitorCredentials u) {
        return engagementService.createMediaUpgrade(u.getBearerToken(), engagementId, new MediaTypeRequest(mediaType));
    }

    /**
     * Targets the engagement itself through updateEngagement, whereas accept and decline target
     * the engagement request. The engagement ID is not validated here.
     */
    public void endEngagement(String engagementId, Consumer<GliaException> cb) {
        var endEngagementBody = new EndEngagementBody();
        session.getVisitor()
                .flatMap(u -> this.endRequest(engagementId, endEngagementBody, u))
                .flatMapCompletable(ResponseHandler.INSTANCE::toCompletable)
                .subscribe(
                        () -> notifyEnded(cb),
                        e -> reportEndFailure(cb, e)
                );
    }

    /**
     * Accept, end and decline each use a different service method, with a typed body whose action
     * field names the step.
     */
    private SingleSource<Result<Void>> acceptRequest(String engagementId, AcceptEngagementBody body, VisitorCredentials u) {
        return engagementService.updateEngagementRequest(u.getBearerToken(), engagementId, body);
    }

    private SingleSource<Result<Void>> endRequest(String engagementId, EndEngagementBody body, VisitorCredentials u) {
        return engagementService.updateEngagement(u.getBearerToken(), engagementId, body);
    }

    private SingleSource<Result<Void>> declineRequest(String engagementId, DeclineEngagementBody body, VisitorCredentials u) {
        return engagementService.updateEngagementRequestState(u.getBearerToken(), engagementId, body);
    }

    public void declineEngagement(String engagementId, Consumer<GliaException> cb) {
        var declineEngagementBody = new DeclineEngagementBody();
        session.getVisitor()
                .flatMap(u -> declineRequest(engagementId, declineEngagementBody, u))
                .flatMapCompletable(ResponseHandler.INSTANCE::toCompletable)
                .subscribe(
                        () -> notifyDeclined(cb),
                        e -> reportDeclineFailure(cb, e)
                );
    }

    /**
     * Unlike cancelEngagement, the engagement ID is not checked before the call.
     */
    public void acceptEngagement(String engagementId, String visitorContextAssetId, Consumer<GliaException> cb) {
        // An empty string is normalized to null, so the body never carries "".
        if (TextUtils.isEmpty(visitorContextAssetId)) {
            visitorContextAssetId = null;
        }
        // After normalization, isEmpty is true only for null; any non-null ID must be a UUID.
        if (!TextUtils.isEmpty(visitorContextAssetId) && !IdValidator.isValidUuid(visitorContextAssetId)) {
            SafeExecutor.notifyError(
                    cb,
                    GliaException.Cause.INVALID_INPUT,
                    "visitorContextAssetId must be UUID"
            );
            return;
        }

        var acceptEngagementBody = new AcceptEngagementBody(visitorContextAssetId);
        session.getVisitor()
                .flatMap(u -> acceptRequest(engagementId, acceptEngagementBody, u))
                .flatMapCompletable(ResponseHandler.INSTANCE::toCompletable)
                .subscribe(
                        () -> notifyAccepted(cb),
                        e -> reportAcceptFailure(cb, e)
                );
    }

    /**
     * Visitor "v1" and operator "o1" give "screenshare:v1:from:o1", the field looked up in each
     * annotation change.
     */
    private static String screenshareKey(VisitorCredentials c, OperatorData o) {
        return "screenshare:" + c.getVisitorId() + ":from:" + o.getId();
    }

    private static ObservableSource<SocketChannel> joinChannel(String t, PubSubClient o) {
        return o.joinChannel(t);
    }

    private static ObservableSource<JSONObject> observeChanges(SocketChannel k) {
        return k.subscribe("change", true);
    }

    /**
     * Each key the visitor/operator stream emits is looked up in this change; has() filters first,
     * so getString is reached only for keys the change holds.
     */
    private static ObservableSource<String> streamIfPresent(Observable<String> observable, JSONObject json) {
        return observable.filter(json::has).map(json::getString);
    }

    /**
     * Joins "engagement_annotations:<engagement ID>" on the latest client. switchMap drops the
     * previous channel when a new client arrives and drops the previous change when the next one
     * arrives. The trailing share() lets all subscribers use one channel join.
     */
    public Observable<String> screenShareEvents(EngagementMonitor engagementMonitor) {
        String key = "engagement_annotations:" + engagementMonitor.getEngagementId();
        // Screenshare key of the current visitor and operator, looked up in each annotation change
        Observable<String> screenshareKeys = Observable.combineLatest(
                session.getVisitor().toObservable(),
                engagementMonitor.observeOperator(),
                EngagementApi::screenshareKey
        ).share();
        return pubSubClients
                .switchMap(t -> joinChannel(key, t))
                .switchMap(EngagementApi::observeChanges)
                .switchMap(o -> streamIfPresent(screenshareKeys, o))
                .share();
    }

    private static void reportUploadFailure(RequestCallback<EngagementFile> cb, java.lang.Throwable e) {
        SafeExecutor.notifyError(cb, e);
    }

    private static void reportEngagementRequestFailure(RequestCallback<OutgoingEngagementRequest> cb, java.lang.Throwable e) {
        SafeExecutor.notifyError(cb, e);
    }

    private static void reportSurveyFailure(RequestCallback<SurveyInternal> cb, java.lang.Throwable e) {
        SafeExecutor.notifyError(cb, e);
    }

    private static void notifyRequestSuccess(RequestCallback<OutgoingEngagementRequest> cb, OutgoingEngagement request) {
        SafeExecutor.notifyResult(cb, request);
    }

    private static void reportStreamFailure(RequestCallback<InputStream> cb, java.lang.Throwable e) {
        SafeExecutor.notifyError(cb, e);
    }

    /**
     * Both null and NONE count as no direction, so mediaOptions stays null for them.
     */
    private static boolean hasMediaDirection(EngagementOptions options) {
        return options.mediaDirection != null && options.mediaDirection != MediaDirection.NONE;
    }

    private static void notifyUploadSuccess(RequestCallback<EngagementFile> cb, EngagementFileImpl e) {
        SafeExecutor.notifyResult(cb, e);
    }

    private static void notifyStream(RequestCallback<InputStream> cb, InputStream stream) {
        SafeExecutor.notifyResult(cb, stream);
    }

    private static void logUpgradeSuccess(MediaTypeRequest.MediaKind mediaType, Result result) {
        String.valueOf(mediaType);
    }

    private static void logUpgradeFailure(MediaTypeRequest.MediaKind mediaType, java.lang.Throwable e) {
        SdkLogger.log("EngagementApi", "Post Media Upgrade State with " + mediaType + " failed with: " + e.getMessage());
    }

    private static void notifyAccepted(Consumer<GliaException> cb) {
        SafeExecutor.notifyEmpty(cb);
    }

    /**
     * Accept, end, decline and cancel failures use logAndNotifyError with a step-specific message,
     * while request, upload, survey and stream failures use notifyError.
     */
    private static void reportAcceptFailure(Consumer<GliaException> cb, java.lang.Throwable e) {
        SafeExecutor.logAndNotifyError(cb, e, "Failed to accept engagement request");
    }

    private static void notifyEnded(Consumer<GliaException> cb) {
        SafeExecutor.notifyEmpty(cb);
    }

    private static void reportEndFailure(Consumer<GliaException> cb, java.lang.Throwable e) {
        SafeExecutor.logAndNotifyError(cb, e, "Failed to end engagement request");
    }

    private static void notifyDeclined(Consumer<GliaException> cb) {
        SafeExecutor.notifyEmpty(cb);
    }

    private static void reportDeclineFailure(Consumer<GliaException> cb, java.lang.Throwable e) {
        SafeExecutor.logAndNotifyError(cb, e, "Failed to decline engagement request");
    }

    private static void notifyCancelled(Consumer<GliaException> cb) {
        SafeExecutor.notifyEmpty(cb);
    }

    private static void reportCancelFailure(Consumer<GliaException> cb, java.lang.Throwable e) {
        SafeExecutor.logAndNotifyError(cb, e, "Failed to cancel Engagement request");
    }

    /**
     * Shortcut with TEXT media and null options, token and events; null options skip the one-way
     * check in requestEngagementWith.
     */
    public void requestTextEngagement(String operatorId, String visitorContextAssetId, RequestCallback<OutgoingEngagementRequest> cb) {
        requestEngagement(operatorId, visitorContextAssetId, Engagement.MediaType.TEXT, null, null, null, cb);
    }
}
