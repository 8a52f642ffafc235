/*
 * Runs one media session driven by events on a ConnectionChannel. The constructor subscribes to
 * request and stop events. Each incoming request is published as a ResolvableRequest whose accept
 * or decline callback sends the reply. Accepting waits for a confirm event, then starts local and
 * remote video through the two managers and remembers the resulting streams. Stop-stream events, a
 * new accept or a disconnected local video clear those streams. stopCommunication, a
 * stop-communication event or a media failure dispose everything, after which the disposed
 * subscriptions make further stop calls return at once.
 */
package com.zenrolix;

import android.content.Context;
import android.content.Intent;

import com.zenrolix.webrtc.DefaultVideoDecoderFactory;
import com.zenrolix.webrtc.DefaultVideoEncoderFactory;
import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.PeerConnectionFactory;

import io.reactivex.rxjava3.annotations.CheckReturnValue;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.List;
import java.util.Optional;

import org.json.JSONObject;

public class MedraConnection {
  private static final String LOG_TAG = "Glia:Medra:Connection";

  /**
   * Confirm events from the channel. Each accept subscribes to these anew and uses only the first
   * one.
   */
  private final Observable<JSONObject> confirmRequests;
  private final Observable<CommunicationRequestMessage> requests;
  /**
   * Holds the per-stream disconnect watchers. clearStreams clears it without disposing it, so it
   * can be reused for the next streams.
   */
  private final CompositeDisposable disposables;
  /**
   * Holds the channel event subscriptions. Its disposed state also serves as the flag that
   * stopCommunication and disposeConnection check to see whether teardown already happened.
   */
  private final CompositeDisposable subscriptions;
  /**
   * A PublishSubject, so a subscriber that arrives after DISCONNECTED never receives it. It
   * completes right after that single value.
   */
  private final Subject<ConnectionState> connectionStates;
  private final VideoConnectionManager localMedia;
  private final RtcConnectionManager remoteMedia;
  private final EglBase eglBase;
  private final PeerConnectionFactory peerConnectionFactory;
  private final ConnectionChannel eventSender;
  /**
   * Hot subject: a request that arrives while nobody subscribes to observeConnectionRequests is
   * dropped.
   */
  private final Subject<ResolvableRequest> connectionRequests = PublishSubject.create();
  private final Observable<JSONObject> stopCommunicationEvents;
  private final Observable<JSONObject> stopStreamEvents;
  private final Observable<JSONObject> holdEvents;
  private final Observable<JSONObject> resumeEvents;
  private final TaggedLogger logger;

  private static Boolean toFalse(JSONObject __) {
    return false;
  }

  private void logConnectionError(Throwable e) {
    logger.error(LOG_TAG, e.getMessage(), e);
  }

  private static Boolean toTrue(JSONObject __) {
    return true;
  }

  /**
   * Runs when the local video reports disconnected. The state string is ignored, and the
   * stop-streams event is also sent to the peer.
   */
  private void onStreamsStopped(String __) {
    stopStreams();
  }

  @CheckReturnValue
  public Observable<ConnectionState> observeConnectionState() {
    return connectionStates;
  }

  /**
   * Stops current stream and releases its resources
   */
  public synchronized void stopCommunication() {
    // After the first teardown this returns early, so the stop event and DISCONNECTED go out at
    // most once.
    if (subscriptions.isDisposed()) {
      return;
    }

    // The peer is told to stop before local resources are released.
    eventSender.emit("medra-stop-communication", new JSONObject());
    disposeConnection();

    // DISCONNECTED is emitted only on this path. A teardown started by a remote stop event or by
    // disposeConnection alone emits nothing.
    connectionStates.onNext(ConnectionState.DISCONNECTED);
    connectionStates.onComplete();
  }

  /**
   * Teardown order is streams first, then both managers, then the subscriptions, and last the EGL
   * base and factory that the managers were built on. This method is synchronized and uses the
   * same disposed check as stopCommunication, so the resources are released once.
   */
  private synchronized void disposeConnection() {
    if (subscriptions.isDisposed()) {
      return;
    }

    clearStreams();

    localMedia.disconnect();
    remoteMedia.disconnect();

    subscriptions.clear();
    subscriptions.dispose();

    eglBase.release();

    peerConnectionFactory.dispose();
  }

