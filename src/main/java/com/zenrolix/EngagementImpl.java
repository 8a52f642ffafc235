/*
 * Implements an engagement on top of an EngagementMonitor that supplies its state, id, socket
 * channel and end signal. It builds chat, media, screen sharing and live observation controllers
 * around that monitor. Callers register for END and STATE_UPDATE through an event adapter.
 * Whichever completes first, the monitor's end signal or a successful end() call, both fires END
 * and, after a delay, triggers release. For socket channels the monitor emits, it answers
 * "capabilities:request" messages using the live observation setting. Release tears down
 * subscriptions, chat, media and the monitor, then drops references. After that, getters such as
 * getChat return null and getSurvey reports an outdated engagement.
 */
package com.zenrolix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.Operator;
import com.zenrolix.androidsdk.RequestCallback;
import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.zenrolix.androidsdk.engagement.EngagementState;
import com.zenrolix.androidsdk.engagement.Survey;
import com.zenrolix.androidsdk.internal.SdkComponents;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;
import com.zenrolix.androidsdk.liveobservation.LiveObservation;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.VisitorScreenSharingState;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.CompletableSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

import org.json.JSONObject;

public class EngagementImpl implements Engagement {

    private static final String TAG = "Glia:Engagement";

    /**
     * Source of engagement state, id, socket channel and end signal. It is connected in the
     * constructor and closed in release.
     */
    private final EngagementMonitor engagementStateProvider;
    /**
     * Captured at the end of the constructor and used by getSurvey. endEngagement and the file
     * methods read the id from the monitor or the current state instead.
     */
    private final String engagementId;
    // The subject that signals engagement has ended and we are ready
    // to release all resources associated with the engagement.
    private final CompletableSubject endedSubject;
    /**
     * Nulled by release. getSurvey checks it to detect an outdated engagement.
     */
    private EngagementApi engagementApi;
    // SDK Apis
    private ChatImpl chatApi;
    private MediaManager mediaApi;
    protected VisitorScreenSharing screenSharingApi;
    protected LiveObservationController liveObservationApi;

    /**
     * Holds the capabilities chain, the per-channel request listeners and the delayed release.
     * release clears and disposes it.
     */
    protected CompositeDisposable disposables;
    // Intents to be passed to activity result listeners
    // Triple<requestCode, resultCode, Intent>
    protected Subject<Triple<Integer, Integer, Intent>> activityResultSubject;

    // Observable handlers
    private ObservableToEventEmitterAdapter eventHandler;

    /**
     * Builds the monitor from the orchestrator's engagement and ended-engagement streams, and
     * creates a fresh PublishSubject for activity results.
     */
    public EngagementImpl(final EngagementData engagementData,
                          final ServerConfig env,
                          final SdkComponents components) {
        this(
            env,
            components,
            new EngagementMonitor(
                engagementData,
                components.getEngagementOrchestrator().getEngagements(),
                components.getEngagementOrchestrator().watchEndedEngagements(),
                components.getVisitorManager(),
                components.getSiteRepository()
            ),
            PublishSubject.create()
        );
    }

    EngagementImpl(final ServerConfig env,
                          final SdkComponents components,
                          final EngagementMonitor engagementMonitor,
                          final Subject<Triple<Integer, Integer, Intent>> activityResultObservable) {
        // Uses a 1000 ms delay before release, and builds chat and media on the same monitor as
        // the rest of the engagement.
        this(
                env,
                components,
                1000,
                activityResultObservable,
                new ChatImpl(
                        components,
                        env,
                        engagementMonitor
                ),
                new MediaManager(
                        engagementMonitor,
                        components,
                        env
                ),
                engagementMonitor,
                CompletableSubject.create()
        );
    }

