/*
 * Implements visitor-side screen sharing on top of a MedraConnection session. A connection stream
 * opens a session, turns each incoming connection request into a ScreenSharingRequestImpl, and
 * restarts the session whenever it disconnects. Accepted requests feed video streams into
 * stateSubject, from which a replayed VisitorScreenSharingState stream is derived. Requests, state
 * and annotation requests reach handlers through an event bus keyed by event name. Activity
 * results are routed to the current connection and to the annotations overlay, and the end of the
 * engagement tears everything down.
 */
package com.zenrolix;

import android.content.Context;
import android.content.Intent;

import com.zenrolix.androidsdk.internal.ActivityTracker;
import com.zenrolix.androidsdk.screensharing.LocalScreen;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.VisitorScreenSharingState;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import kotlin.Triple;

public class VisitorScreenSharing implements ScreenSharing {

    private static final String TAG = "Glia:ScreenSharing";
    // Emitted to (re)start the connection stream.
    private static final Object RESTART = new Object();

    /**
     * Only RESTART is ever pushed here, and createSession ignores the value itself.
     */
    private final Subject<Object> events = PublishSubject.create();
    private final ObservableToEventEmitterAdapter eventBus = new ObservableToEventEmitterAdapter();
    private final AnnotationsOverlayController annotationsController;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PublishSubject<VideoStreams> stateSubject = PublishSubject.create();
    /**
     * This field is declared after disposables and stateSubject because field initializers run in
     * order and createStateObservable uses both; moving it higher would hit null fields.
     */
    private final Observable<VisitorScreenSharingState> state = createStateObservable(stateSubject);

    /**
     * Holds the most recent session: the connection stream sets it, disconnect clears it, and
     * activity results and LocalScreen read it.
     */
    private MedraConnection connection;

    public VisitorScreenSharing(EngagementMonitor engagementMonitor,
                                ServerConfig environment,
                                Observable<Triple<Integer, Integer, Intent>> activityResults,
                                Observable<String> annotationEvents,
                                Observable<ActivityTracker.ActivityState> activityStates) {
        // The public constructor builds the EngagementMedraConnector itself from the monitor,
        // config and activity states; the package-private one takes it ready-made.
        this(engagementMonitor,
                activityResults,
                annotationEvents,
                environment.getConfig().getContext(),
                activityStates,
                new EngagementMedraConnector(engagementMonitor, environment, activityStates));
    }

    private static void logConnectionFailure(Throwable error) {
        SdkLogger.error(TAG, "Failed to establish screen-sharing connection", error);
    }

    private static void logError(Throwable error) {
        SdkLogger.error(TAG, Optional.ofNullable(error.getMessage())
                .orElse("The error doesn't contain a message"), error);
    }

    public Observable<VisitorScreenSharingState> getState() {
        return state;
    }

    @Override
    public <T> void on(ScreenSharingEvent<T> event, Consumer<T> handler) {
        eventBus.subscribe(event.getName(), event.getType(), handler);
    }

    @Override
    public <T> void off(ScreenSharingEvent<T> event, Consumer<T> subscription) {
        eventBus.unsubscribe(event.getName(), subscription);
    }

    VisitorScreenSharing(EngagementMonitor engagementMonitor,
                         Observable<Triple<Integer, Integer, Intent>> activityResults,
                         Observable<String> annotationEvents,
                         Context context,
                         Observable<ActivityTracker.ActivityState> activityStates,
                         EngagementMedraConnector connector) {
        this.annotationsController = new AnnotationsOverlayController(context, annotationEvents, activityStates, state);

        // Each proxied stream is published under its event name, so handlers registered through
        // on() with that name receive its items.
        eventBus.proxy(Events.SCREEN_SHARING_REQUEST.getName(), createConnectionStream(connector));
        eventBus.proxy(Events.VISITOR_STATE.getName(), state);
        eventBus.proxy(Events.ANNOTATIONS_REQUEST.getName(), annotationsController.getAnnotationsRequests());

        subscribeToActivityResults(activityResults);
        // The end of the engagement triggers destroy, which also disposes both of these
        // subscriptions through disposables.
        subscribeToEngagementEnd(engagementMonitor.getEngagementEndObservable());
    }

    /**
     * setConnection runs before subscribeToConnection and before requests are mapped, so
     * connection already points at the new session when a request or activity result arrives.
     */
    private Observable<ScreenSharingRequestImpl> createConnectionStream(EngagementMedraConnector connector) {
        // startWithItem connects on first subscription, and each later RESTART reconnects, replacing
        // the old session through switchMap. share() gives every subscriber one upstream
        // connection instead of one each.
        return events.startWithItem(RESTART).switchMap(e -> createSession(connector, e))
                .doOnNext(this::setConnection)
                .doOnNext(this::subscribeToConnection)
                .switchMap(MedraConnection::observeConnectionRequests)
                .map(this::newConnectionRequest)
                .doOnError(VisitorScreenSharing::logConnectionFailure)
                .doOnNext(VisitorScreenSharing::logConnectionRequest)
                .share();
    }

