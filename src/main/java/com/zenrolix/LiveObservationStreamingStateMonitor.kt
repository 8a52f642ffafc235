/*
 * Publishes the live observation video state on the current socket channel at regular intervals.
 * updateStreamingState and setOngoing feed a BehaviorProcessor. start combines that processor with
 * the channel stream and a ten-second timer, and every combination emits a
 * "liveobservation-video-state" event with a JSONArray holding "cobrowse". reset drops the
 * subscriptions and restores ONGOING, so start has to be called again before publishing resumes.
 */
package com.zenrolix

import com.zenrolix.StreamingState.ONGOING
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import org.json.JSONArray

internal class LiveObservationStreamingStateMonitor(private val channelObservable: Observable<SocketChannel>) {
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Starts as ONGOING so combineLatest has a state from the first tick.
     */
    private val streamingState: BehaviorProcessor<StreamingState> = BehaviorProcessor.createDefault(ONGOING)

    /**
     * onBackpressureLatest keeps only the newest state when the Flowable outpaces its consumer.
     * toObservable then hands that state to combineLatest.
     */
    private val streamingStateObservable: Observable<StreamingState> = streamingState.onBackpressureLatest().toObservable()

    /**
     * combineLatest waits until state, channel and tick have each emitted once. After that it
     * republishes on every state change, channel change and 10-second tick. The interval starts at
     * 0, so the first publish comes as soon as a channel exists.
     */
    private fun combinedStateStream(): Observable<Unit> = Observable
        .combineLatest(
            streamingStateObservable,
            channelObservable,
            intervalTicks(),
        ) { state, channel, _ -> publishState(state, channel) }

    fun intervalTicks(): Observable<Long> = Observable.interval(0L, 10L, TimeUnit.SECONDS)

    /**
     * The pause reason maps to its own streaming state. Once started, the next combined emission
     * publishes it without waiting for the next tick.
     */
    fun updateStreamingState(reason: LiveObservationController.PauseReason) = streamingState.onNext(reason.streamingState)

    private fun publishState(state: StreamingState, channel: SocketChannel) {
        channel.emit("liveobservation-video-state", state.asPayload(), JSONArray().put("cobrowse"))
    }

    /**
     * clear() rather than dispose() keeps the container reusable, so start() can subscribe again
     * afterwards.
     */
    fun reset() {
        disposables.clear()
        // Restores the default state, so a later start() begins publishing from ONGOING.
        streamingState.onNext(ONGOING)
    }

    fun setOngoing() {
        streamingState.onNext(ONGOING)
    }

    /**
     * Each call adds one more subscription, so two calls without reset() publish every state
     * twice.
     */
    fun start() {
        disposables.add(combinedStateStream().subscribe())
    }
}
