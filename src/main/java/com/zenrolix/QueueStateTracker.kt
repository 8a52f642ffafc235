/*
 * Delivers queue state changes from a shared pub/sub channel to callbacks registered per queue ID.
 * watchQueues validates the IDs, records the callback under each ID, starts one update
 * subscription when none is active, and emits a watch message listing every tracked ID as a topic.
 * Each incoming change message is kept only if its queue_id is tracked, parsed into a Queue and
 * handed to that ID's callbacks. removeListener drops a callback and, once no listeners remain,
 * disposes every subscription held in the shared CompositeDisposable.
 */
package com.zenrolix

import com.zenrolix.SdkLogger as Logger
import com.zenrolix.androidsdk.GliaException
import com.zenrolix.androidsdk.queuing.Queue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.json.JSONArray
import org.json.JSONObject
import java.util.function.Consumer

/**
 * Manages and tracks changes in queue state.
 *
 * Allows adding listeners to receive callback when the state of any watched queue changes.
 */
internal class QueueStateTracker(pubSubObservable: Observable<PubSubClient>) {

    /**
     * Holds the update-stream subscription and every topic-watch subscription, so clearing it ends
     * all of them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * switchMap rejoins the channel whenever a new client arrives and drops the old channel; share
     * lets the update stream and each topic-watch subscription use a single join.
     */
    private val queueUpdateChannelObservable by lazy {
        pubSubObservable
                .switchMap { it.joinChannel("queue:multi") }
                .share()
    }
    /**
     * Keyed by queue ID: one callback can sit under several IDs, and one ID can hold several
     * callbacks.
     */
    private val listenersMap by lazy { BiMap<String, Consumer<Queue>>() }
    /**
     * Non-null from the moment the update subscription starts until the last listener is removed;
     * updateSubscription uses it as the subscribed flag.
     */
    private var queueObservable: Observable<Queue>? = null

    /**
     * Removes the callback from the listeners map and unsubscribes when no listeners are left.
     *
     * @param callback Callback to be removed.
     */
    fun removeListener(callback: Consumer<Queue>?) {
        // A null callback is ignored rather than reported as an error.
        if (callback == null) return

        listenersMap.removeValue(callback)

        // No error callback is passed; here the call matters when the last listener is gone and
        // the subscription must be torn down.
        updateSubscription(null)
    }

    /**
     * Adds a callback to be invoked when any of provided queues change state.
     *
     * @param queueIdArray Queue IDs to watch.
     * @param onError Callback to be invoked on failure.
     * @param callback Callback to be invoked.
     */
    fun watchQueues(
            queueIdArray: Array<String>?,
            onError: Consumer<GliaException>?,
            callback: Consumer<Queue>?
    ) {
        // Missing or empty IDs, or a missing callback, are ignored without reporting an error.
        if (queueIdArray.isNullOrEmpty() || callback == null) return

        // The whole array is checked first, so a single bad ID rejects the call before any
        // listener is stored.
        if (!allQueueIdsValid(queueIdArray)) {
            onError?.accept(GliaException("One or more Queue Ids are invalid", GliaException.Cause.INVALID_INPUT))
            return
        }

        // Store listeners.
        listenersMap.putAllKeys(queueIdArray.toList(), callback)

        // Only a call that finds no active subscription creates one, so that call's onError
        // receives later stream and parse errors; onError from later calls is not attached to it.
        updateSubscription(onError)

        // Each call adds another subscription that re-sends the full set of tracked IDs, so the
        // watched topics cover all listeners, not just this call's IDs.
        watchChannelTopics(onError)
    }

    private fun updateSubscription(onError: Consumer<GliaException>?) {
        // Subscribe if needed.
        if (queueObservable == null && !listenersMap.isEmpty()) {
            // Stream errors are logged and reported but leave queueObservable set, so no new
            // subscription is made until the listener count drops to zero.
            queueObservable = createQueueUpdates(onError).also { observable ->
                disposables.add(
                        observable.subscribe(
                                // Success.
                                { queue -> notifyListeners(queue) },
                                // Fail.
                                { e ->
                                    Logger.error(TAG, "Error listening for Queue state updates", e)
                                    reportError("Error listening for Queue state updates", onError)
                                }
                        )
                )
            }
        }
        // Unsubscribe if needed.
        if (queueObservable != null && listenersMap.isEmpty()) {
            queueObservable = null
            // This also disposes the topic-watch subscriptions, because they share the same
            // CompositeDisposable.
            disposables.clear()
        }
    }

    /**
     * The topic list is built each time a channel arrives, from the IDs tracked at that moment.
     */
    private fun watchChannelTopics(onError: Consumer<GliaException>?) {
        disposables.add(
                queueUpdateChannelObservable.subscribe(
                        { channel -> channel.emit("watch", createTopicsJson(listenersMap.keySet())) },
                        { e ->
                            Logger.error(TAG, "Failed to update Queue state channel topics", e)
                            reportError("Failed to update Queue state channel topics", onError)
                        }
                )
        )
    }

    /**
     * switchMap resubscribes to change events on each new channel; the inner just/filter/map chain
     * isolates each message, so a missing queue_id or a parse failure is logged, reported and
     * dropped without ending the outer stream.
     */
    private fun createQueueUpdates(onError: Consumer<GliaException>?): Observable<Queue> {
        return queueUpdateChannelObservable
                .switchMap { it.subscribe("change", true) }
                .flatMap { json ->
                    Observable
                            .just(json)
                            .filter { listenersMap.containsKey(it.getString("queue_id")) }
                            .map { ApiClientFactory.parse(it, Queue::class.java) }
                            .onErrorResumeNext {
                                Logger.error(
                                        TAG,
                                        "Error listening for Queue state updates",
                                        it
                                )
                                reportError("Error listening for Queue state updates", onError)
                                Observable.empty<Queue>()
                            }
                }
    }

    private fun reportError(message: String, onError: Consumer<GliaException>?) {
        onError?.accept(GliaException(message, GliaException.Cause.INTERNAL_ERROR))
    }

    /**
     * A null queue is ignored; callbacks are looked up by the parsed queue's id.
     */
    private fun notifyListeners(queue: Queue?) {
        queue?.let {
            // Iterate over a copy so callbacks may change the listeners.
            listenersMap.getValues(it.id)
                    .toList()
                    .forEach { callback -> callback.accept(queue) }
        }
    }

    private fun allQueueIdsValid(queueIds: Array<String>): Boolean {
        for (queueId in queueIds) if (!IdValidator.isValid(queueId)) return false
        return true
    }

    /**
     * For IDs a and b this yields {"topics":["queue:a","queue:b"]}.
     */
    private fun createTopicsJson(queueIdsSet: Set<String>): JSONObject {
        val topics = queueIdsSet.map { "queue:$it" }
        val json = JSONArray(topics)
        return JSONObject().put("topics", json)
    }

    companion object {
        private val TAG = "Glia:${QueueStateTracker::class.java.simpleName}"
    }
}