    /**
     * A disconnect pushes RESTART into events, which restarts the connection stream with a fresh
     * session.
     */
    private void subscribeToConnection(MedraConnection medraConnection) {
        // Each new session gets its own watcher; an error there is logged and does not end the
        // connection stream.
        medraConnection.observeDisconnected().subscribe(this::onDisconnected, VisitorScreenSharing::logDisconnectError);
    }

    /**
     * events completes first: a completed subject ignores onNext, so a disconnect caused by
     * stopCommunication() below cannot start a new session.
     */
    private void destroy() {
        events.onComplete();
        disconnect();
        eventBus.clearAll();
        annotationsController.release();
        // clear disposes the held subscriptions, then dispose marks the container disposed, so
        // anything added later is disposed immediately.
        disposables.clear();
        disposables.dispose();
    }

    private void disconnect() {
        // connection is null before the first session and after an earlier disconnect, so a second
        // call does nothing.
        if (connection != null) {
            connection.stopCommunication();
            connection = null;
        }
    }

    private static ObservableSource<MedraConnection> createSession(EngagementMedraConnector connector, Object e) {
        // The emitted event is ignored, and every session uses the same fixed name.
        return connector.connect("visitor-screensharing");
    }

    private void setConnection(MedraConnection medraConnection) {
        connection = medraConnection;
    }

    private void onDisconnected(MedraConnection.ConnectionState connectionState) {
        events.onNext(RESTART);
    }

    private static void logDisconnectError(Throwable error) {
        SdkLogger.error(TAG, "Error monitoring disconnect event", error);
    }

    private ScreenSharingRequestImpl newConnectionRequest(ResolvableRequest request) {
        // Binds this request into the mode-and-streams callback handed to
        // ScreenSharingRequestImpl, together with the shared disposables container.
        BiConsumer<Mode, VideoStreams> onConnected = (mode, videoStreams) -> onConnectionEstablished(request, mode, videoStreams);
        return new ScreenSharingRequestImpl(request, onConnected, disposables);
    }

    private void onConnectionEstablished(ResolvableRequest request,
                                         ScreenSharing.Mode mode,
                                         VideoStreams videoStreams) {
        SdkLogger.info(TAG, "Screen-sharing connection established:" + request.describe());
        // The overlay learns the mode before the new streams are pushed, so state subscribers see
        // SHARING with the overlay already in that mode.
        annotationsController.setScreenSharingMode(mode);
        stateSubject.onNext(videoStreams);
    }

    private static void logConnectionRequest(ScreenSharingRequestImpl request) {
        SdkLogger.info(TAG, "Screen-sharing connection request received:" + request.getDescription());
    }

    private Observable<VisitorScreenSharingState> createStateObservable(Subject<VideoStreams> streams) {
        // switchMap lets a new VideoStreams replace the previous one's state stream, so a stale
        // disconnect cannot override a newer session. replay(1) keeps the latest state, starting
        // from NOT_SHARING, so late subscribers get the current status at once. connect() starts
        // the stream eagerly, and its disposable joins disposables so destroy stops it.
        ConnectableObservable<VisitorScreenSharingState> state = streams
                .switchMap(this::stateFor)
                .startWithItem(new VisitorScreenSharingState(Status.NOT_SHARING, null))
                .replay(1);

        disposables.add(state.connect());
        return state;
    }

    private Observable<VisitorScreenSharingState> stateFor(VideoStreams videoStreams) {
        // Emits SHARING at once with a LocalScreen built from the current connection, then
        // NOT_SHARING each time the local video reports the disconnected state.
        return Observable.merge(Observable
                        .just(new VisitorScreenSharingState(Status.SHARING, new LocalScreen(connection))),
                videoStreams.getLocalVideo().observeState("disconnected")
                        .map(s -> new VisitorScreenSharingState(Status.NOT_SHARING, null)));
    }

    private void subscribeToEngagementEnd(Completable source) {
        disposables.add(source.subscribe(this::destroy, VisitorScreenSharing::logError));
    }

    private void subscribeToActivityResults(Observable<Triple<Integer, Integer, Intent>> source) {
        disposables.add(source.subscribe(this::handleActivityResult, VisitorScreenSharing::logError));
    }

    /**
     * Goes to the connection only if one exists, but always to annotationsController.
     */
    private void handleActivityResult(Triple<Integer, Integer, Intent> triple) {
        Optional.ofNullable(connection)
                .ifPresent(connection -> dispatchActivityResult(triple, connection));
        annotationsController.onActivityResult(triple.getFirst(), triple.getSecond(), triple.getThird());
    }

    private static void dispatchActivityResult(Triple<Integer, Integer, Intent> triple, MedraConnection connection) {
        connection.onActivityResult(triple.getFirst(), triple.getSecond(), triple.getThird());
    }
}