    /**
     * Screen sharing, live observation and the end and state events all hang off the given
     * monitor. The parameter is used throughout, and the field is assigned only just before
     * connect.
     */
    EngagementImpl(final ServerConfig env,
                   final SdkComponents components,
                   final int observeEngagementEndedEventsDelay,
                   final Subject<Triple<Integer, Integer, Intent>> activityResultSubject,
                   final ChatImpl chatApi,
                   final MediaManager mediaApi,
                   final EngagementMonitor engagementStateProvider,
                   final CompletableSubject endSubject) {
        // Completed only by onEngagementEnded, after a successful end request.
        endedSubject = endSubject;
        engagementApi = components.getEngagementOrchestrator();
        this.activityResultSubject = activityResultSubject;
        this.chatApi = chatApi;
        disposables = new CompositeDisposable();
        this.mediaApi = mediaApi;

        screenSharingApi = new VisitorScreenSharing(
            engagementStateProvider,
            env,
            activityResultSubject,
            engagementApi.screenShareEvents(engagementStateProvider),
            components.getActivityStates()
        );

        final Observable<ScreenSharing.Status> screenSharingStatus = screenSharingApi.getState()
            .map(VisitorScreenSharingState::getStatus);

        EngagementMedraConnector medraConnector = new EngagementMedraConnector(
            engagementStateProvider.getChannelObservable(),
            env,
            components.getActivityStates());
        // The media connector and the video handshake share the monitor's channel stream, and the
        // handshake is handed to live observation.
        CobraVideoHandshake videoHandshake = new CobraVideoHandshake(engagementStateProvider.getChannelObservable(), medraConnector);

        liveObservationApi = new LiveObservationController(
            videoHandshake,
            engagementStateProvider,
            components.getCore(),
            screenSharingStatus,
            new ObservationFrameRateUseCase(components.getSiteRepository(), components.getNetworkStates()),
            new LiveObservationStreamingStateMonitor(engagementStateProvider.getChannelObservable())
        );
        eventHandler = new ObservableToEventEmitterAdapter();
        this.engagementStateProvider = engagementStateProvider;
        this.engagementStateProvider.connect();

        // ambArray completes with whichever source completes first: the monitor's end, or
        // endedSubject from a successful end() call. Because it is cold, it is subscribed once by
        // the END proxy and once by the release chain below.
        Completable endEvents = Completable.ambArray(engagementStateProvider.getEngagementEndObservable(),
                endSubject);
        eventHandler.proxy(
                Events.END.getName(),
                endEvents
        );
        // Each state change is wrapped in a new EngagementStateImpl before it reaches STATE_UPDATE
        // listeners.
        eventHandler.proxy(
                Events.STATE_UPDATE.getName(),
                engagementStateProvider.getChangeObservable()
                        .map(EngagementStateImpl::new));

        // switchMapSingle waits for the live observation flag for each channel and drops a pending
        // lookup when a newer channel arrives. Each resulting pair registers a capabilities
        // responder on its channel.
        disposables.add(
            engagementStateProvider
                .getChannelObservable()
                .switchMapSingle(channel -> observeCapabilitiesFor(engagementStateProvider, channel))
                .subscribe(pair -> onCapabilitiesPair(env, pair), EngagementImpl::logError)
        );

        // Releases all resources associated with the engagement
        // after a short delay once the engagement has ended.
        disposables.add(
                endEvents
            .delay(observeEngagementEndedEventsDelay, TimeUnit.MILLISECONDS)
            .subscribe(this::release, EngagementImpl::logError));

        engagementId = engagementStateProvider.getEngagementId();
    }

    /**
     * Returns a Single pairing the channel with the live observation flag. The raw Pair is
     * unpacked by casts in onCapabilitiesPair.
     */
    private static SingleSource<Pair> observeCapabilitiesFor(
            EngagementMonitor engagementStateProvider,
            SocketChannel channel) {
        return engagementStateProvider.observeLiveObservationEnabled()
                .map(liveObservationEnabled -> createCapabilitiesPair(
                            channel,
                            liveObservationEnabled));
    }

    private static Pair createCapabilitiesPair(
            SocketChannel channel,
            Boolean liveObservationEnabled) {
        return new Pair(
                channel,
                liveObservationEnabled);
    }

