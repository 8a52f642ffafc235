/*
 * Negotiates one WebRTC connection in either of two roles, signaling through ConnectionChannel
 * events. startAsCallee adds each local stream, sends "connection-lock", and creates an offer on
 * "connection-lock-confirm". OfferObserver sets and emits that offer, then applies the returned
 * answer, and that success releases the stream through lockConfirmations. startAsCaller confirms
 * each lock, applies an incoming offer and lets AnswerObserver create, set and emit the answer,
 * then surfaces remote streams reported by PeerConnectionObserver. Both roles exchange ICE
 * candidates through "add-ice-candidate". dispose tears down subscriptions and native objects.
 */
package com.zenrolix;

import android.content.Context;
import android.content.Intent;

import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.IceCandidate;
import com.zenrolix.webrtc.MediaConstraints;
import com.zenrolix.webrtc.MediaStream;
import com.zenrolix.webrtc.PeerConnection;
import com.zenrolix.webrtc.PeerConnectionFactory;
import com.zenrolix.webrtc.SdpObserver;
import com.zenrolix.webrtc.SessionDescription;
import com.zenrolix.webrtc.SurfaceTextureHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  MedraPeerConnection handles negotiation between two engagement participants.
 */
class MedraPeerConnection {
  /**
   * Used for all signaling in both roles, including by the inner observers.
   */
  private final ConnectionChannel eventDispatcher;
  private final PeerConnectionFactory connectionFactory;

  private final CompositeDisposable disposables;

  private final List<PeerConnection.IceServer> iceServers;

  /**
   * Replaced by each start call and nulled by dispose; event handlers act on whatever it holds
   * when they run.
   */
  private PeerConnection peerConnection;
  private SurfaceTextureHelper surfaceTextureHelper;

  /**
   * Fed by OfferObserver once the remote answer is set. addLocalStream waits for the next emission
   * before releasing its outgoing stream. A PublishSubject does not replay, so emissions with no
   * subscriber are dropped. A remote answer that can't be set fails it instead.
   */
  private final Subject<String> lockConfirmations = PublishSubject.create();
  /**
   * Fed by onAddStream; a PublishSubject does not replay, so streams added before startAsCaller's
   * result is subscribed are lost.
   */
  private final Subject<MediaStream> remoteStreams = PublishSubject.create();

  private final VideoStreamManager videoStreamManager;
  private final TaggedLogger logger;

  /**
   * Creates the SurfaceTextureHelper and VideoStreamManager on the shared EGL context and converts
   * the ICE servers once; no peer connection exists until a start method runs.
   */
  MedraPeerConnection(
      List<ConnectionConfig.IceConfig.IceServer> iceServers,
      ConnectionChannel eventDispatcher,
      Context context,
      PeerConnectionFactory connectionFactory,
      EglBase eglBase,
      Observable<Boolean> foregroundObservable,
      TaggedLogger logger) {
    this.eventDispatcher = eventDispatcher;
    this.connectionFactory = connectionFactory;

    surfaceTextureHelper =
        SurfaceTextureHelper.create("SurfaceThread", eglBase.getEglBaseContext());
    videoStreamManager = new VideoStreamManager(
        connectionFactory,
        context,
        surfaceTextureHelper,
        eglBase.getEglBaseContext(),
        foregroundObservable,
        logger);

    disposables = new CompositeDisposable();
    this.iceServers = toIceServers(iceServers);

    this.logger = logger;
  }


