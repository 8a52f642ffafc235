/*
 * Turns callbacks for one event type on an EventChannel into an Observable of JSON messages: each
 * subscription adds its own listener, and disposing removes exactly that listener.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import org.json.JSONObject;

public class EventObservables {
  public static Observable<JSONObject> observe(final EventChannel channel, final String eventType) {
    // The Observable never completes or errors on its own; it ends only when the subscriber
    // disposes.
    return Observable.create(emitter -> subscribeListener(channel, eventType, emitter));
  }

  private static void subscribeListener(EventChannel channel,
                                        String eventType,
                                        ObservableEmitter<JSONObject> emitter) {
    final EventChannel.JsonListener listener = message -> emitNext(emitter, message);

    channel.addListener(eventType, listener);
    // The same listener instance is captured for removal, so removeListener gets the exact object
    // that was added.
    emitter.setCancellable(() -> detachListener(channel, eventType, listener));
  }

  private static void emitNext(ObservableEmitter<JSONObject> emitter, JSONObject message) {
    // RxJava 3 does not accept null items, so a null message is replaced by an empty JSONObject.
    emitter.onNext(message == null ? new JSONObject() : message);
  }

  private static void detachListener(EventChannel channel,
                                     String eventType,
                                     EventChannel.JsonListener listener) {
    channel.removeListener(eventType, listener);
  }
}