    /**
     * The casts rely on createCapabilitiesPair's order: channel first, flag second.
     */
    private void onCapabilitiesPair(final ServerConfig env,
                                    final Pair pair) {
        subscribeCapabilitiesRequest(
            (SocketChannel) pair.getFirst(),
            env,
            (Boolean) pair.getSecond());
    }

    private static void logError(Throwable error) {
        SdkLogger.error(TAG, error.getMessage(), error);
    }

    /**
     * The listener methods delegate to eventHandler, which release sets to null, so they apply
     * only before release.
     */
    @Override
    public <T extends Object> void on(final EngagementEvent<T> event, final Consumer<T> observer) {
        eventHandler.subscribe(event.getName(), event.getType(), observer);
    }

    @Override
    public <T extends Object> void off(final EngagementEvent<T> event, final Consumer<T> handler) {
        eventHandler.unsubscribe(event.getName(), handler);
    }

    @Override
    public void on(final EngagementEvent<? super Unit> event, final Runnable observer) {
        eventHandler.subscribe(event.getName(), observer);
    }

    @Override
    public void off(final EngagementEvent<? super Unit> event, final Runnable handler) {
        eventHandler.unsubscribe(event.getName(), handler);
    }

    /**
     * After release, engagementApi is null. The callback then gets a null result with an
     * INVALID_INPUT GliaException instead of a server call.
     */
    @Override
    public void getSurvey(RequestCallback<Survey> callback) {
        if (engagementApi != null && engagementId != null) {
            engagementApi.getSurvey(engagementId, callback::onResult);
        } else {
            callback.onResult(
                null,
                new GliaException("Engagement is outdated", GliaException.Cause.INVALID_INPUT));
        }
    }

    /**
     * Every capabilities:request on this channel gets a response. The subscription stays in
     * disposables until release.
     */
    private void subscribeCapabilitiesRequest(
            final SocketChannel socketChannel,
            final ServerConfig env,
            final Boolean liveObservationEnabled) {
        disposables.add(
            socketChannel.subscribe("capabilities:request")
                .subscribe(
                    request -> respondCapabilities(
                            env, socketChannel, liveObservationEnabled, request
                    ),
                    EngagementImpl::logError));
    }

    /**
     * The request payload is not read. The response depends only on the app context and the live
     * observation flag.
     */
    private static void respondCapabilities(
            final ServerConfig env,
            final SocketChannel socketChannel,
            final Boolean liveObservationEnabled,
            final JSONObject request) {

        socketChannel
            .emit(
                "capabilities:response",
                JsonConverter.toJson(
                    CapabilitiesResponse.create(
                            env.getConfig().getContext(),
                            liveObservationEnabled
                    )
                ));
    }

    /**
     * The id comes from the current engagement state, not from the engagementId field.
     */
    private void uploadFileByFile(File file, RequestCallback<EngagementFile> completion) throws GliaWrapperException {
        engagementApi.uploadFile(getState().getId(), file, completion);
    }

    private void uploadFileByUri(Uri uri, RequestCallback<EngagementFile> completion) throws GliaWrapperException {
        engagementApi.uploadUri(getState().getId(), uri, completion);
    }

    /**
     * Fetches a file from the chat.
     * @param fileId The file ID.
     * @param completion Callback wrapping the result: an input stream from which to read the requested file from.
     */
    private void fetchFileById(String fileId, RequestCallback<InputStream> completion) {
        // Null or empty ids fail fast with INVALID_INPUT, without a server call. With a null
        // completion, that error goes nowhere.
        if (fileId == null || fileId.isEmpty()) {
            if (completion != null) {
                completion.onResult(
                        null,
                        new GliaException(
                                "File ID is missing",
                                GliaException.Cause.INVALID_INPUT));
            }
            return;
        }

        engagementApi.fetchFileStream(getState().getId(), fileId, completion);
    }

