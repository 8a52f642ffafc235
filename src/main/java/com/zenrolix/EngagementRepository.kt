/*
 * Exposes SDK events to listeners by event name. The constructor attaches three Rx streams
 * (engagements, queue tickets and chat messages) to an event adapter, and the add and remove
 * methods subscribe or unsubscribe consumers through it by event name. The engagement stream turns
 * omnicore engagement data into OmnicoreEngagement objects, replays the newest one and keeps
 * running even with no listeners. The chat stream merges three visitor event types, parses each
 * one and drops any message older than the last accepted timestamp. That timestamp is shared
 * state: it is guarded by the instance lock and reset whenever a chat listener is added.
 */
package com.zenrolix

import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.chat.ChatMessage
import com.zenrolix.androidsdk.internal.VisitorManagerImpl.VisitorEvent
import com.zenrolix.androidsdk.internal.SdkComponents
import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import java.util.function.Consumer
import org.json.JSONObject

internal class EngagementRepository(
    env: ServerConfig,
    private val apiDeps: SdkComponents,
    queueManager: QueueManager
) {
    /**
     * Timestamp in milliseconds of the newest accepted chat message. It is read and written only
     * under this instance's lock, by isNewerMessage and addListener.
     */
    private var lastChatMessageTime: Long = 0L
    private val environment: ServerConfig = env

    // Marker emitted when an engagement ends; filtered out of the public stream
    private val endMarker = Any()
    /**
     * Routes events by name to subscribed consumers. The streams are attached in init, so
     * listeners added at any later point reach them.
     */
    private val eventHub = ObservableToEventEmitterAdapter()

    /**
     * Keeps only entries whose platform flag marks them as omnicore; other entries in the watched
     * list never reach listeners.
     */
    private object OmnicoreEngagementFilter {
        fun isOmnicore(engagement: EngagementData): Boolean {
            return engagement.isOmnicorePlatform
        }
    }

    private object JsonMessageMapper {
        fun parse(message: JSONObject): ChatMessageResponse {
            return message.let { ApiClientFactory.parse(it, ChatMessageResponse::class.java) }
        }
    }

    private object ChatMessageExtractor {
        fun toChatMessage(response: ChatMessageResponse): ChatMessage {
            return response.toChatMessage()
        }
    }

    init {
        eventHub.proxy(Glia.Events.ENGAGEMENT.name, createEngagementStream())
        eventHub.proxy(Glia.Events.QUEUE_TICKET.name, queueManager.tickets)
        eventHub.proxy(Glia.Events.CHAT_MESSAGE.name, createChatMessageStream())
    }

    private fun createEngagementStream(): Observable<OmnicoreEngagement> {
        // switchMap disposes the previous engagement's end watcher when a new engagement arrives.
        // After END, the marker becomes the last replayed value and the filter below hides it, so
        // a late subscriber gets nothing rather than an engagement that has already ended.
        return apiDeps.engagementOrchestrator.watchEngagementList()
            .filter(OmnicoreEngagementFilter::isOmnicore)
            .map { engagement -> createEngagement(engagement) }
            .switchMap { enrichedEngagement ->
                Observable.merge(
                    Observable.just(enrichedEngagement),
                    createEndObservable(enrichedEngagement)
                )
            }
            .replay(1).apply {
                connect() // We need to have the stream operated even if we don't have listeners
            }
            .filter { it !== endMarker }
            .cast(OmnicoreEngagement::class.java)
    }

    /**
     * Accepts a message whose timestamp is not below the bound and records it as the new bound, so
     * equal timestamps pass. Example with bound 1000: a message at 999 is dropped, one at 1000
     * passes and keeps the bound at 1000, and one at 1500 passes and raises it to 1500.
     */
    @Synchronized
    private fun isNewerMessage(message: ChatMessageResponse): Boolean {
        return message.timestampMillis
            .takeUnless { it < lastChatMessageTime }
            ?.also { lastChatMessageTime = it } != null
    }

    private fun createChatMessageStream(): Observable<ChatMessage> {
        val eventSource =
            Observable.merge(
                apiDeps.visitorManager.observeEvents(VisitorEvent.QUEUED_MESSAGE_CREATED),
                apiDeps.visitorManager.observeEvents(VisitorEvent.SYSTEM_MESSAGE),
                apiDeps.visitorManager.observeEvents(VisitorEvent.CHAT_MESSAGE)
            )
        // Messages are checked in arrival order across all three merged sources, so a message
        // whose timestamp is earlier than one already passed from another source is dropped.
        return eventSource
            .map(JsonMessageMapper::parse)
            .filter(::isNewerMessage)
            .map(ChatMessageExtractor::toChatMessage)
    }

    fun <T> addListener(event: Glia.OmnicoreEvent<T>, listener: Consumer<T>) {
        if (event == Glia.Events.CHAT_MESSAGE) {
            // Moves the bound to the current time, so from now on any chat message stamped before
            // this moment is dropped for all chat listeners.
            synchronized(this) { lastChatMessageTime = System.currentTimeMillis() }
        }
        eventHub.subscribe(event.name, event.type, listener)
    }

    fun <T> removeListener(event: Glia.OmnicoreEvent<T>, listener: Consumer<T>) {
        eventHub.unsubscribe(event.name, listener)
    }

    fun <T> removeAllListeners(event: Glia.OmnicoreEvent<T>) {
        eventHub.unsubscribe(event.name)
    }

    /**
     * Emits the marker once, only after the engagement reports END; until then it emits nothing.
     * Its END listener is removed when it completes or is disposed.
     */
    private fun createEndObservable(engagement: OmnicoreEngagement): Observable<Any> {
        // toSingleDefault turns the completion into a single emission of the marker.
        return Completable
            .create { emitter -> onEngagementEnd(engagement, emitter) }
            .toSingleDefault(endMarker)
            .toObservable()
    }

    private fun completeEmitter(emitter: CompletableEmitter) {
        emitter.onComplete()
    }

    private fun onEngagementEnd(
        engagement: OmnicoreEngagement,
        emitter: CompletableEmitter
    ) {
        // Only the first END call has an effect, because a Completable emitter ignores onComplete
        // after it has terminated.
        val listener = Runnable { completeEmitter(emitter) }
        engagement.on(Engagement.Events.END, listener)
        emitter.setCancellable { engagement.off(Engagement.Events.END, listener) }
    }

    private fun createEngagement(engagement: EngagementData): OmnicoreEngagement {
        return OmnicoreEngagement(engagement, environment, apiDeps)
    }
}
