/*
 * Tracks the audio and video media of the current engagement and publishes operator state, visitor
 * state and upgrade offers as named events. The constructor starts hot, replayed pipelines: one
 * turns media connector connections and their requests into VideoStreams, and another turns
 * engagement audio info into joined conferences. Both feed per-side state streams that are proxied
 * through the event adapter. The live video connection and conference sit in atomic references
 * that permission forwarding, hold handling and teardown read. stopMedia disposes every pipeline
 * and nulls the fields, so nothing that reads those fields may run after it.
 */
package com.zenrolix;

import android.app.Activity;

import androidx.core.util.Pair;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.comms.MediaUpgradeOffer;
import com.zenrolix.androidsdk.internal.SdkComponents;
import com.zenrolix.androidsdk.internal.VisitorManagerImpl;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observables.ConnectableObservable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaManager implements Media {

    private static final String TAG = "Acme:" + MediaManager.class.getSimpleName();
    /**
     * Shared sentinel meaning no video. It seeds the video stream and is returned when video is
     * dropped or fails, and connectVideo recognises it by reference, so it must not be replaced
     * with an equal copy.
     */
    private static final VideoStreams defaultState = new VideoStreams();

    /**
     * Removes one handler registered under the event's name.
     */
    @Override
    public <T> void off(MediaEvent<T> event, Consumer<T> handler) {
        mediaEvents.unsubscribe(event.getName(), handler);
    }

    /**
     * Removes every handler registered under the event's name.
     */
    @Override
    public <T> void off(MediaEvent<T> event) {
        mediaEvents.unsubscribe(event.getName());
    }

    /**
     * Passed into each MediaUpgradeOfferImpl built by toMediaUpgradeOffer.
     */
    private EngagementActionClient upgradeHandler;
    private ObservableToEventEmitterAdapter mediaEvents;
    private EngagementApi engagementApi;
    /**
     * Set whenever the connector emits a connection and cleared by stopVideoConnection. Permission
     * results and hold/resume events reach it only while it is non-null.
     */
    private AtomicReference<MedraConnection> currentVideoConnection = new AtomicReference<>();
    /**
     * Holds the last joined conference, or null after an empty audio result or leaveConference;
     * leaveConference hangs up whatever is stored here.
     */
    private AtomicReference<VoiceCall> currentConference = new AtomicReference<>();
    private ServerConfig serverConfig;
    /**
     * Owns the connections of the replayed pipelines and the inner hold and permission
     * subscriptions. It is also handed to every upgrade offer, so stopMedia's dispose reaches
     * anything they add to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private SdkComponents sdkComponents;

    /**
     * Builds the connector, action client and event adapter from the config, then delegates to the
     * package-private constructor.
     */
    public MediaManager(EngagementMonitor engagementMonitor,
                        SdkComponents serviceRegistry,
                        ServerConfig serverConfig) {
        this(
                serverConfig,
                engagementMonitor,
                new EngagementMedraConnector(
                        engagementMonitor,
                        serverConfig,
                        serviceRegistry.getActivityStates()),
                serviceRegistry,
                new EngagementActionClient(serverConfig),
                new ObservableToEventEmitterAdapter()
        );
    }

    /**
     * Takes its collaborators directly. The video and audio pipelines are connected in the calls
     * below before the fields after them are assigned, and their later callbacks read
     * engagementApi, sdkComponents and serverConfig.
     */
    MediaManager(ServerConfig serverConfig,
                 EngagementMonitor engagementMonitor,
                 EngagementMedraConnector medraConnector,
                 SdkComponents sdkServiceRegistry,
                 EngagementActionClient actionSender,
                 ObservableToEventEmitterAdapter observableEventsAdapter) {

        // Both state streams below subscribe to these two replayed streams, so the connector and
        // the audio join run once and are shared.
        Observable<VideoStreams> videoStates = startVideoConnections(engagementMonitor, medraConnector);

        Observable<Optional<VoiceCall>> conferences = observeAudio(engagementMonitor, medraConnector, sdkServiceRegistry);

        // The operator side pairs the call with the remote video; the visitor side below pairs it
        // with the local video.
        Observable<OperatorMediaStateImpl> operatorState =
                combineVideoState(
                        videoStates, conferences,
                        (callOpt, videoState) -> pairWithRemoteVideo(callOpt, videoState),
                        (callOpt, videoOpt) -> toOperatorState(callOpt, videoOpt));

        Observable<VisitorMediaStateImpl> visitorState =
                combineVideoState(
                        videoStates, conferences,
                        (callOpt, videoState) -> pairWithLocalVideo(callOpt, videoState),
                        (callOpt, videoOpt) -> toVisitorState(callOpt, videoOpt));

        upgradeHandler = actionSender;
        engagementApi = sdkServiceRegistry.getEngagementOrchestrator();
        sdkComponents = sdkServiceRegistry;
        this.serverConfig = serverConfig;
        mediaEvents = observableEventsAdapter;

        // Each proxy registers a stream under an event name, so handlers added through on receive
        // its items.
        mediaEvents.proxy(
                Media.Events.OPERATOR_STATE_UPDATE.getName(),
                operatorState);

        mediaEvents.proxy(
                Media.Events.VISITOR_STATE_UPDATE.getName(),
                visitorState);

        mediaEvents.proxy(
                Media.Events.MEDIA_UPGRADE_OFFER.getName(),
                observeUpgradeOffers(sdkServiceRegistry.getVisitorManager(), engagementMonitor));

        subscribePermissionResults(sdkServiceRegistry.getPermissionRequester());
    }

    /**
     * Results that arrive while no video connection exists are dropped. An error is logged and
     * ends this subscription, so later results are not forwarded.
     */
    private void subscribePermissionResults(PermissionRequester permissionRequester) {
        disposables.add(
                permissionRequester
                        .getResults()
                        .filter(this::hasVideoConnection)
                        .subscribe(
                                this::forwardPermissionsResult,
                                this::logVideoConnectionError
                        )
        );
    }

    /**
     * The triple is unpacked as request code, permission names and grant results, in that order.
     */
    private void forwardPermissionsResult(Triple<Integer, String[], int[]> grantResults) {
        currentVideoConnection
                .get()
                .onPermissionsResult(
                        grantResults.getFirst(),
                        grantResults.getSecond(),
                        grantResults.getThird());
    }

    private void logVideoConnectionError(Throwable error) {
        logMediaError(TAG, error);
    }

    private boolean hasVideoConnection(Triple<Integer, String[], int[]> triple) {
        return currentVideoConnection.get() != null;
    }

    /**
     * Tears down in order: event registrations are cleared, video is stopped, the conference is
     * hung up, and then every subscription is disposed. Calling dispose after clear leaves the
     * composite disposed, so anything added to it later is disposed at once. No method that reads
     * the nulled fields may run after this.
     */
    public void stopMedia(String reason) {
        Map<String, String> eventParams = Collections.singletonMap("reason", reason);
        SdkLogger.info(TAG, "Stopping media", eventParams);

        if (mediaEvents != null) {
            mediaEvents.clearAll();
        }

        stopVideoConnection(reason);
        leaveConference(reason);

        disposables.clear();
        disposables.dispose();
        mediaEvents = null;
        upgradeHandler = null;
        sdkComponents = null;
        serverConfig = null;
        currentConference = null;
        currentVideoConnection = null;
        disposables = null;
    }

    /**
     * Does nothing when there is no connection. Clearing the reference after stopping makes the
     * permission filter drop later results.
     */
    private void stopVideoConnection(String reason) {
        MedraConnection videoConnection = currentVideoConnection.get();
        if (videoConnection != null) {
            SdkLogger.info(TAG, "Stopping current video connection", Collections.singletonMap("reason", reason));
            videoConnection.stopCommunication();
            currentVideoConnection.set(null);
        }
    }

    /**
     * Logs the reason with the conference id, hangs up and clears the reference, so a second call
     * does nothing.
     */
    private void leaveConference(String reason) {
        VoiceCall conference = currentConference.get();
        if (conference != null) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("reason", reason);
            eventParams.put("conference_id", conference.getConferenceId());
            SdkLogger.info(TAG, "Leaving current conference", Collections.unmodifiableMap(eventParams));

            conference.hangUp();
            currentConference.set(null);
        }
    }

    /**
     * Ignores the event and returns the given empty value, so every disconnection notice becomes
     * an absent controller.
     */
    private static <T> Optional<T> selectOptionalByValue(Optional<T> defaultValue, String event) {
        return defaultValue;
    }

    /**
     * Works the same way for conference events: the event text is ignored and the empty value is
     * returned.
     */
    private static <T> Optional<T> selectOptionalByReason(Optional<T> defaultValue, String event) {
        return defaultValue;
    }

    /**
     * Turns the latest call and video streams into a hot state stream. For example, a call that
     * arrives while video is still the default gives (call, null); skipWhile drops only leading
     * pairs where both sides are null. When video connects, the pair becomes (call, controller).
     * Because distinctUntilChanged compares by reference, a new pair restarts the inner stream
     * through switchMap, while re-emitting the same objects does not. debounce holds each state
     * for 50 ms and passes only the last of a burst, and replay(1) gives late subscribers the
     * current state.
     */
    private <T extends AbstractMediaState> Observable<T> combineVideoState(
            Observable<VideoStreams> videoStates,
            Observable<Optional<VoiceCall>> conferenceStates,
            BiFunction<Optional<VoiceCall>, VideoStreams, Pair<VoiceCall, MediaController>> pairMapper,
            BiFunction<Optional<VoiceCall>, Optional<MediaController>, T> statePicker) {
        ConnectableObservable<T> videoState = Observable
                .combineLatest(conferenceStates, videoStates, pairMapper)
                .skipWhile(MediaManager::isEmptyPair)
                .distinctUntilChanged(this::isSamePair)
                .switchMap(pair -> combinePair(statePicker, pair))
                .debounce(50, TimeUnit.MILLISECONDS)
                .replay(1);

        // Connecting here starts the pipeline at once, and keeping the Disposable lets stopMedia
        // end it.
        disposables.add(videoState.connect());

        return videoState;
    }

    private static boolean isEmptyPair(Pair<VoiceCall, MediaController> pair) {
        return pair.first == null && pair.second == null;
    }

    /**
     * Compares by reference, not equals.
     */
    private boolean isSamePair(
            Pair<VoiceCall, MediaController> previous,
            Pair<VoiceCall, MediaController> current) {
        return previous.first == current.first && previous.second == current.second;
    }

    /**
     * Emits a mapped state once both sides have emitted, and again whenever either side drops to
     * empty on disconnection.
     */
    private <T extends AbstractMediaState> ObservableSource<T> combinePair(
            BiFunction<Optional<VoiceCall>, Optional<MediaController>, T> mapper,
            Pair<VoiceCall, MediaController> pair) {
        return Observable.combineLatest(
                observeConference(pair.first),
                observeVideoStream(pair.second),
                mapper
        );
    }


    /**
     * Emits the call first, then empty for each disconnected event. distinctUntilChanged drops
     * identical events in a row, so the events connected, disconnected, disconnected give the call
     * and one empty.
     */
    private Observable<Optional<VoiceCall>> observeConference(VoiceCall conference) {
        Optional<VoiceCall> none = Optional.empty();

        if (conference == null) {
            return Observable.just(none);
        }

        Observable<Optional<VoiceCall>> activeConference = Observable.just(Optional.of(conference));

        Observable<Optional<VoiceCall>> disconnection = conference
                .getEvents()
                .distinctUntilChanged()
                .filter(MediaManager::isDisconnected)
                .map(event -> selectOptionalByReason(none, event));

        return Observable.merge(activeConference, disconnection);
    }

    /**
     * Emits the controller first, then empty for each item from its disconnected-state observable.
     */
    private Observable<Optional<MediaController>> observeVideoStream(MediaController videoStream) {
        Optional<MediaController> none = Optional.empty();

        if (videoStream == null) {
            return Observable.just(none);
        }

        Observable<Optional<MediaController>> activeVideo =
                Observable.just(Optional.of(videoStream));

        Observable<Optional<MediaController>> disconnection =
                videoStream
                        .observeState("disconnected")
                        .map(event -> selectOptionalByValue(none, event));

        return Observable.merge(activeVideo, disconnection);
    }

    /**
     * Exact string match; the event must not be null.
     */
    private static boolean isDisconnected(String event) {
        return event.equals("disconnected");
    }

    /**
     * An empty side becomes null in the state object.
     */
    private OperatorMediaStateImpl toOperatorState(
            Optional<VoiceCall> audio,
            Optional<MediaController> video) {
        return new OperatorMediaStateImpl(audio.orElse(null), video.orElse(null));
    }

    private VisitorMediaStateImpl toVisitorState(
            Optional<VoiceCall> audio,
            Optional<MediaController> video) {
        return new VisitorMediaStateImpl(audio.orElse(null), video.orElse(null));
    }

    /**
     * Operator state uses the remote stream, and the call side is null when no conference exists.
     */
    private Pair<VoiceCall, MediaController> pairWithRemoteVideo(
            Optional<VoiceCall> audio,
            VideoStreams videoState) {
        return Pair.create(audio.orElse(null), videoState.getRemoteVideo());
    }

    private Pair<VoiceCall, MediaController> pairWithLocalVideo(
            Optional<VoiceCall> callOpt,
            VideoStreams videoStreams) {
        return Pair.create(callOpt.orElse(null), videoStreams.getLocalVideo());
    }

    private <T> void logOnHoldLookupError(Throwable throwable) {
        logMediaError(TAG, throwable);
    }


    /**
     * Each connection from the connector is stored, then switchMap follows only the newest
     * connection's requests. A request waits until the engagement's video info agrees with it, is
     * logged, and is then resolved into VideoStreams; switchMapSingle cancels a pending resolution
     * when a newer request arrives. Each resolved state, sentinel included, gets a hold/resume
     * subscription. startWithItem seeds the sentinel so combineLatest can emit before any video
     * exists, and replay(1) keeps the latest state.
     */
    private Observable<VideoStreams> startVideoConnections(EngagementMonitor engagementMonitor, EngagementMedraConnector medraConnector) {

        ConnectableObservable<VideoStreams> videoState =
                medraConnector
                        .connect(null)
                        .doOnNext(this::setVideoConnection)
                        .switchMap(MedraConnection::observeConnectionRequests)
                        .switchMap(request -> waitForVideoAnswer(engagementMonitor, request))
                        .doOnNext(MediaManager::logVideoRequest)
                        .switchMapSingle(request -> connectVideo(engagementMonitor, request))
                        .doOnNext(this::observeVideoState)
                        .startWithItem(defaultState)
                        .replay(1);


        disposables.add(videoState.connect());

        return videoState;
    }

    private void setVideoConnection(MedraConnection videoConnection) {
        currentVideoConnection.set(videoConnection);
    }

    /**
     * Only the first two video infos from the monitor are inspected, and the first match passes
     * the request on. If neither matches, this completes without items and the request is dropped.
     */
    private ObservableSource<ResolvableRequest> waitForVideoAnswer(EngagementMonitor engagementMonitor, ResolvableRequest request) {
        return engagementMonitor
                .observeVideo()
                .take(2)
                .filter(mediaTypeOpt -> matchesRequest(request, mediaTypeOpt))
                .take(1)
                .map(ignored -> keepCallState(request, ignored));
    }

    private boolean matchesRequest(ResolvableRequest request, Optional<EngagementMediaState.MediaStreamInfo> mediaType) {
        return matchesVideoInfo(request, mediaType);
    }

    /**
     * Present info must match the request's flags, while absent info matches only a request that
     * neither offers nor requests video. For example, a request with both flags false against
     * Optional.empty gives true.
     */
    private boolean matchesVideoInfo(ResolvableRequest request,
                                     Optional<EngagementMediaState.MediaStreamInfo> mediaType) {

        java.util.function.Function<EngagementMediaState.MediaStreamInfo, Boolean> paramsMatch =
                videoInfo -> sameCallParams(request, videoInfo);

        return mediaType
                .map(paramsMatch)
                .orElseGet(() -> isNotActive(request));
    }

    /**
     * Requested video must equal two-way, and offered video must equal enabled. For example,
     * requested and offered both true match two-way and enabled both true, but two-way false
     * fails.
     */
    private static Boolean sameCallParams(ResolvableRequest request, EngagementMediaState.MediaStreamInfo videoInfo) {
        return request.isVideoRequested() == videoInfo.isTwoWay() &&
                request.isVideoOffered() == videoInfo.isEnabled();
    }

    private static Boolean isNotActive(ResolvableRequest request) {
        return !request.isVideoOfferedOrRequested();
    }

    private static ResolvableRequest keepCallState(ResolvableRequest request, Optional<EngagementMediaState.MediaStreamInfo> ignored) {
        return request;
    }

    private static void logVideoRequest(ResolvableRequest request) {
        SdkLogger.debug(TAG, "Video connection request received:" + request.describe());
    }

    private SingleSource<VideoStreams> connectVideo(EngagementMonitor engagementMonitor, ResolvableRequest request) {
        Single<VideoStreams> stream = establishVideo(request);
        // Reported once video is connected, not when it is dropped or fails (the default state).
        return stream.doOnSuccess(streams -> {
            // The comparison is by reference with the sentinel, so any other state, including one
            // from the audio-options accept, posts a video upgrade.
            if (streams != defaultState) {
                SdkLogger.debug(TAG, "Video connection established:" + request.describe());
                engagementApi.postMediaUpgrade(engagementMonitor.getEngagement().getId(), MediaTypeRequest.MediaKind.VIDEO);
            }
        });
    }

    /**
     * Handles three cases. If video is neither offered nor requested, the current connection is
     * stopped and the sentinel is returned. If video is offered but not requested, the request is
     * accepted with audio options and there is no permission step. If video is requested, the
     * first activity is used to build a camera provider and accept the request, and an error in
     * that path is logged and becomes the sentinel.
     */
    private Single<VideoStreams> establishVideo(ResolvableRequest request) {
        if (!request.isVideoOfferedOrRequested()) {
            stopVideoConnection("new_media_state");
            return Single.just(defaultState);
        }

        if (!request.isVideoRequested()) {
            return request.accept(ResolvableRequest.RequestOptions.AudioRequestOptions.INSTANCE);
        }

        return sdkComponents
                .getActivities()
                .take(1)
                .switchMapSingle(activity -> requestPermissions(request, activity))
                .onErrorResumeNext(this::recoverVideoError)
                .firstOrError();
    }

    private SingleSource<VideoStreams> requestPermissions(ResolvableRequest request, Activity activity) {

        ActivityOrFragment activityHolder = new ActivityOrFragment(activity);

        // The request code from the config is sent with the permission request. The results then
        // come back through subscribePermissionResults with that code.
        PermissionPayload permissionPayload = new PermissionPayload(serverConfig.getConfig().getRequestCode(), activityHolder);

        // The camera provider is built from the payload and passed as the video options of accept.
        VideoProviderFactory.CameraProviderFactory videoProvider = new VideoProviderFactory.CameraProviderFactory(permissionPayload);

        ResolvableRequest.RequestOptions.Video options =
                new ResolvableRequest.RequestOptions.Video(videoProvider);

        return request.accept(options);
    }

    /**
     * Logs under the fixed text and returns the sentinel, so the video pipeline keeps running and
     * no upgrade is posted.
     */
    private ObservableSource<VideoStreams> recoverVideoError(Throwable throwable) {
        logMediaError("Failed to establish video connection", throwable);
        return Observable.just(defaultState);
    }

    /**
     * Each audio info first leaves the current conference, then switchMapSingle joins the new one,
     * dropping a pending join when newer info arrives. The result is stored and watched for hold
     * changes. The stream is seeded with empty and replays its latest item.
     */
    private Observable<Optional<VoiceCall>> observeAudio(EngagementMonitor engagementMonitor, EngagementMedraConnector medraConnector, SdkComponents serviceRegistry) {

        io.reactivex.rxjava3.functions.Function<Optional<EngagementMediaState.MediaStreamInfo>, SingleSource<Optional<VoiceCall>>> mediaToCall =
                audioInfo -> connectAudio(medraConnector, serviceRegistry, engagementMonitor, audioInfo);

        ConnectableObservable<Optional<VoiceCall>> conferenceCalls =
                engagementMonitor
                        .observeAudio()
                        .doOnNext(this::onNewMediaState)
                        .switchMapSingle(mediaToCall)
                        .doOnNext(this::storeConference)
                        .doOnNext(this::handleConference)
                        .startWithItem(Optional.empty())
                        .replay(1);

        disposables.add(conferenceCalls.connect());

        return conferenceCalls;
    }

    /**
     * Runs on every audio info, even one for the same conference, so any stored call is hung up
     * before the next join.
     */
    private void onNewMediaState(Optional<EngagementMediaState.MediaStreamInfo> mediaState) {
        leaveConference("new_media_state");
    }

    /**
     * Joins only when info is present and two-way. Otherwise, and also when joining fails, the
     * result is empty, so a failed join never ends the audio pipeline.
     */
    private SingleSource<Optional<VoiceCall>> connectAudio(
            EngagementMedraConnector medraConnector,
            SdkComponents serviceRegistry,
            EngagementMonitor engagementMonitor,
            Optional<EngagementMediaState.MediaStreamInfo> audioInfo) {

        if (!audioInfo.map(info -> info.isTwoWay()).orElse(false)) {
            return Single.just(Optional.empty());
        }

        // Calling get is safe here because the check above returned for an absent value.
        SdkLogger.debug(TAG, "Audio connection request received:conference_id=" + audioInfo.get().getConferenceId());

        Function<VoiceCall, Optional<VoiceCall>> successMapper = voiceCall -> Optional.of(voiceCall);


        return medraConnector.joinConference(serviceRegistry.getVisitorManager(), audioInfo.get().getConferenceId())
                .map(successMapper)
                .doOnSuccess(conference -> onAudioConnected(engagementMonitor, audioInfo, conference))
                .onErrorResumeNext(this::onAudioConnectionError);
    }

    /**
     * Posts an audio upgrade for the engagement after each successful join.
     */
    private void onAudioConnected(EngagementMonitor engagementMonitor, Optional<EngagementMediaState.MediaStreamInfo> media, Optional<VoiceCall> conference) {
        engagementApi.postMediaUpgrade(engagementMonitor.getEngagementId(), MediaTypeRequest.MediaKind.AUDIO);
        SdkLogger.debug(TAG, "Audio connection established:conference_id=" + media.get().getConferenceId());
    }

    private SingleSource<Optional<VoiceCall>> onAudioConnectionError(Throwable throwable) {
        logMediaError("Failed to establish audio connection", throwable);
        return Single.just(Optional.empty());
    }

    /**
     * An empty result stores null, which makes a later leaveConference do nothing.
     */
    private void storeConference(Optional<VoiceCall> conferenceOpt) {
        currentConference.set(conferenceOpt.orElse(null));
    }

    private void handleConference(Optional<VoiceCall> conference) {
        observeConferenceState(conference.orElse(null));
    }

    /**
     * For each pubsub client, the call joins the channel conferences:<id>, subscribes to its
     * change events and parses them; a new client switches to a fresh channel. Each such
     * subscription is added to the shared composite.
     */
    private void observeConferenceState(VoiceCall conference) {
        if (conference != null) {
            // The first in-progress change event is skipped. distinctUntilChanged means
            // onHoldChanged runs only when the hold flag flips. It ends when the call disconnects.
            disposables.add(
                    sdkComponents
                            .getPubSubClients()
                            .switchMap(channel -> observeConferenceEvents(conference, channel))
                            .switchMap(MediaManager::observeChangeEvents)
                            .map(MediaManager::parseConferenceEvent)
                            .filter(MediaManager::isMediaInProgress)
                            .skip(1)
                            .map(this::isVisitorOnHold)
                            .distinctUntilChanged()
                            .takeUntil(conference.getEvents().filter(MediaManager::isDisconnected))
                            .subscribe(
                                    conference::onHoldChanged,
                                    this::logConferenceError
                            ));
        }
    }

    /**
     * Ignores the event's other fields and looks only at the host hold flag of the visitor's call.
     */
    private Boolean isVisitorOnHold(ConferenceEvent event) {
        return isOnHoldByHost(event.conference);
    }

    private void logConferenceError(Throwable error) {
        logMediaError(TAG, error);
    }

    private static ObservableSource<JSONObject> observeChangeEvents(SocketChannel socket) {
        return socket.subscribe("change", true);
    }

    /**
     * For example, conference id c1 gives the topic conferences:c1.
     */
    private static ObservableSource<SocketChannel> observeConferenceEvents(VoiceCall conference, PubSubClient channel) {
        return channel.joinChannel("conferences:" + conference.getConferenceId());
    }

    private static ConferenceEvent parseConferenceEvent(JSONObject json) {
        return JsonConverter.fromJson(json, ConferenceEvent.class);
    }

    /**
     * Exact match on the state string; conference and state must be present in the parsed event.
     */
    private static boolean isMediaInProgress(ConferenceEvent event) {
        return event.conference.state.equals("in-progress");
    }

    /**
     * Adds one hold/resume subscription per VideoStreams item, and each one applies pauses to that
     * item's streams.
     */
    private void observeVideoState(VideoStreams videoStreams) {
        MedraConnection videoConnection = currentVideoConnection.get();
        if (videoConnection != null) {
            disposables.add(videoConnection
                    .observeHoldResume()
                    .subscribe(
                            isPaused -> applyVideoMute(videoStreams, isPaused),
                            this::logVideoStateError
                    ));
        }
    }

    private void logVideoStateError(Throwable error) {
        logMediaError(TAG, error);
    }

    /**
     * Both streams are null-checked because a state may carry only one of them.
     */
    private static void applyVideoMute(VideoStreams state, Boolean isPaused) {
        if (state.getRemoteVideo() != null) {
            state.getRemoteVideo().setOnHold(isPaused);
        }

        if (state.getLocalVideo() != null) {
            state.getLocalVideo().setOnHold(isPaused);
        }
    }

    // Looks up the current visitor's call in the conference and reads its on-hold flag
    private boolean isOnHoldByHost(ConferenceEvent.Conference conference) {
        // The flag is read right after subscribing, so it reflects the visitor only when
        // observeVisitor delivers synchronously; otherwise false is returned.
        AtomicBoolean isOnHold = new AtomicBoolean(false);
        disposables.add(
                sdkComponents
                        .getVisitorManager()
                        .observeVisitor()
                        .take(1)
                        .subscribe(
                                visitor -> updateOnHoldByHost(conference, isOnHold, visitor),
                                this::logOnHoldLookupError
                        ));
        return isOnHold.get();
    }

    /**
     * If no call matches, the flag stays false; if several match, the last one wins.
     */
    private static void updateOnHoldByHost(ConferenceEvent.Conference conference, AtomicBoolean isOnHold, VisitorCredentials visitor) {
        conference
                .calls
                .stream()
                .filter(call -> isSameParticipant(visitor, call))
                .forEach(call -> setOnHoldFlag(isOnHold, call));
    }

    private static boolean isSameParticipant(VisitorCredentials visitor, ConferenceEvent.ConferenceCall call) {
        // participantId must be non-null, and it is compared with the visitor id by equals.
        return call.participantId.equals(visitor.getVisitorId());
    }

    private static void setOnHoldFlag(AtomicBoolean isOnHold, ConferenceEvent.ConferenceCall call) {
        isOnHold.set(call.onHoldByHost);
    }

    /**
     * Network timeouts from either exception type are logged at debug level with the message as
     * the reason. Anything else is logged as an error with the throwable.
     */
    private void logMediaError(String text, Throwable reason) {

        if (reason instanceof MedraException) {
            MedraException medraException = (MedraException) reason;
            if (medraException.cause == MedraException.MedraErrorCause.NETWORK_TIMEOUT) {
                Map<String, String> params = Collections.singletonMap("reason", medraException.getMessage());
                SdkLogger.debug(TAG, text, params);
            } else {
                SdkLogger.error(TAG, text, reason);
            }
        } else if (reason instanceof GliaException) {
            GliaException gliaException = (GliaException) reason;
            if (gliaException.cause == GliaException.Cause.NETWORK_TIMEOUT) {
                Map<String, String> params = Collections.singletonMap("reason", gliaException.getMessage());
                SdkLogger.debug(TAG, text, params);
            } else {
                SdkLogger.error(TAG, text, reason);
            }
        } else {
            SdkLogger.error(TAG, text, reason);
        }
    }

    /**
     * Each message for the engagement is acknowledged on the first available channel and then
     * turned into an offer, and switchMap drops a pending acknowledgement when a newer message
     * arrives. share subscribes upstream on the first event subscriber and replays nothing, so a
     * later subscriber misses earlier offers.
     */
    private Observable<MediaUpgradeOffer> observeUpgradeOffers(
            VisitorManagerImpl visitorManager,
            EngagementMonitor engagementMonitor) {

        return visitorManager
                .observeMessages(engagementMonitor.getEngagementId())
                .switchMap(action -> waitForUpgradeAck(engagementMonitor, action))
                .map(this::toMediaUpgradeOffer)
                .cast(MediaUpgradeOffer.class)
                .doOnNext(MediaManager::logUpgradeOffer)
                .share();
    }

    private ObservableSource<MediaUpgradeOfferData> waitForUpgradeAck(EngagementMonitor engagementMonitor, MediaUpgradeOfferData action) {
        return acknowledgeUpgrade(action, engagementMonitor);
    }

    private static void logUpgradeOffer(MediaUpgradeOffer offer) {
        // The cast holds because toMediaUpgradeOffer builds MediaUpgradeOfferImpl.
        SdkLogger.debug(TAG, "Media upgrade request received:" + ((MediaUpgradeOfferImpl) offer).describe());
    }

    private Observable<MediaUpgradeOfferData> acknowledgeUpgrade(
            MediaUpgradeOfferData data,
            EngagementMonitor engagementMonitor) {

        // Waits for one channel, sends the ack on it, then passes the original offer data on.
        return engagementMonitor.getChannelObservable()
                .take(1)
                .doOnNext(channel -> sendUpgradeAck(data, channel))
                .map(ignored -> keepOffer(data, ignored));
    }

    private static MediaUpgradeOfferData keepOffer(MediaUpgradeOfferData data, SocketChannel ignored) {
        return data;
    }

    /**
     * Sends a body holding only the request id under the key id, on the event
     * comms:media_upgrade_request:ack.
     */
    private static void sendUpgradeAck(MediaUpgradeOfferData data, SocketChannel channel) throws JSONException {
        JSONObject ackMsg = new JSONObject();
        ackMsg.put("id", data.getRequestId());

        channel.emit("comms:media_upgrade_request:ack", ackMsg);
    }

    /**
     * Each offer shares this manager's composite, so disposing it in stopMedia reaches them. The
     * request code comes from the same config used for camera permissions.
     */
    private MediaUpgradeOfferImpl toMediaUpgradeOffer(MediaUpgradeOfferData data) {
        return new MediaUpgradeOfferImpl(
                data,
                upgradeHandler,
                sdkComponents,
                disposables,
                serverConfig.getConfig().getRequestCode());
    }

    /**
     * Registers the handler under the event's name together with its type.
     */
    @Override
    public <T> void on(MediaEvent<T> event, Consumer<T> handler) {
        mediaEvents.subscribe(event.getName(), event.getType(), handler);
    }
}