  private void onStopCommunication(JSONObject __) {
    disposeConnection();
  }

  /**
   * Disposes the disconnect watchers first, so disconnecting the local streams below cannot call
   * back into onStreamsStopped.
   */
  private void clearStreams() {
    disposables.clear();

    activeStreams
            .map(VideoStreams::getLocalVideos)
            .ifPresent(MedraConnection::disconnectLocalStreams);

    activeStreams
            .map(VideoStreams::getRemoteVideos)
            .ifPresent(MedraConnection::disconnectRemoteStreams);
  }

  private static void disconnectRemoteStreams(List<RemoteVideoStream> list) {
    list.forEach(MediaStreamWrapper::disconnect);
  }

  private static void disconnectLocalStreams(List<OutgoingStream> list) {
    list.forEach(OutgoingStream::disconnect);
  }

  /**
   * Local video starts only when the request is a video request and the options are the Video
   * kind. Otherwise a single empty Optional is emitted so the zip in establishMedia still gets a
   * value.
   */
  private Observable<Optional<OutgoingStream>> createLocalMedia(CommunicationRequestMessage request,
                                                                ResolvableRequest.RequestOptions options) {

    if (request.getRequest().isVideo() && options instanceof ResolvableRequest.RequestOptions.Video) {

      // The request id, a double, is passed to the manager as the stream's timestamp.
      final double timeStamp = request.getId();
      return localMedia.connect(timeStamp,
              ((ResolvableRequest.RequestOptions.Video) options).getVideoSource());
    }

    return Observable.just(Optional.empty());
  }

  private Observable<Optional<RemoteVideoStream>> createRemoteMedia(CommunicationRequestMessage request) {
    // Remote video depends only on whether the offer has video, whatever options the visitor
    // chose.
    if (request.getOffer().hasVideo()) {

      final double timeStamp = request.getId();
      return remoteMedia.connect(timeStamp);
    }

    return Observable.just(Optional.empty());
  }

  /**
   * Builds closures that capture the request id. Nothing is sent to the peer until a subscriber
   * calls accept or decline.
   */
  private void handleCommunicationRequest(CommunicationRequestMessage request) {
    logger.debug(LOG_TAG, "Received communication request");

    final Double timeStamp = request.getId();

    ResolvableRequest.AcceptAction accept = options -> acceptCommunication(timeStamp, request, options);
    Runnable decline = () -> declineCommunication(timeStamp);

    connectionRequests.onNext(new ResolvableRequest(request, accept, decline));
  }

  private void declineCommunication(Double timestamp) {
    logger.info(LOG_TAG, "Communication request declined");

    eventSender.emitLazy("medra-decline-communication", new CommunicationDeclineMessage(timestamp));
  }

  /**
   * Lazy: nothing is sent until the returned Single is subscribed. The first confirm event
   * triggers establishMedia, and the resulting streams are stored and watched before the Single
   * succeeds with them. If the confirm stream completes with no value, the Single fails with
   * NoSuchElementException.
   */
  private Single<VideoStreams> acceptCommunication(Double timestamp, CommunicationRequestMessage request,
                                                   ResolvableRequest.RequestOptions options) {
    logger.debug(LOG_TAG, "Communication request accepted");

    return Observable
            .<JSONObject>create(emitter -> {
              // The code subscribes to confirm events before sending the accept, so a confirm that
              // arrives right after the accept is not missed. The inner subscription is disposed
              // together with the emitter.
              emitter.setDisposable(confirmRequests.subscribe(emitter::onNext,
                      emitter::onError,
                      emitter::onComplete
              ));

              eventSender.emitLazy("medra-accept-communication", options.toAcceptedMessage(timestamp.doubleValue()));

            })
            .take(1)
            .flatMap(accepted -> establishMedia(request, options))
            .doOnNext(this::setActiveStreams)
            .doOnNext(this::watchDisconnect)
            .take(1)
            .singleOrError();
  }

  private void setActiveStreams(VideoStreams videoStreams) {
    this.activeStreams = Optional.of(videoStreams);
  }

