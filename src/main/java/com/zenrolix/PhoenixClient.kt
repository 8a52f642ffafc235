/*
 * Wraps a Phoenix socket as a SocketClient and its channels as SocketChannel, bridging Phoenix
 * callbacks to RxJava streams and to Throwable-or-null consumers. The client builds one socket,
 * with reconnect delays taken from BackoffCalculator. join creates a PhoenixChannel on that
 * socket, sends the join push and reports the outcome through a BiConsumer. Each channel turns
 * incoming payload maps into JSONObject through the companion encoder, and maps push replies (ok,
 * error, timeout) to one callback. disconnect closes normally and then clears every callback
 * registered on the socket.
 */
package com.zenrolix

import com.zenrolix.SdkLogger.logMethodCall as logCall
import com.zenrolix.androidsdk.GliaException
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.function.BiConsumer
import java.util.function.Consumer
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.phoenixframework.Channel
import org.phoenixframework.Defaults
import org.phoenixframework.Push
import org.phoenixframework.Socket
import org.phoenixframework.WS_CLOSE_NORMAL

internal open class PhoenixClient(url: String, params: Map<String, Any?>) : SocketClient {

    /**
     * Created on first use and shared with every channel this client creates.
     */
    protected val gson: Gson by lazy { Gson() }

    protected val socket: Socket = run {
        Socket(
            url,
            params,
            Defaults.VSN,
            Defaults.encode,
            Defaults.decode,
            OkHttpClient.Builder().build()
        ).apply {
            // Phoenix passes in the attempt count, and the delay in milliseconds comes from the
            // default backoff policy.
            reconnectAfterMs = { attempt: Int -> BackoffCalculator.DEFAULT.nextBackoff(attempt.toLong()) }
        }
    }

    override fun join(
        topic: String,
        params: Map<String, Any?>,
        callback: BiConsumer<SocketChannel?, Throwable?>?
    ) {
        logCall("Glia:PhoenixClient", "joinChannel", topic, params, "callback")

        // The channel is created on the socket and joined at once, with params sent as the
        // channel's join parameters.
        attachJoinCallback(
            channel = PhoenixChannel(
                phxChannel = socket.channel(topic, params),
                gson = gson
            ),
            callback = callback
        )
    }

    protected fun attachJoinCallback(
        channel: PhoenixChannel,
        callback: BiConsumer<SocketChannel?, Throwable?>?
    ) {
        channel.join(callback = { e: Throwable? ->
            notifyJoinResult(callback, channel, e)
        })
    }

    /**
     * Exactly one of the two arguments is non-null: the channel on success, or null and the error
     * on failure.
     */
    private fun notifyJoinResult(
        consumer: BiConsumer<SocketChannel?, Throwable?>?,
        channel: PhoenixChannel,
        e: Throwable?
    ) {
        if (consumer == null) return

        if (e != null) {
            consumer.accept(null, e)
        }

        if (e == null) {
            consumer.accept(channel, null)
        }
    }

    /**
     * Closes with the normal close code, then removes every socket callback, so handlers set
     * through onOpen, onError and onClose stop firing.
     */
    override fun disconnect() {
        socket.disconnect(WS_CLOSE_NORMAL, null, null)
        socket.removeAllCallbacks()
    }

    override fun onError(callback: Consumer<Throwable>?) {
        // A null callback registers nothing on the socket.
        if (callback == null) return

        socket.onError { error, response ->
            logCall("Glia:PhoenixClient", "socket.onError", error, response)

            callback.accept(error)
        }
    }

    override fun onOpen(callback: Runnable) {
        socket.onOpen { callback.run() }
    }

    override fun connect() {
        socket.connect()
    }

    override fun onClose(callback: Runnable) {
        socket.onClose { callback.run() }
    }

    internal open class PhoenixChannel(private val phxChannel: Channel, private val gson: Gson) : SocketChannel {

        /**
         * Random for each instance, so two wrappers around the same Phoenix channel are never
         * equal.
         */
        private val channelId: String = UUID.randomUUID().toString()

        override fun subscribe(eventName: String): Observable<JSONObject> = subscribe(eventName, false)

        override fun subscribe(eventName: String, leaveChannelOnDispose: Boolean): Observable<JSONObject> {
            // Each subscriber registers its own handler when it subscribes, and disposing it
            // removes only that handler.
            return Observable.create { emitter: ObservableEmitter<JSONObject> ->
                registerEmitter(eventName, leaveChannelOnDispose, emitter)
            }
        }