  Observable<RemoteVideoStream> startAsCaller() {
    peerConnection = connectionFactory
        .createPeerConnection(createRtcConfiguration(), new PeerConnectionObserver());
    // A null from the factory becomes an INTERNAL_ERROR stream rather than a thrown exception; the
    // field keeps the null.
    if (peerConnection == null) {
      return Observable.error(new MedraException(
          "Failed to create peer connection",
          MedraException.MedraErrorCause.INTERNAL_ERROR));
    }

    // One AnswerObserver serves every offer received on this connection, so its description field
    // carries state between offers.
    SdpObserver answerObserver = new AnswerObserver(peerConnection);

    // Each lock from the peer is answered with a confirm; the payload is ignored.
    disposables.add(observeEvent("connection-lock")
        .subscribe(this::sendConnectionLockConfirm, this::logError));

    // If a handler throws, for example a JSONException from a malformed description, the error is
    // logged and that event's subscription ends.
    disposables.add(observeEvent("offer-add-description")
        .subscribe(
            description -> handleOfferDescription(answerObserver, description),
            this::logError
        ));

    disposables.add(observeEvent("add-ice-candidate")
        .subscribe(this::addIceCandidate, this::logError));

    // A remote MediaStream becomes a RemoteVideoStream only while this result is subscribed.
    return remoteStreams.map(videoStreamManager::createRemoteStream);
  }

  private void sendConnectionLockConfirm(JSONObject ignored) {
    // The value is random in [0, 1); the handlers here read only the event name.
    eventDispatcher.sendNumber("connection-lock-confirm", Math.random());
  }

  /**
   * The eventDispatcher parameter is given only to observeStreams; signaling below uses the field
   * of the same name.
   */
  Observable<OutgoingStream> startAsCallee(
      VideoProviderFactory providerFactory,
      ConnectionChannel eventDispatcher) {
    peerConnection = connectionFactory
        .createPeerConnection(createRtcConfiguration(), new PeerConnectionObserver());

    if (peerConnection == null) {
      return Observable.error(new MedraException(
          "Failed to create peer connection",
          MedraException.MedraErrorCause.INTERNAL_ERROR));
    }

    SdpObserver offerObserver = new OfferObserver(peerConnection);

    disposables.add(
        observeEvent("answer-add-description")
            .subscribe(
                answerDescription -> handleAnswerDescription(offerObserver, answerDescription),
                this::logError
            ));

    // An offer is created per confirmation, so each lock sent by addLocalStream leads to one
    // offer/answer round.
    disposables.add(observeEvent("connection-lock-confirm")
        .subscribe(
            confirmation -> createOffer(offerObserver, confirmation),
            this::logError
        ));
    disposables.add(observeEvent("add-ice-candidate")
        .subscribe(this::addIceCandidate, this::logError));

    // Each local stream waits in addLocalStream for its round to finish. The waits may overlap,
    // and one confirmation releases every stream waiting at that moment, since the subject emits
    // to all current subscribers.
    return videoStreamManager
        .observeStreams(providerFactory, eventDispatcher)
        .flatMap(this::addLocalStream);
  }

  /**
   * Subscriptions are cleared first so no signaling event reaches the connection while it is being
   * disposed; clear, unlike dispose, lets the composite accept new subscriptions.
   */
  synchronized void dispose() {
    disposables.clear();

    if (peerConnection != null) {
      peerConnection.dispose();
      peerConnection = null;
    }
    if (surfaceTextureHelper != null) {
      surfaceTextureHelper.dispose();
      surfaceTextureHelper = null;
    }
  }

  private PeerConnection.RTCConfiguration createRtcConfiguration() {
    PeerConnection.RTCConfiguration configuration =
        new PeerConnection.RTCConfiguration(iceServers);
    configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
    configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
    // Continual gathering keeps producing local candidates after the first round, and each one is
    // sent from onIceCandidate.
    configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
    configuration.keyType = PeerConnection.KeyType.ECDSA;
    // Plan B semantics go with the stream-based addStream and onAddStream calls used here.
    configuration.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;

    return configuration;
  }

  /**
   * Expects string fields "type", in canonical form such as "offer" or "answer", and "sdp"; a
   * missing field throws JSONException before the connection is touched.
   */
  private void setRemoteDescription(SdpObserver observer, JSONObject sdpJson) throws JSONException {
    SessionDescription sdp = new SessionDescription(
        SessionDescription.Type.fromCanonicalForm(sdpJson.getString("type")),
        sdpJson.getString("sdp")
    );
    peerConnection.setRemoteDescription(observer, sdp);
  }

