/*
 * Tracks one engagement by its id. The stream of engagement lists is narrowed to that engagement,
 * each version gets the site's default operator picture when it applies, and the latest result is
 * cached in an atomic reference. Each new channel URL from that stream opens a socket and joins
 * the channel, retrying on authenticator errors, and the previous socket is disconnected whenever
 * a new one is stored. connect() subscribes both pipelines once, and resetConnection() ends them
 * and drops the socket. The media, operator, audio and video views all derive from the change
 * stream and skip repeated values.
 */
package com.zenrolix

import android.accounts.AuthenticatorException
import com.zenrolix.EngagementMediaState.MediaStreamInfo
import com.zenrolix.androidsdk.engagement.EngagementState
import com.zenrolix.androidsdk.internal.VisitorManagerImpl
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.CompletableSubject
import java.io.EOFException
import java.util.Optional
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.BiConsumer

class EngagementMonitor internal constructor(
    initEngagementData: EngagementData,
    engagementsObservable: Observable<List<EngagementData>>,
    endedEngagementsObservable: Observable<List<EndedEngagementInternal>>,
    private val socketProvider: SocketProvider,
    private val siteRepository: SiteInfoRepository
) {
    /**
     * Holds the two connect() subscriptions, so a non-empty set means connected; clear() empties
     * it again.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val currentEngagementRef = AtomicReference(initEngagementData)
    private val currentChannelRef = AtomicReference<SocketChannel>()
    private val socketRef = AtomicReference<SocketClient>()
    private val engagementEndSubject: CompletableSubject = CompletableSubject.create()

    val engagement: EngagementData
        get() = currentEngagementRef.get()

    val engagementId: String
        get() = engagement.id

    /**
     * Emits the initial engagement first, then looks up the same id in each new list; a list
     * without it ends the stream through takeWhile. switchMapSingle drops a pending site lookup
     * when a newer engagement arrives, and replay(1).refCount() shares one upstream subscription
     * and gives late subscribers the latest value.
     */
    val changeObservable: Observable<EngagementData> by lazy {
        engagementsObservable.map { engagements -> findEngagementById(engagements, initEngagementData.id) }
            .startWith(Observable.just(Optional.of(initEngagementData)))
            .takeUntil(engagementEndSubject.toObservable())
            .takeWhile { it.isPresent }
            .map { it.get() }
            .distinctUntilChanged()
            .switchMapSingle { engagement -> resolveEngagement(engagement) }
            .doOnNext { newEngagement -> currentEngagementRef.set(newEngagement) }
            .replay(1)
            .refCount()
    }

    /**
     * Shares one channel pipeline among subscribers; the latest joined channel is recorded in
     * currentChannelRef before being replayed.
     */
    val channelObservable: Observable<SocketChannel> by lazy {
        createChannelObservable()
            .doOnNext { newChannel -> setChannel(newChannel) }
            .replay(1)
            .refCount()
    }

    /**
     * Completes either when a list of ended engagements contains this id with a reason other than
     * AUTH, or when the end subject completes, whichever signals first. takeUntil passes the
     * matching list and then completes.
     */
    val engagementEndObservable: Completable by lazy {
        endedEngagementsObservable.takeUntil { endedConversations ->
            endedConversations.any { it.id == initEngagementData.id && it.endReason != HangUpReason.AUTH }
        }.ignoreElements()
            .ambWith(engagementEndSubject)
    }

    fun close() {
        resetConnection()
    }

    fun connect() {
        // A second call while subscriptions exist returns early, so the pipelines are never
        // subscribed twice.
        if (disposables.size() > 0) {
            return
        }
        disposables.addAll(changeObservable.subscribe(), channelObservable.subscribe())
    }

    @Synchronized
    fun resetConnection() {
        // Completing the subject first ends the change stream through takeUntil and completes
        // engagementEndObservable before the subscriptions are cleared.
        engagementEndSubject.onComplete()
        disposables.clear()
        currentChannelRef.set(null)
        // getAndSet clears the reference and returns the old socket in one step, so that socket is
        // disconnected here once.
        socketRef.getAndSet(null)?.disconnect()
    }

    @Synchronized
    private fun setChannel(newChannel: SocketChannel) {
        currentChannelRef.set(newChannel)
    }

    fun observeMedia(): Observable<Optional<EngagementMediaState>> = changeObservable.map { it.optionalMedia }.distinctUntilChanged()

    fun observeOperator(): Observable<OperatorData> = changeObservable.map { it.operator }.distinctUntilChanged()

    /**
     * Treats a site result without a value as live observation enabled.
     */
    fun observeLiveObservationEnabled(): Single<Boolean> = siteRepository.fetchSiteInfoResult().map { it.getOrNull()?.isLiveObservationEnabled ?: true  }

    fun observeAudio(): Observable<Optional<MediaStreamInfo>> =
        observeMedia()
            .map { media -> media.map { it.audio } }
            .distinctUntilChanged()

    fun observeVideo(): Observable<Optional<MediaStreamInfo>> =
        observeMedia()
            .map { media -> media.map { it.video } }
            .distinctUntilChanged()

    fun getEngagementState(): EngagementState = EngagementStateImpl(engagement)

    private fun findEngagementById(engagements: List<EngagementData>, engagementId: String): Optional<EngagementData> =
        Optional.ofNullable(engagements.firstOrNull { it.id == engagementId })

    private fun createChannelObservable(): Observable<SocketChannel> =
        changeObservable.map { it.channelUrl }
            .distinctUntilChanged()
            .switchMapSingle { channelUrl -> establishChannel(channelUrl) }

    /**
     * An AuthenticatorException resubscribes, which runs socketProvider.create and a join again;
     * any other error fails the Single.
     */
    private fun establishChannel(url: String): Single<SocketChannel> =
        Single.create<SocketChannel> { emitter -> joinChannelAsync(url, emitter) }
            .retryWhen { errors -> errors.flatMap { retryOnAuthError(it) } }

    /**
     * Timeouts and EOF errors are only logged. The emitter is left pending, so that attempt
     * neither succeeds nor fails.
     */
    private fun joinChannelAsync(url: String, emitter: SingleEmitter<SocketChannel>) {
        subscribeSocket(socketProvider.create(url), url) { channel, throwable ->
            if (emitter.isDisposed) return@subscribeSocket
            if (throwable == null) {
                // A null throwable means the join succeeded, so the channel is expected to be
                // non-null here.
                emitter.onSuccess(channel!!)
            } else if (throwable is TimeoutException || throwable is EOFException) {
                SdkLogger.debug("Glia:EngagementMonitoring", "Joining channel timed out")
            } else {
                SdkLogger.error("Glia:EngagementMonitoring", "Joining channel failed, reason: ${throwable.message}", throwable)
                emitter.onError(throwable)
            }
        }
    }

    private fun retryOnAuthError(error: Throwable): Flowable<Unit> =
        if (error is AuthenticatorException) {
            SdkLogger.debug("Glia:EngagementMonitoring", "Auth error in signaller channel. Attempting reconnection")
            Flowable.just(Unit)
        } else Flowable.error(error)

    private fun subscribeSocket(
        socketObservable: Single<SocketClient>,
        topic: String,
        callback: BiConsumer<SocketChannel?, Throwable?>
    ) {
        // A failure to create the socket is passed to the callback with no channel.
        socketObservable.subscribe(
            { socket -> connectToSocket(socket, topic, callback) },
            { throwable -> callback.accept(null, throwable) }
        )
    }

    private fun connectToSocket(
        socket: SocketClient,
        topic: String,
        callback: BiConsumer<SocketChannel?, Throwable?>
    ) {
        // Disconnects any previous socket before storing the new one, so the monitor tracks a
        // single live socket.
        val currentSocket = socketRef.get()
        currentSocket?.disconnect()
        socketRef.set(socket)
        // A join failure disconnects this socket before reporting. Errors raised by the socket
        // itself are reported without disconnecting.
        val socketCallback = BiConsumer<SocketChannel?, Throwable?> { channel, throwable ->
            if (throwable == null) {
                callback.accept(channel, null)
            } else {
                socket.disconnect()
                callback.accept(null, throwable)
            }
        }
        socket.onError { throwable ->
            callback.accept(null, throwable)
        }
        socket.connect()
        socket.join(topic, mapOf(), socketCallback)
    }

    /**
     * Any failure in the site lookup returns the engagement unchanged, so the change stream does
     * not error on it.
     */
    fun resolveEngagement(engagement: EngagementData): Single<EngagementData> =
        siteRepository.fetchSiteInfoResult()
            .map { siteResult -> applyDefaultOperatorPicture(siteResult.getOrNull(), engagement) }
            .onErrorReturn { engagement }

    private fun applyDefaultOperatorPicture(
        siteInfo: SiteInfoInternal?,
        engagement: EngagementData
    ): EngagementData {
        // Mutates the given engagement and returns the same instance. For example, with a default
        // picture set, "always use" off and an operator avatar present, the filter rejects the URL
        // and nothing changes.
        return engagement.apply {
            siteInfo?.defaultOperatorPicture?.getURL()
                ?.filter { siteInfo.isAlwaysUseDefaultOperatorPicture || !hasOperatorAvatar() }
                ?.ifPresent { pictureUrl -> setOperatorPictureUrl(pictureUrl) }
        }
    }

    /**
     * Creates the socket client for a channel URL; the test-free constructor supplies a
     * visitor-based implementation.
     */
    internal interface SocketProvider {
        fun create(channelUrl: String): Single<SocketClient>
    }

    /**
     * Builds a SignalerChannel whose connection parameters carry the visitor's access token.
     */
    private class VisitorSocketProvider(private val visitorManager: VisitorManagerImpl) : SocketProvider {
        override fun create(channelUrl: String): Single<SocketClient> =
            visitorManager.getVisitor()
                .map { visitor -> mapOf("access_token" to visitor.accessToken) }
                .map<SocketClient> { params -> SignalerChannel(channelUrl, params) }
    }

    /**
     * Wires in VisitorSocketProvider so callers pass a visitor manager instead of a socket
     * provider.
     */
    internal constructor(
        engagement: EngagementData,
        engagementsObservable: Observable<List<EngagementData>>,
        endedEngagementsObservable: Observable<List<EndedEngagementInternal>>,
        visitorManager: VisitorManagerImpl,
        siteRepository: SiteInfoRepository
    ) : this(
        engagement,
        engagementsObservable,
        endedEngagementsObservable,
        VisitorSocketProvider(visitorManager),
        siteRepository
    )
}