        private fun registerEmitter(
            eventName: String,
            leaveChannelOnDispose: Boolean,
            emitter: ObservableEmitter<JSONObject>
        ) {
            // The ref that on returns lets off remove just this handler and leave the other
            // subscribers on the same event in place.
            val ref = phxChannel.on(eventName) { phxMessage ->
                if (!emitter.isDisposed) {
                    // If JSONObject rejects a payload value, the stream ends with an
                    // internal-error GliaException instead of the exception escaping into
                    // Phoenix's callback.
                    try {
                        emitter.onNext(encodeMap(phxMessage.payload))
                    } catch (e: JSONException) {
                        e.message
                        emitter.onError(GliaException(e.message, GliaException.Cause.INTERNAL_ERROR))
                    }
                }
            }

            // On dispose the handler is removed, and if asked the channel is also left, unless it
            // is already leaving or closed.
            emitter.setCancellable { unregisterEmitter(eventName, ref, leaveChannelOnDispose) }
        }

        override fun emit(eventName: String, payload: JSONObject) {
            push(eventName, payload, null)
        }

        open fun push(eventName: String, payload: JSONObject, callback: Consumer<Throwable?>?) {
            logCall("Glia:PhoenixClient", "channel.push", eventName, payload, "callback")

            // The push needs a map body, so the JSONObject goes through its string form into Gson.
            // Gson reads untyped JSON numbers as Double, so 3 arrives as 3.0.
            @Suppress("UNCHECKED_CAST")
            val body: Map<String, Any> = gson.fromJson(payload.toString(), Map::class.java) as Map<String, Any>

            attachPushCallbacks(
                phxChannel.push(eventName, body, Defaults.TIMEOUT),
                callback
            )
        }

        /**
         * Delegates to pushWithTags, which throws in this class unless a subclass overrides it.
         */
        override fun emit(eventName: String, payload: JSONObject, tags: JSONArray) {
            pushWithTags(eventName, payload, tags, null)
        }

        open fun pushWithTags(
            eventName: String,
            payload: JSONObject,
            tags: JSONArray?,
            callback: Consumer<Throwable?>?
        ) {
            throw UnsupportedOperationException("PhoenixClient does not support tags")
        }

        override fun leave(callback: Consumer<Throwable?>?) {
            // A channel that is already leaving or closed sends nothing, and the callback is then
            // never called.
            if (phxChannel.isLeaving || phxChannel.isClosed) return

            attachPushCallbacks(
                push = phxChannel.leave(Defaults.TIMEOUT),
                callback = callback
            )
        }

        /**
         * attachJoinCallback uses this to send the join push and route its reply to the join
         * consumer.
         */
        fun join(callback: Consumer<Throwable?>) {
            attachPushCallbacks(phxChannel.join(Defaults.TIMEOUT), callback)
        }

        private fun unregisterEmitter(eventName: String, ref: Int, leaveChannelOnDispose: Boolean) {
            phxChannel.off(eventName, ref)
            if (leaveChannelOnDispose && !phxChannel.isLeaving && !phxChannel.isClosed) {
                phxChannel.leave(Defaults.TIMEOUT)
            }
        }

        /**
         * With a null callback no replies are listened for. Otherwise each status gives one call:
         * ok passes null, error wraps the reply payload text in a GliaException, and timeout
         * passes a TimeoutException.
         */
        private fun attachPushCallbacks(push: Push, callback: Consumer<Throwable?>?) {
            if (callback == null) return

            push.receive("ok") { r ->
                logCall("Glia:PhoenixClient", "channel.push.receive", "ok", r)

                callback.accept(null)
            }.receive("error") { r ->
                logCall("Glia:PhoenixClient", "channel.push.receive", "error", r)

                callback.accept(GliaException(r.payload.toString(), GliaException.Cause.INTERNAL_ERROR))
            }.receive("timeout") { r ->
                logCall("Glia:PhoenixClient", "channel.push.receive", "timeout", r)

                callback.accept(TimeoutException())
            }
        }

        /**
         * Identity comes only from channelId, so topic and state are never compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhoenixChannel) return false

            return channelId == other.channelId
        }

        override fun hashCode(): Int = Objects.hash(channelId)
    }

    /**
     * Turns the maps and lists decoded from Phoenix payloads into org.json types, recursing
     * through nested values. For example {"a":{"b":[1,2]}} becomes a JSONObject whose a is a
     * JSONObject and whose b is a JSONArray. Because JSONObject.put with a null value removes the
     * key, map entries with null values are dropped.
     */
    companion object PayloadEncoder {
        private fun encodeMap(payload: Map<String, Any?>): JSONObject {
            val jsonObject = JSONObject()
            payload.forEach { jsonObject.put(it.key, encodeValue(it.value)) }
            return jsonObject
        }

        private fun encodeList(payloads: List<Any>): JSONArray {
            val jsonArray = JSONArray()
            payloads.forEach { jsonArray.put(encodeValue(it)) }
            return jsonArray
        }

        /**
         * Only Map and List are converted. Strings, numbers, booleans and null pass through
         * unchanged, so they land directly in the parent JSONObject or JSONArray.
         */
        private fun encodeValue(value: Any?): Any? =
            when (value) {
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    encodeMap(value as Map<String, Any?>)
                }

                is List<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    encodeList(value as List<Any>)
                }

                else -> value
            }
    }
}