  private void handleOfferDescription(SdpObserver observer, JSONObject description)
      throws JSONException {
    setRemoteDescription(observer, description);
  }

  private void handleAnswerDescription(
      SdpObserver observer,
      JSONObject description) throws JSONException {
    setRemoteDescription(observer, description);
  }

  private void createOffer(SdpObserver offerObserver, JSONObject ignored) {
    peerConnection.createOffer(offerObserver, createMediaConstraints());
  }

  /**
   * The stream is added before the lock goes out. The result emits the stream after the next
   * lockConfirmations value, or fails if that subject errors.
   */
  private ObservableSource<OutgoingStream> addLocalStream(OutgoingStream outgoingStream) {
    peerConnection.addStream(outgoingStream.getStream());

    eventDispatcher.sendNumber("connection-lock", Math.random());

    // Once the subject has errored, every later take(1) here fails at once, since a terminated
    // PublishSubject hands its terminal event to new subscribers.
    return lockConfirmations.take(1).map(m -> withMessage(outgoingStream, m));
  }

  private void addIceCandidate(JSONObject remoteIceCandidateJson) {
    IceCandidateData remoteIceCandidate =
        JsonConverter.fromJson(remoteIceCandidateJson, IceCandidateData.class);

    peerConnection.addIceCandidate(remoteIceCandidate.toIceCandidate());
  }

  private Observable<JSONObject> observeEvent(String eventName) {
    return EventObservables.observe(eventDispatcher, eventName);
  }

  void onActivityResult(int requestCode, int resultCode, Intent data) {
    videoStreamManager.onActivityResult(requestCode, resultCode, data);
  }

  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    videoStreamManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Requests video reception in the offer and answer even when no local video track has been
   * added.
   */
  private MediaConstraints createMediaConstraints() {
    MediaConstraints constraints = new MediaConstraints();
    constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

    return constraints;
  }

  private void logError(Throwable error) {
    logger.error("Glia:Medra:PeerConnection", error.getMessage(), error);
  }

  /**
   * Drops the confirmation value and passes the stream on unchanged.
   */
  private static OutgoingStream withMessage(OutgoingStream o, String m) {
    return o;
  }

  private List<PeerConnection.IceServer> toIceServers(List<ConnectionConfig.IceConfig.IceServer> iceServers) {
    return iceServers.stream()
        .map(MedraPeerConnection::toIceServer)
        .collect(Collectors.toList());
  }

  /**
   * The URI is rendered with toString; username and password go to the builder as given.
   */
  private static PeerConnection.IceServer toIceServer(ConnectionConfig.IceConfig.IceServer iceServer) {
    return PeerConnection.IceServer.builder(iceServer.getUri().toString())
        .setPassword(iceServer.getPassword())
        .setUsername(iceServer.getUsername())
        .createIceServer();
  }

  /**
   * The negotiation stage is inferred from whether an offer created here is still unsent. One means
   * our offer was just set locally and must be sent; otherwise the answer was applied.
   */
  class OfferObserver implements SdpObserver {
    private final PeerConnection peerConnection;
    /**
     * Set by onCreateSuccess and cleared only after that offer is sent; while it is null,
     * callbacks are read as the remote-answer stage.
     */
    private SessionDescription description;

    OfferObserver(PeerConnection peerConnection) {
      this.peerConnection = peerConnection;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
      this.description = sessionDescription;
      // Passing itself as the observer routes the local set's result to onSetSuccess while
      // description is still held.
      peerConnection.setLocalDescription(this, sessionDescription);
    }

    @Override
    public void onSetSuccess() {
      if (description != null) {
        logger.debug("Glia:Medra:PeerConnection", "Successfully set local description");

        try {
          JSONObject data = new JSONObject();
          data.put("type", "offer");
          data.put("sdp", description.description);
          // Sends the offer in the same type/sdp shape that setRemoteDescription parses.
          eventDispatcher.emit("offer-add-description", data);
        } catch (Throwable t) {
          logger.error("Glia:Medra:PeerConnection", "Failed to build session description", t);
        }
        // Cleared so the next set success is read as the remote answer having been applied.
        description = null;
      } else {
        logger.debug("Glia:Medra:PeerConnection", "Successfully set remote description");
        // Releases every stream waiting in addLocalStream.
        lockConfirmations.onNext("");
      }
    }