    private void endEngagement(Consumer<GliaException> completion) {
        // The id is read from the monitor. The server result is passed to onEngagementEnded.
        engagementApi.endEngagement(engagementStateProvider.getEngagementId(),
                (error) -> onEngagementEnded(completion, error));
    }

    /**
     * Only a successful end (error == null) completes endedSubject, which wins the amb race and
     * schedules release. On failure the engagement stays live. completion, when given, receives
     * null on success.
     */
    private void onEngagementEnded(Consumer<GliaException> completion, GliaException error) {
        if (error == null) {
            endedSubject.onComplete();
        }
        if (completion != null) {
            completion.accept(error);
        }
    }

    /**
     * Subscriptions are torn down first, so no stream callback runs against the chat, media or
     * monitor being closed after them.
     */
    @SuppressLint("CheckResult")
    void release() {
        // clear disposes the current subscriptions. dispose then makes any later add dispose its
        // argument at once.
        disposables.clear();
        disposables.dispose();
        eventHandler.clearAll();
        chatApi.close();
        mediaApi.stopMedia("engagement_end");
        engagementStateProvider.close();

        // After this, getChat, getMedia and getScreenSharing return null, and getSurvey reports
        // the engagement as outdated.
        disposables = null;
        screenSharingApi = null;
        activityResultSubject = null;
        eventHandler = null;
        chatApi = null;
        mediaApi = null;
        engagementApi = null;
    }

    @Override
    public void end(Consumer<GliaException> completion) {
        // endEngagement accepts a null completion, since onEngagementEnded checks for it.
        SafeExecutor.runReportingErrors(() -> this.endEngagement(completion), completion);
    }
    
    @Override
    public void uploadFile(File file, RequestCallback<EngagementFile> completion) {
        SafeExecutor.runIfInitialized(() -> this.uploadFileByFile(file, completion), completion);
    }
    
    @Override
    public void uploadFile(Uri uri, RequestCallback<EngagementFile> completion) {
        SafeExecutor.runIfInitialized(() -> this.uploadFileByUri(uri, completion), completion);
    }

    @Override
    public Chat getChat() {
        return chatApi;
    }

    @Override
    public Media getMedia() {
        return mediaApi;
    }

    @Override
    public ScreenSharing getScreenSharing() {
        return screenSharingApi;
    }

    @Override
    public String toString() {
        // Built from getState, so it reflects the monitor's current state.
        return "Engagement{" +
                "state='" + getState() + '\'' +
                '}';
    }

    @Override
    public LiveObservation getLiveObservation() {
        return liveObservationApi;
    }

    @Override
    public EngagementState getState() {
        return engagementStateProvider.getEngagementState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VisitorScreenSharing was given this same subject, so results pushed here reach it. When
        // the public constructor builds it as a PublishSubject, results sent before anyone
        // subscribes are lost. Release nulls the subject, so this applies only before release.
        activityResultSubject.onNext(new Triple<>(requestCode, resultCode, data));
    }

    @Override
    @Deprecated
    public void fetchFile(String id, RequestCallback<InputStream> completion) {
        // The deprecated entry points log their call at debug level, then delegate.
        SdkLogger.debug(TAG, "fetchFile(String, RequestCallback<InputStream>)");
        SafeExecutor.runIfInitialized(() -> this.fetchFileById(id, completion), completion);
    }

    @Deprecated
    @Override
    public String getId() {
        SdkLogger.debug(TAG, "getId()");
        return getState().getId();
    }

    @Deprecated
    @Override
    public VisitorState getVisitorStatus() {
        SdkLogger.debug(TAG, "getVisitorStatus()");
        // Converts by constant name, so VisitorState needs a constant named like each
        // VisitorStatus. Otherwise valueOf throws IllegalArgumentException.
        return VisitorState.valueOf(getState().getVisitorStatus().name());
    }

    @Deprecated
    @Override
    public Operator getOperator() {
        SdkLogger.debug(TAG, "getOperator()");
        return getState().getOperator();
    }
}