  /**
   * Streams from the most recent successful accept, empty until the first accept succeeds.
   * clearStreams disconnects whatever this holds.
   */
  private Optional<VideoStreams> activeStreams = Optional.empty();

  /**
   * Only the local video is watched. When it reports disconnected, stop-streams is sent and all
   * streams are cleared.
   */
  private void watchDisconnect(VideoStreams streams) {
    if (streams.getLocalVideo() != null) {
      disposables.add(streams.getLocalVideo()
              .observeState("disconnected")
              .subscribe(this::onStreamsStopped, this::logConnectionError)
      );
    }
  }

  /**
   * Before new media starts, the previous streams are stopped, which also sends
   * medra-stop-streams, and both managers' connectors are stopped. zip pairs local and remote
   * values into VideoStreams. An error from either side goes to onMediaFailure.
   */
  private Observable<VideoStreams> establishMedia(CommunicationRequestMessage request,
                                                  ResolvableRequest.RequestOptions options) {
    stopStreams();
    stopConnectors();

    Observable<Optional<OutgoingStream>> localStreams = createLocalMedia(request, options);
    Observable<Optional<RemoteVideoStream>> remoteStreams = createRemoteMedia(request);

    return Observable.zip(localStreams, remoteStreams, VideoStreams::new)
            .doOnError(this::onMediaFailure);
  }

  private void onMediaFailure(Throwable e) {
    logger.error(
            LOG_TAG,
            "Failed to establish media streams for Medra connection."
                    + " Stopping/restarting Medra connection",
            e
    );

    // A media failure ends the whole communication, not just the streams: stop-communication is
    // sent and DISCONNECTED emitted.
    stopCommunication();
  }

  private void stopConnectors() {
    localMedia.stopConnector();
    remoteMedia.stopConnector();
  }

  /**
   * Local stop: notifies the peer, then clears. onStopStreams handles the same event from the peer
   * and only clears, without sending it back.
   */
  private void stopStreams() {
    eventSender.emit("medra-stop-streams", new JSONObject());
    clearStreams();
  }

  private void onStopStreams(JSONObject __) {
    clearStreams();
  }

  /**
   * Only the local media manager receives activity and permission results; the remote manager
   * never sees them.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    localMedia.onActivityResult(requestCode, resultCode, data);
  }

  public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    localMedia.onPermissionResult(requestCode, permissions, grantResults);
  }

  @CheckReturnValue
  public Observable<ResolvableRequest> observeConnectionRequests() {
    return connectionRequests;
  }

  /**
   * Hold events map to true and resume events to false. Each call builds a new merged stream over
   * the same channel event streams.
   */
  public Observable<Boolean> observeHoldResume() {
    return Observable.merge(
            holdEvents.map(MedraConnection::toTrue),
            resumeEvents.map(MedraConnection::toFalse)
    );
  }

  /**
   * Each constructor in this chain creates one more dependency and delegates: first the EGL base,
   * then a factory from its context, then both managers sharing that factory and EGL base.
   */
  MedraConnection(
          MedraConnectionConfig config,
          Observable<Boolean> foregroundObservable,
          TaggedLogger logger
  ) {
    this(config, EglBase.create(), foregroundObservable, logger);
  }

  MedraConnection(
          MedraConnectionConfig config,
          EglBase eglBase,
          Observable<Boolean> foregroundObservable,
          TaggedLogger logger
  ) {
    this(
            config,
            eglBase,
            createPeerConnectionFactory(config.context, eglBase.getEglBaseContext()),
            foregroundObservable,
            logger
    );
  }

  MedraConnection(
          MedraConnectionConfig config,
          EglBase eglBase,
          PeerConnectionFactory peerConnectionFactory,
          Observable<Boolean> foregroundObservable,
          TaggedLogger logger
  ) {
    // Both managers share the one factory and EGL base that disposeConnection later releases. The
    // local manager gets a sibling channel of the config's sender and the remote manager a child
    // channel, both made with the same argument.
    this(
            config,
            new VideoConnectionManager(
                    config.iceConfig,
                    config.eventSender.createSibling(11.0),
                    config.context,
                    peerConnectionFactory,
                    eglBase,
                    foregroundObservable,
                    logger
            ),
            new RtcConnectionManager(
                    config.iceConfig,
                    config.eventSender.createChild(11.0),
                    config.context,
                    peerConnectionFactory,
                    eglBase,
                    foregroundObservable,
                    logger
            ),
            peerConnectionFactory,
            eglBase,
            new CompositeDisposable(),
            logger
    );
  }

