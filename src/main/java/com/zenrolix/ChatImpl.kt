/*
 * Runs chat for the current engagement: it exposes server messages and operator typing as named
 * events, sends visitor messages, card responses and typing previews, and fetches transcripts.
 * Incoming messages are kept only if they belong to the current engagement id and are not older
 * than the last one accepted. They are then merged with the visitor's own confirmed sends and
 * shared through one published stream. Both event streams and the preview subscription start in
 * the constructor and are held in one CompositeDisposable. Outgoing text is masked with the site's
 * patterns before sending, and close() tears everything down.
 */
package com.zenrolix

import android.annotation.SuppressLint
import com.zenrolix.SdkLogger as Logger
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.GliaException
import com.zenrolix.androidsdk.RequestCallback
import com.zenrolix.androidsdk.chat.CardResponse
import com.zenrolix.androidsdk.chat.Chat
import com.zenrolix.androidsdk.chat.ChatMessage
import com.zenrolix.androidsdk.chat.OperatorTypingStatus
import com.zenrolix.androidsdk.chat.SendMessagePayload
import com.zenrolix.androidsdk.chat.VisitorMessage
import com.zenrolix.androidsdk.chat.from
import com.zenrolix.androidsdk.internal.SdkComponents
import com.zenrolix.androidsdk.internal.VisitorManagerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.function.Consumer

/**
 * Private class
 *
 * @suppress
 */
