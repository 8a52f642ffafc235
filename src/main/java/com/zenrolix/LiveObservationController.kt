/*
 * Runs a live video observation session: it accepts incoming connection requests, streams local
 * video at a supplied frame rate, and pauses or resumes that stream for several independent
 * reasons. The init block starts four subscriptions; connection requests fill streamsRef, while
 * app lifecycle, screen sharing and the public pause/resume calls switch reasons on or off in
 * pauseState. The stream is paused while any reason is active and resumed only once none are left,
 * and a newly accepted stream is first set to that same state. When the completion trigger fires,
 * stop closes the connection and disposes every subscription.
 */
package com.zenrolix

import com.zenrolix.SdkLogger as Logger
import com.zenrolix.androidsdk.internal.AppLifecycle
import com.zenrolix.androidsdk.internal.SdkCore
import com.zenrolix.androidsdk.liveobservation.LiveObservation
import com.zenrolix.androidsdk.screensharing.ScreenSharing
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

class LiveObservationController internal constructor(
    cobraConnector: CobraVideoHandshake,
    appLifecycle: Observable<AppLifecycle.AppLifecycleState>,
    completionTrigger: Completable,
    screenSharingState: Observable<ScreenSharing.Status>,
    frameRateObservable: Observable<Int>,
    liveObservationStreamingStateMonitor: LiveObservationStreamingStateMonitor,
): LiveObservation {

    internal constructor(
        cobraConnector: CobraVideoHandshake,
        engagementTracker: EngagementMonitor,
        appStateProvider: SdkCore,
        screenSharingState: Observable<ScreenSharing.Status>,
        liveObservationFrameRateUseCase: ObservationFrameRateUseCase,
        liveObservationStreamingStateMonitor: LiveObservationStreamingStateMonitor
    ) : this(
        cobraConnector = cobraConnector,
        appLifecycle = appStateProvider.appLifecycleObservable,
        completionTrigger = engagementTracker.engagementEndObservable,
        screenSharingState = screenSharingState,
        frameRateObservable = liveObservationFrameRateUseCase.observeFrameRate(),
        liveObservationStreamingStateMonitor = liveObservationStreamingStateMonitor
    )

    /**
     * Each reason carries the streaming state reported to the monitor while that reason keeps the
     * stream paused.
     */
    enum class PauseReason(val streamingState: StreamingState) {
        SENSITIVE_DATA(StreamingState.PAUSED_SENSITIVE_INFO),
        IN_BACKGROUND(StreamingState.PAUSED_APP_MINIMIZE),
        ONGOING_SCREEN_SHARING(StreamingState.PAUSED_SCREEN_SHARING),
    }

    private val frameRates = frameRateObservable
    private val streamingStateMonitor = liveObservationStreamingStateMonitor
    private val disposables = CompositeDisposable()
    /**
     * Holds only the newest connection, so the previous one can be stopped when it is replaced.
     */
    private val connectionRef = AtomicReference<MedraConnection?>()
    private val streamsRef = AtomicReference<MediaStreamWrapper?>()
    /**
     * Tracks which pause reasons are active; pause and resume return early when setState reports
     * false.
     */
    private val pauseState = ReasonStateTracker()

    init {
        disposables.add(
            subscribeToLiveObservationRequests(cobraConnector)
        )
        disposables.add(
            subscribeToCompletionTrigger(completionTrigger)
        )
        disposables.add(
            subscribeToAppLifecycle(appLifecycle)
        )
        disposables.add(
            subscribeToScreenSharingState(screenSharingState)
        )
    }

    private fun subscribeToLiveObservationRequests(cobraConnector: CobraVideoHandshake): Disposable {
        // ignoreElements passes only completion, which calls onConnectionClosed, or an error to
        // the subscriber, so the doOnNext steps do all the work for each accepted request.
        return cobraConnector.readyObservable
            .doOnNext {
                // getAndSet swaps in the new connection and hands back the old one in one step, so
                // the old one can be stopped before the new one's requests are listened to.
                val previousConnection = connectionRef.getAndSet(it)
                previousConnection?.stopCommunication()
            }
            .switchMap(MedraConnection::observeConnectionRequests)
            .doOnNext {
                // switchMap drops the old connection's request stream when a new connection
                // arrives, and switchMapSingle drops a pending accept when a newer request comes
                // in.
                Logger.info(TAG, "Live Observation connection request received:${it.describe()}")
            }
            .doOnError { Logger.error(TAG, "Failed to establish Live Observation connection", it) }
            .switchMapSingle { acceptLiveObservationRequest(it) }
            .doOnNext { restoreStreamingState(it) }
            .doOnNext { Logger.info(TAG, "Live Observation request accepted") }
            .doOnNext { streamingStateMonitor.start() }
            .doOnError { Logger.error(TAG, "Failed to accept Live Observation request", it) }
            .doOnNext { streamsRef.set(it.localVideo) }
            .ignoreElements()
            .subscribe(
                { onConnectionClosed() },
                { Logger.error(TAG, "Live Observation observable failed", it) }
            )
    }

    private fun subscribeToCompletionTrigger(completionTrigger: Completable): Disposable {
        return completionTrigger.subscribe(
            { onCompletionTriggered() },
            { Logger.error(TAG, "Error listening to 'engagement end' event", it) }
        )
    }

    private fun subscribeToAppLifecycle(appLifecycle: Observable<AppLifecycle.AppLifecycleState>): Disposable {
        return appLifecycle
            .subscribe(
                {
                    when (it) {
                        // Going to the background adds only IN_BACKGROUND and returning to the
                        // foreground removes only it, so other active reasons keep the stream
                        // paused.
                        AppLifecycle.AppLifecycleState.IN_BACKGROUND -> pauseWithReason(PauseReason.IN_BACKGROUND)
                        AppLifecycle.AppLifecycleState.IN_FOREGROUND -> resumeWithReason(PauseReason.IN_BACKGROUND)
                        else -> { }
                    }
                },
                { Logger.error(TAG, "Error listening to app lifecycle events", it) }
            )
    }

    private fun subscribeToScreenSharingState(screenSharingState: Observable<ScreenSharing.Status>): Disposable {
        return screenSharingState
            .subscribe(
                {
                    when (it) {
                        // Sharing the screen pauses observation; when sharing stops, only this
                        // reason is removed.
                        ScreenSharing.Status.SHARING -> pauseWithReason(PauseReason.ONGOING_SCREEN_SHARING)
                        ScreenSharing.Status.NOT_SHARING -> resumeWithReason(PauseReason.ONGOING_SCREEN_SHARING)
                        else -> {}
                    }
                },
                { Logger.error(TAG, "Error listening to screen-sharing state updates", it) }
            )
    }

    private fun acceptLiveObservationRequest(request: ResolvableRequest): Single<VideoStreams> {
        // The window provider factory is handed the frame-rate observable, which the accepted
        // video request is built from.
        val peerVideoProviderFactory = VideoProviderFactory.WindowProviderFactory(frameRates)
        val options = ResolvableRequest.RequestOptions.Video(peerVideoProviderFactory)
        return request.accept(options)
    }

    private fun restoreStreamingState(streams: VideoStreams) {
        val localStream = streams.localVideo
        if (localStream != null) {
            // For example, a pause event that arrives before any stream exists is only recorded;
            // the stream accepted afterwards starts paused here.
            if (pauseState.isAnyActive) {
                localStream.pause()
            } else {
                localStream.resume()
            }
        }
    }

    private fun onCompletionTriggered() {
        stop()
    }

    private fun onConnectionClosed() {
        Logger.info(TAG, "Live Observation connection closed")
        streamsRef.set(null)
        streamingStateMonitor.reset()
    }

    private fun pauseWithReason(reason: PauseReason) {
        // With no stream yet, the reason is still recorded and later applied by
        // restoreStreamingState.
        if (!pauseState.setState(reason, true)) {
            return
        }

        val streams = streamsRef.get()
        if (streams != null) {
            Logger.info(TAG, "Live Observation `Paused - ⏸`")
            streams.pause()
            // Reports the reason just added, even if other reasons were already active.
            streamingStateMonitor.updateStreamingState(reason)
        }
    }

    private fun resumeWithReason(reason: PauseReason) {
        if (!pauseState.setState(reason, false)) {
            return
        }
        // For example, with screen sharing and background both active, returning to the foreground
        // leaves the stream paused and reports ONGOING_SCREEN_SHARING.
        if (pauseState.isAnyActive) {
            pauseState.activeReason?.let { streamingStateMonitor.updateStreamingState(it) }
            return
        }

        val streams = streamsRef.get()
        if (streams != null) {
            Logger.info(TAG, "Live Observation `Resumed - ▶`")
            streams.resume()
            streamingStateMonitor.setOngoing()
        }
    }

    /**
     * Runs from the completion subscription itself; clearing disposables ends all four
     * subscriptions, so later lifecycle or request events are ignored.
     */
    internal fun stop() {
        connectionRef.get()?.stopCommunication()
        connectionRef.set(null)
        streamsRef.set(null)
        disposables.clear()
        streamingStateMonitor.reset()
    }

    /**
     * Pausing for sensitive data works like any other reason and stacks with the automatic ones.
     */
    override fun pause() {
        pauseWithReason(PauseReason.SENSITIVE_DATA)
    }

    override fun resume() {
        resumeWithReason(PauseReason.SENSITIVE_DATA)
    }

    companion object {
        private const val TAG = "Glia:LiveObservation"
    }
}
