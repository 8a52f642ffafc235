/*
 * Joined channel contract: subscribe to named events as JSON observables, emit payloads with
 * optional tags, and leave with a callback that receives a nullable error.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Observable
import java.util.function.Consumer
import org.json.JSONArray
import org.json.JSONObject

interface SocketChannel {
    fun subscribe(eventName: String): Observable<JSONObject>
    fun subscribe(eventName: String, leaveChannelOnDispose: Boolean): Observable<JSONObject>
    fun emit(eventName: String, payload: JSONObject)
    fun emit(eventName: String, payload: JSONObject, tags: JSONArray)
    fun leave(callback: Consumer<Throwable?>?)
}