internal class ChatImpl constructor(
    private val chatApi: ChatRepository,
    private val visitorManager: VisitorManagerImpl,
    private val eventProxy: ObservableToEventEmitterAdapter,
    private val engagementTracker: EngagementMonitor,
    private val siteRepository: SiteInfoRepository,
) : Chat {

    /**
     * Holds the connections of both published event streams and the preview subscription. Anything
     * added after close() is disposed at once, because dispose() is final.
     */
    private val disposables = CompositeDisposable()
    /**
     * Receives text from sendMessagePreview. subscribePreviewMessages pairs it with the latest
     * channel.
     */
    private val previewMessages = PublishSubject.create<String>()
    /**
     * Carries visitor messages the server has confirmed, so MESSAGE listeners also see what the
     * visitor sent.
     */
    private val chatMessages = PublishSubject.create<ChatMessage>()
    /**
     * Acts as the watermark for isNewMessage. It starts at construction time, so server messages
     * stamped before this object existed are dropped.
     */
    private var lastMessageTime = System.currentTimeMillis()

    /**
     * Convenience constructor that builds a new ChatRepository from env and a fresh event adapter,
     * and takes the visitor manager and site repository from apiDeps.
     */
    constructor(
        apiDeps: SdkComponents,
        env: ServerConfig,
        engagementTracker: EngagementMonitor,
    ) : this(
        chatApi = ChatRepository(env),
        visitorManager = apiDeps.visitorManager,
        eventProxy = ObservableToEventEmitterAdapter(),
        engagementTracker = engagementTracker,
        siteRepository = apiDeps.siteRepository
    )

    /**
     * The streams are connected here, so they run from construction even when no listener is
     * registered yet.
     */
    init {
        eventProxy.proxy(Chat.Events.MESSAGE.name, createChatObservable())
        eventProxy.proxy(
            Chat.Events.OPERATOR_TYPING_STATUS.name,
            observeTypingStatus(engagementTracker)
        )

        subscribePreviewMessages(previewMessages, engagementTracker)
    }

    override fun <T : Any?> off(event: Chat.ChatEvent<T>, listener: Consumer<T>) {
        eventProxy.unsubscribe(event.name, listener)
    }

    override fun <T : Any?> off(event: Chat.ChatEvent<T>) {
        eventProxy.unsubscribe(event.name)
    }

    /**
     * clear() disposes the current subscriptions and dispose() stops new ones. clearAll then
     * removes registered listeners.
     */
    fun close() {
        disposables.clear()
        disposables.dispose()
        eventProxy.clearAll()
    }

    private fun createChatObservable(): Observable<ChatMessage> {
        val responses = chatApi.chatMessages(visitorManager)

        // The engagement filter runs before isNewMessage, so messages from other engagements never
        // move the watermark. distinctUntilChanged drops only consecutive equal responses.
        // publish() shares one upstream among all listeners.
        val messages = responses
            .filter { it.engagementId == engagementTracker.engagementId }
            .filter { isNewMessage(it) }
            .distinctUntilChanged()
            .map { it.toChatMessage() }
            .mergeWith(chatMessages)
            .publish()

        disposables.add(messages.connect())

        return messages
    }

    @Synchronized
    private fun isNewMessage(message: ChatMessageResponse): Boolean {
        // Example: with the watermark at 1000, a message at 1000 passes and leaves it at 1000. A
        // message at 999 is rejected. A message at 1500 passes and raises it to 1500. The method
        // is synchronized because the read and the write must happen together.
        val newTimestamp = if (message.timestampMillis >= lastMessageTime) {
            message.timestampMillis
        } else {
            null
        }

        if (newTimestamp != null) {
            lastMessageTime = newTimestamp
        }

        return newTimestamp != null
    }

    private fun observeTypingStatus(engagementTracker: EngagementMonitor): Observable<OperatorTypingStatus> {
        // When a new operator is observed, switchMap drops the previous operator's typing stream.
        // Each new stream begins with not typing. replay(1) gives late listeners the latest
        // status.
        val indicators = engagementTracker.observeOperator()
            .switchMap { operator ->
                chatApi.typingStatus(visitorManager, engagementTracker.engagementId, operator.id)
                    .startWithItem(false)
                    .map { typing -> OperatorTypingStatus { typing } }
            }
            .replay(1)

        disposables.add(indicators.connect())

        return indicators
    }

    private fun subscribePreviewMessages(
        previewMessagesToSend: PublishSubject<String>,
        engagementTracker: EngagementMonitor,
    ) {
        // Previews are only sent once a channel has been emitted; text passed in before that is
        // lost, since PublishSubject does not buffer. Each new channel replaces the previous one.
        disposables.add(engagementTracker.channelObservable
            .switchMap { channel ->
                previewMessagesToSend
                    .map { censorPreview(it) }
                    .map { channel to it }
            }
            .subscribe({
                // Uses the engagement as it is when each preview arrives, not when the channel was
                // emitted.
                chatApi.sendPreviewUpdate(it.first, it.second, engagementTracker.engagement)
            }, { t ->
                t.message?.let { Logger.error(TAG, it, t) }
            })
        )
    }

    // Replaces every digit with '*' before the preview is sent
    private fun censorPreview(message: String): String {
        // For example, "Call 555" becomes "Call ***".
        return message.replace("\\d".toRegex(), "*")
    }

    private fun sendMessageAsync(
        messagePayload: SendMessagePayload,
        callback: RequestCallback<VisitorMessage>,
    ) {
        // The result is delivered on the main thread. An error is logged only when it has a
        // message, but the callback always gets a GliaException.
        buildSendMessage(messagePayload)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback.onResult(result, null)
            }, { error ->
                error.message?.let { Logger.error(TAG, it, error) }

                callback.onResult(null, GliaException.from(error))
            })
    }

    /**
     * Nothing runs until subscribed. The visitor and the site info are fetched together, and the
     * content is masked with the site's patterns. If site info fails, an empty pattern list is
     * used; if the masker returns null, the content becomes an empty string. The masked payload is
     * sent, the response is checked by ResponseHandler, and on success the message is also pushed
     * to chatMessages.
     */
    private fun buildSendMessage(messagePayload: SendMessagePayload): Single<VisitorMessage> {
        return when {
            // Fails at once, without a network call, when the tracked engagement's id does not
            // match the current Glia engagement.
            !isCurrentEngagement(engagementTracker.engagement) ->
                Single.error(GliaException("Engagement has ended", GliaException.Cause.INVALID_INPUT))

            else -> Single.zip(
                visitorManager.getVisitor(),
                siteRepository.fetchSiteInfoResult()
                    .map { siteResult ->
                        siteResult
                            .getOrNull()
                            ?.maskingPatterns
                            ?: emptyList()
                    }
                    .map { maskingPatterns ->
                        ContentMasker.redactSensitiveData(messagePayload.content, maskingPatterns) ?: ""
                    }
                    .map { censoredContent -> messagePayload.copy(content = censoredContent) },
                { visitor: VisitorCredentials, censoredContent: SendMessagePayload ->
                    visitor to censoredContent
                }
            )
                .flatMap { (visitor, censoredContent) ->
                    chatApi.sendMessage(visitor, engagementTracker.engagementId, censoredContent)
                }
                .flatMap { ResponseHandler.INSTANCE.toSingle(it) }
                .map { response -> VisitorMessage.from(response) }
                .doOnSuccess { message -> chatMessages.onNext(message) }
        }
    }

    override fun sendMessage(
        messagePayload: SendMessagePayload,
        callback: RequestCallback<VisitorMessage>,
    ) = SafeExecutor.runIfInitialized({ sendMessageAsync(messagePayload, callback) }, callback)

    @SuppressLint("CheckResult")
    override fun getChatTranscript(callback: RequestCallback<Array<ChatMessage>>?) {
        // A null callback means nothing is requested at all.
        if (callback == null) return

        SafeExecutor.runReportingErrors({ fetchChatTranscript(callback) }, callback)
    }

    private fun fetchChatTranscript(callback: RequestCallback<Array<ChatMessage>>) {
        // The transcript is requested for the tracked engagement id and is not filtered by the
        // watermark used for live messages.
        visitorManager.getVisitor()
            .flatMap { visitor -> chatApi.fetchMessages(visitor, engagementTracker.engagementId) }
            .map { messages -> messages.map { it.toChatMessage() }.toTypedArray<ChatMessage>() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onResult(it, null)
            }, { t ->
                t.message?.let { Logger.error(TAG, it, t) }

                callback.onResult(null, GliaException.from(t))
            })
    }

    override fun <T : Any?> on(event: Chat.ChatEvent<T>, listener: Consumer<T>) {
        eventProxy.subscribe(event.name, event.type, listener)
    }

    override fun sendMessagePreview(message: String) {
        previewMessages.onNext(message)
    }

    override fun sendResponse(
        cardMessageId: String,
        text: String,
        value: String,
        callback: RequestCallback<CardResponse>?,
    ) {
        // Logs the call before the initialization check, so the call is recorded even when it is
        // rejected.
        Logger.logMethodCall(TAG, "sendResponse(String, String, String, RequestCallback<CardResponse>)")
        SafeExecutor.runIfInitialized({ sendCardResponseAsync(value, text, callback) }, callback)
    }

    private fun sendCardResponseAsync(
        value: String,
        text: String,
        callback: RequestCallback<CardResponse>?,
    ) {
        // The chosen value and its text go into a single-choice attachment, which is then masked
        // and sent like any visitor message.
        val messagePayload = SendMessagePayload(SingleChoiceAttachmentImpl(value, text))
        buildSendMessage(messagePayload)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Wraps the confirmed VisitorMessage as the card response.
                val cardResponse = CardResponseImpl(it, null)
                callback?.onResult(cardResponse, null)
            }, { t ->
                t.message?.let { Logger.error(TAG, it, t) }
                callback?.onResult(null, GliaException.from(t))
            })
    }

    /**
     * Returns false when there is no current engagement or its state id differs from the given
     * engagement's id.
     */
    private fun isCurrentEngagement(engagement: EngagementData): Boolean {
        return Glia.getCurrentEngagement()
            .map { it.state }
            .map { it.id }
            .filter { it == engagement.id }
            .isPresent
    }

    companion object {
        /**
         * Tag used for every log line from this class.
         */
        private const val TAG = "Glia:Chat"
    }
}
