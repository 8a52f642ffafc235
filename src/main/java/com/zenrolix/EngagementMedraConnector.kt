package com.zenrolix

import android.content.Context
import com.zenrolix.ConnectionConfig.IceConfig
import com.zenrolix.androidsdk.internal.ActivityTracker.ActivityState
import com.zenrolix.androidsdk.internal.VisitorManagerImpl
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URI
import java.net.URISyntaxException
import org.json.JSONObject

/**
 * Turns socket channels into media connections. Each incoming SocketChannel is wrapped in a
 * ChannelEmitter, which adapts the channel's per-event streams to the EventChannel listener
 * interface. connect builds a new MedraConnector for every channel and gives it a ConnectionConfig
 * holding the namespace and the lazily built ICE server list. joinConference takes a separate
 * path: it fetches the visitor and opens a session with that visitor's access token. The activity
 * state feed becomes a resumed flag that every connector receives, and LoggerAdapter forwards
 * connector logging to SdkLogger.
 */
internal class EngagementMedraConnector(channelObservable: Observable<SocketChannel>, env: ServerConfig, activityStateObservable: Observable<ActivityState>) {
    private val logger: TaggedLogger = LoggerAdapter()

    /**
     * map runs once for each subscription, so every subscriber to connect gets its own
     * ChannelEmitter for the same channel.
     */
    private val channelEmitters: Observable<ChannelEmitter> = channelObservable.map { socketChannel -> ChannelEmitter(socketChannel) }
    private val apiUrl: String by lazy { env.apiUrl }
    private val context: Context by lazy { env.config.context }
    /**
     * Built on first use, so a malformed STUN or TURN URI throws only when the first connection
     * config is built.
     */
    private val iceServers: List<IceConfig.IceServer> by lazy { fetchIceServers(env) }
    /**
     * Emits only when the resumed flag flips, so two non-resumed states in a row produce one
     * emission.
     */
    val resumedState: Observable<Boolean> = activityStateObservable.map { it == ActivityState.IS_RESUMED }.distinctUntilChanged()

    constructor(engagementTracker: EngagementMonitor, env: ServerConfig, activityStateObservable: Observable<ActivityState>) : this(engagementTracker.channelObservable, env, activityStateObservable)

    /**
     * Each call builds a fresh MedraConnector, so joinConference and connect never share one.
     */
    fun createConnector(): MedraConnector = MedraConnector(apiUrl, context, resumedState, logger)

    private fun buildConfig(namespace: String?): ConnectionConfig {
        return ConnectionConfig().apply {
            // The namespace is stored unchanged as the config url, even when it is null.
            this.url = namespace
            iceConfig = IceConfig().apply {
                // The labelled this points at the outer iceServers, because IceConfig has a
                // property with the same name. Every config therefore shares the one lazily built
                // list.
                this.iceServers = this@EngagementMedraConnector.iceServers
            }
        }
    }

    /**
     * The STUN server is always first, followed by one entry per TURN URI in the given order. One
     * malformed URI aborts the whole list; the cause is logged and not attached to the thrown
     * exception.
     */
    fun fetchIceServers(env: ServerConfig): List<IceConfig.IceServer> {
        return try {
            mutableListOf<IceConfig.IceServer>().apply {
                add(IceConfig.IceServer(URI(env.stunUrl)))
                env.iceServers
                    .map { URI(it) }
                    .forEach {
                        add(IceConfig.IceServer(it, "<turn-username>", "<turn-password>"))
                    }
            }.toList()
        } catch (e: URISyntaxException) {
            SdkLogger.error("Glia:MedraConnector", "Failed to init ICE servers", e)
            throw RuntimeException("Failed to init ICE servers")
        }
    }

    /**
     * The visitor is fetched first, so an error from getVisitor ends the Single before any
     * connector is created.
     */
    fun joinConference(visitorManager: VisitorManagerImpl, conferenceId: String): Single<VoiceCall> = visitorManager
        .getVisitor()
        .flatMap { visitor ->
            createConnector().createSession(conferenceId, visitor.accessToken)
        }

    /**
     * switchMap drops the previous channel's connection stream as soon as a new socket channel
     * arrives.
     */
    fun connect(namespace: String?): Observable<MedraConnection> = channelEmitters.switchMap {
            socketChannel ->
        createConnector()
            .connect(socketChannel, buildConfig(namespace))
    }
        // Stops the previous connection whenever a new one arrives; emissions are never treated as equal
        .distinctUntilChanged { medraConnection, medraConnection2 ->
            medraConnection.stopCommunication()
            // Trace: for connections A then B, the comparer gets (A, B), calls
            // A.stopCommunication() and returns false, so B is emitted. The first connection is
            // never compared, so it is not stopped here.
            false
        }

    class ChannelEmitter(private val channel: SocketChannel) : EventChannel {
        /**
         * Keyed by listener alone, so removal ignores the event name and each listener holds one
         * entry.
         */
        private val listeners: MutableMap<EventChannel.JsonListener, Disposable> = HashMap()

        /**
         * Each call opens a new subscription on the channel's stream for that event name and
         * passes every message to the listener's onEvent.
         */
        override fun addListener(eventName: String, listener: EventChannel.JsonListener) {
            val disposable = channel
                .subscribe(eventName)
                .subscribe(listener::onEvent, ::onError)
            listeners[listener] = disposable
        }

        override fun emit(eventName: String, message: JSONObject) = channel.emit(eventName, message)

        override fun removeListener(eventName: String, listener: EventChannel.JsonListener) {
            val disposable = listeners[listener]
            // A listener that was never added, or has already been removed, is ignored.
            if (disposable != null) {
                disposable.dispose()
                listeners.remove(listener)
            }
        }

        private fun onError(error: Throwable) {
            // A stream error is rethrown wrapped, with the original as its cause, and the listener
            // is not told about it.
            throw RuntimeException("Error handling message from channel", error)
        }
    }

    class LoggerAdapter : TaggedLogger {

        /**
         * Trace output is dropped.
         */
        override fun trace(tag: String, message: String) {}

        override fun debug(tag: String, message: String) {
            SdkLogger.debug(tag, message)
        }

        override fun info(tag: String, message: String) {
            SdkLogger.info(tag, message)
        }

        override fun warn(tag: String, message: String) {
            SdkLogger.warn(tag, message)
        }

        override fun error(tag: String, message: String, error: Throwable) {
            SdkLogger.error(tag, message, error)
        }

        override fun error(tag: String, message: String) {
            // The overload without a Throwable goes to logError, while the overload with one goes
            // to error.
            SdkLogger.logError(tag, message)
        }
    }
}
