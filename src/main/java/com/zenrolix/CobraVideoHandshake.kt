/*
 * Performs a two-way ready/confirm exchange on each socket channel, then opens a media connection
 * for the "visitor-screen-video" namespace. Each new channel replaces the previous handshake
 * through switchMap. Each completed handshake restarts the connect call, so only the latest
 * channel's connection is emitted. Both handshake directions send the same payload, built once per
 * instance.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import org.json.JSONObject

internal class CobraVideoHandshake @JvmOverloads constructor(
    unauthChannelObservable: Observable<SocketChannel>,
    private val medraConnector: EngagementMedraConnector,
    connectionId: String = UUID.randomUUID().toString(),
) {

    /**
     * Built once at construction, so every channel and both emit paths carry the same connection
     * id.
     */
    val connectionPayload = JSONObject()
        .put("carrier", "medra-video")
        .put("namespace", "visitor-screen-video")
        .put("connection_id", connectionId)

    /**
     * A new channel cancels the handshake on the previous one, and each completed handshake
     * restarts connect.
     */
    val readyObservable: Observable<MedraConnection> =
        unauthChannelObservable
            .switchMap { handshake(it) }
            .doOnNext { SdkLogger.info("Vendor:Cobra", "Cobra handshake complete") }
            .switchMap { medraConnector.connect("visitor-screen-video") }

    private fun handshake(channel: SocketChannel): Observable<SocketChannel> {
        // Either side may send ready first; distinctUntilChanged lets the same channel through
        // once, so connect is not restarted when both paths finish.
        return Observable.merge(sendReadyAwaitConfirm(channel), awaitReadyThenConfirm(channel))
            .distinctUntilChanged()
    }

    /**
     * The ready event is emitted when the stream is subscribed. The channel is then emitted for
     * each confirm, and distinctUntilChanged passes only the first.
     */
    private fun sendReadyAwaitConfirm(channel: SocketChannel): Observable<SocketChannel> {
        return Completable.fromAction {
            channel.emit("participant-waiter:cobra:are_you_ready:ready", connectionPayload)
        }
            .andThen(channel.subscribe("participant-waiter:cobra:are_you_ready:confirm"))
            .doOnNext { SdkLogger.info("Vendor:Cobra", "Operator confirmed") }
            .map { channel }
            .distinctUntilChanged()
    }

    /**
     * This path answers an incoming ready with a confirm.
     */
    private fun awaitReadyThenConfirm(channel: SocketChannel): Observable<SocketChannel> {
        return channel.subscribe("participant-waiter:cobra:are_you_ready:ready")
            .doOnNext { channel.emit("participant-waiter:cobra:are_you_ready:confirm", connectionPayload) }
            .doOnNext { SdkLogger.info("Vendor:Cobra", "Visitor Confirmed") }
            .map { channel }
            .distinctUntilChanged()
    }
}