  MedraConnection(
          MedraConnectionConfig config,
          VideoConnectionManager videoConnectionManager,
          RtcConnectionManager rtcConnectionManager,
          PeerConnectionFactory peerConnectionFactory,
          EglBase eglBase,
          CompositeDisposable disposables,
          TaggedLogger logger
  ) {
    eventSender = config.eventSender;
    connectionStates = PublishSubject.create();
    localMedia = videoConnectionManager;
    remoteMedia = rtcConnectionManager;

    this.eglBase = eglBase;
    this.peerConnectionFactory = peerConnectionFactory;

    this.subscriptions = new CompositeDisposable();
    this.disposables = disposables;

    this.logger = logger;

    // All event streams are built here, but only request and stop events are subscribed below.
    // Confirm events are subscribed once per accept.
    confirmRequests = EventObservables.observe(eventSender, "medra-confirm-communication-request");

    requests = EventObservables.observe(config.eventSender, "medra-request-communication")
            .map(MedraConnection::parseRequest);

    stopCommunicationEvents = EventObservables.observe(config.eventSender, "medra-stop-communication");

    stopStreamEvents = EventObservables.observe(config.eventSender, "medra-stop-streams");

    this.holdEvents = EventObservables.observe(config.eventSender, "medra-hold-communication");

    this.resumeEvents = EventObservables.observe(config.eventSender, "medra-resume-communication");

    // Because these subscriptions start in the constructor, the instance reacts to channel events
    // as soon as it exists.
    subscribeToRequests();
    subscribeToStopEvents();
    observeHoldResume();
  }

  private void subscribeToStopEvents() {
    subscriptions.add(stopCommunicationEvents.subscribe(this::onStopCommunication, this::logConnectionError));
    subscriptions.add(stopStreamEvents.subscribe(this::onStopStreams, this::logConnectionError));
  }

  private void subscribeToRequests() {
    subscriptions.add(requests.subscribe(this::handleCommunicationRequest, this::logConnectionError));
  }

  /**
   * A conversion exception becomes a stream error handled by logConnectionError. That error ends
   * the request subscription.
   */
  private static CommunicationRequestMessage parseRequest(JSONObject data) {
    return JsonConverter.fromJson(data, CommunicationRequestMessage.class);
  }

  /**
   * Runs the process-wide PeerConnectionFactory initialization on every call. It then builds a
   * factory whose video encoder and decoder both use the given EGL context.
   */
  private static PeerConnectionFactory createPeerConnectionFactory(Context context, EglBase.Context eglContext) {
    // Initialize PeerConnectionFactory globals.
    PeerConnectionFactory.InitializationOptions initializationOptions =
            PeerConnectionFactory.InitializationOptions.builder(context)
                    .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                    .createInitializationOptions();
    PeerConnectionFactory.initialize(initializationOptions);

    // Create PeerConnectionFactory
    return PeerConnectionFactory.builder()
            .setOptions(new PeerConnectionFactory.Options())
            .setVideoEncoderFactory(new DefaultVideoEncoderFactory(
                    eglContext,
                    true,
                    true
            ))
            .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglContext))
            .createPeerConnectionFactory();
  }

  /**
   * Has a single value, and observeDisconnected filters for it.
   */
  public enum ConnectionState {
    DISCONNECTED
  }

  @CheckReturnValue
  public Observable<ConnectionState> observeDisconnected() {
    return observeConnectionState().filter(MedraConnection::isDisconnected);
  }

  private static boolean isDisconnected(ConnectionState state) {
    return state == ConnectionState.DISCONNECTED;
  }

  /**
   * Mutable holder that the caller fills before construction. The constructors read context,
   * eventSender and iceConfig from it.
   */
  static class MedraConnectionConfig {
    Context context;
    ConnectionChannel eventSender;
    int messageId;
    ConnectionConfig.IceConfig iceConfig;
  }

}