    @Override
    public void onCreateFailure(String error) {
      logger.warn("Glia:Medra:PeerConnection", "Failed to create offer, reason: " + error);
    }

    @Override
    public void onSetFailure(String error) {
      if (description != null) {
        logger.warn("Glia:Medra:PeerConnection", "Failed to set local session description, reason: "
            + error);
      } else {
        logger.warn("Glia:Medra:PeerConnection", "Failed to set remote session description, reason: "
            + error);
        // Fails the waiting addLocalStream results and so the Observable returned by
        // startAsCallee.
        lockConfirmations.onError(new MedraException(error, MedraException.MedraErrorCause.INTERNAL_ERROR));
      }
    }
  }

  /**
   * The stage is inferred from whether an answer created here is still unsent. None means the remote
   * offer was just set and an answer is needed; otherwise our answer was set and is sent.
   */
  class AnswerObserver implements SdpObserver {
    private final PeerConnection peerConnection;
    /**
     * Null until our answer is created and cleared after it is sent, so the next remote offer
     * again leads to createAnswer.
     */
    private SessionDescription description;

    AnswerObserver(PeerConnection peerConnection) {
      this.peerConnection = peerConnection;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
      this.description = sessionDescription;
      peerConnection.setLocalDescription(this, sessionDescription);
    }

    @Override
    public void onSetSuccess() {
      if (description == null) {
        // Reached once the remote offer is applied; the created answer comes back to
        // onCreateSuccess.
        peerConnection.createAnswer(this, createMediaConstraints());
        logger.debug("Glia:Medra:PeerConnection", "Successfully set remote description");
      } else {
        logger.debug("Glia:Medra:PeerConnection", "Successfully set local description");

        try {
          JSONObject data = new JSONObject();
          data.put("type", "answer");
          data.put("sdp", description.description);
          // Sent as type/sdp JSON, the shape handleAnswerDescription passes to
          // setRemoteDescription.
          eventDispatcher.emit("answer-add-description", data);
        } catch (Throwable t) {
          logger.error("Glia:Medra:PeerConnection", "Failed to build session description", t);
        }
        description = null;
      }
    }

    @Override
    public void onCreateFailure(String error) {
      logger.warn("Glia:Medra:PeerConnection", "Failed to create offer, reason: " + error);
    }

    @Override
    public void onSetFailure(String error) {
      // Picks the log message by whether the connection already holds a remote description; unlike
      // OfferObserver, nothing is signaled downstream.
      if (peerConnection.getRemoteDescription() == null) {
        logger.warn("Glia:Medra:PeerConnection", "Failed to set local session description, reason: "
            + error);
      } else {
        logger.warn("Glia:Medra:PeerConnection", "Failed to set remote session description, reason: "
            + error);
      }
    }
  }

  /**
   * Logs state changes and forwards the two events negotiation needs: local ICE candidates to the
   * peer and added remote streams to remoteStreams.
   */
  class PeerConnectionObserver extends AbstractPeerConnectionObserver {
    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
      logger.debug("Glia:Medra:PeerConnection", "signaling state changed, new state: "
          + signalingState.toString());
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
      logger.debug("Glia:Medra:PeerConnection", "ICE connection state changed, new state: "
          + iceConnectionState.toString());
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
      logger.debug("Glia:Medra:PeerConnection", "ICE gathering state changed, new state: "
          + iceGatheringState.toString());
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
      logger.debug("Glia:Medra:PeerConnection", "Received local ICE candidate");
      // Each local candidate goes out under the event name addIceCandidate listens to, including
      // candidates gathered later.
      eventDispatcher.emitLazy("add-ice-candidate", IceCandidateData.fromIceCandidate(iceCandidate));
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
      remoteStreams.onNext(mediaStream);
    }
  }
}
