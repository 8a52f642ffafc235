/*
 * A Phoenix-based client whose socket url has its query stripped, while each channel topic comes
 * from the url given to join. Messages sent on a joined channel are wrapped in a numbered JSON
 * object and pushed under the single event "send". A wrapping failure is passed to the push
 * callback.
 */
package com.zenrolix

import com.google.gson.Gson
import java.util.function.BiConsumer
import java.util.function.Consumer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.phoenixframework.Channel

/**
 * The base client gets url.stripQuery(), while join derives the topic from the url
 * passed to it.
 */
internal class SignalerChannel(url: String, params: Map<String, Any?>) :
    PhoenixClient(url.stripQuery(), params) {
    override fun join(
        url: String,
        params: Map<String, Any?>,
        callback: BiConsumer<SocketChannel?, Throwable?>?
    ) {
        // If the url yields no topic, join returns without creating a channel or calling the
        // callback.
        val topic = url.topicOf() ?: return
        val channel = socket.channel(topic, params)
        attachJoinCallback(SignalerSender(channel, gson), callback)
    }

    /**
     * The emit and push overloads all route through pushWithTags. They differ only in whether they
     * pass tags and a callback.
     */
    class SignalerSender(channel: Channel, gson: Gson) : PhoenixClient.PhoenixChannel(channel, gson) {
        override fun emit(eventName: String, payload: JSONObject) {
            pushWithTags(eventName, payload, null, null)
        }

        override fun push(eventName: String, payload: JSONObject, callback: Consumer<Throwable?>?) {
            pushWithTags(eventName, payload, null, callback)
        }

        override fun emit(eventName: String, payload: JSONObject, tags: JSONArray) {
            pushWithTags(eventName, payload, tags, null)
        }

        override fun pushWithTags(
            eventName: String,
            payload: JSONObject,
            tags: JSONArray?,
            callback: Consumer<Throwable?>?
        ) {
            // Wrap the event as {"0": <event>, "1": <payload>, "2": <optional tags>}.
            val wrapper = JSONObject()
            try {
                wrapper.put("0", eventName)
                wrapper.put("1", payload)
                // A null or empty tags array leaves out key "2", so an event "x" without tags
                // becomes {"0":"x","1":payload}.
                if (tags != null && tags.length() > 0) {
                    wrapper.put("2", tags)
                }
            } catch (e: JSONException) {
                if (callback != null) {
                    callback.accept(
                        SdkException(
                            SdkException.ErrorType.PARSING_ERROR,
                            "Failed to wrap message for Signaler channel",
                            e
                        )
                    )
                }
                // Nothing is pushed after a wrapping failure, and with no callback the error goes
                // nowhere.
                return
            }
            super.push("send", wrapper, callback)
        }
    }
}
