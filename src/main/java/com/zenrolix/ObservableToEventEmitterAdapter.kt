/*
 * Bridges named Rx streams to callback listeners: proxy registers one Observable per event type,
 * and subscribe attaches a Consumer or Runnable that is invoked for each emission. Each callback's
 * Disposable is kept in per-type lists, so unsubscribe or clearAll can dispose it. An event type
 * must be proxied before anything subscribes to it, or subscribe throws. Every public method is
 * synchronized on the instance, so all three maps are read and changed under one lock.
 */
package com.zenrolix

import com.zenrolix.CallbackSubscription.WithConsumer as ConsumerSubscription
import com.zenrolix.CallbackSubscription.WithRunnable as RunnableSubscription
import com.zenrolix.SdkLogger as Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.function.Consumer

internal class ObservableToEventEmitterAdapter() {
  private val observables = mutableMapOf<String, Observable<*>>()
  private val consumerSubscriptions = mutableMapOf<String, MutableList<ConsumerSubscription>>()
  private val runnableSubscriptions = mutableMapOf<String, MutableList<RunnableSubscription>>()

  @Synchronized
  fun <T> subscribe(eventType: String, clazz: Class<T>, callback: Consumer<T>) {
    // putIfAbsent returns null when the list was just created, so the duplicate check only runs
    // for a type that already had a list. An equal callback already registered for the type is
    // ignored, so subscribing it twice leaves one subscription.
    val subscriptions = consumerSubscriptions.putIfAbsent(eventType, mutableListOf())

    if (subscriptions != null && hasCallback(eventType, callback)) {
      return
    }

    // clazz.cast throws ClassCastException for an item of another type. That ends this
    // subscription, and the error is passed to logError.
    val disposable = getObservable(eventType)
      .map { clazz.cast(it)!! }
      .subscribe({ data -> callback.accept(data) }, { error -> error.logError() })

    consumerSubscriptions[eventType]?.add(ConsumerSubscription(callback, disposable))
  }

  @Synchronized
  fun subscribe(eventType: String, callback: Runnable) {
    val subscriptions = runnableSubscriptions.putIfAbsent(eventType, mutableListOf())

    if (subscriptions != null && hasCallback(eventType, callback)) {
      return
    }

    val disposable = getObservable(eventType)
      .subscribe({ callback.run() }, { error -> error.logError() })

    runnableSubscriptions[eventType]?.add(RunnableSubscription(callback, disposable))
  }

  @Synchronized
  fun unsubscribe(eventType: String, callback: Runnable) {
    runnableSubscriptions.removeCallback(eventType, callback)
  }

  @Synchronized
  fun unsubscribe(eventType: String, callback: Consumer<*>) {
    consumerSubscriptions.removeCallback(eventType, callback)
  }

  @Synchronized
  fun unsubscribe(eventType: String) {
    consumerSubscriptions.removeAllCallbacks(eventType)
    runnableSubscriptions.removeAllCallbacks(eventType)
  }

  @Synchronized
  fun proxy(eventType: String, observable: Observable<out Any>) {
    when (observables.containsKey(eventType)) {
      false -> observables[eventType] = observable
      // Each event type can be proxied only once, and proxies are never removed here.
      true -> throw MessageException("$eventType - event type is already proxied")
    }
  }

  @Synchronized
  fun proxy(eventType: String, completable: Completable) {
    // The Completable becomes a one-item stream that emits Unit when it completes, so subscribers
    // are called once, on completion.
    proxy(eventType, completable.toSingleDefault(Unit).toObservable())
  }

  @Synchronized
  fun clearAll() {
    // Only subscriptions are disposed. Proxied observables stay registered, so subscribe still
    // works after clearAll.
    consumerSubscriptions.disposeAll()
    runnableSubscriptions.disposeAll()
  }

  private fun Throwable.logError() {
    // Errors with a null message are not logged at all.
    message?.let { Logger.error("Glia:ObservableToEventEmitterAdapter", it, this) }
  }

  private fun getObservable(eventType: String) = observables[eventType] ?: throw MessageException("No observables found for $eventType event type")

  private fun <T, S : CallbackSubscription<T>> MutableMap<String, MutableList<S>>.removeCallback(eventType: String, callback: T) {
    val subscriptions = this[eventType] ?: return
    subscriptions.findCallback(callback)?.let {
      it.dispose()
      subscriptions.remove(it)
    }
    // The type's entry is dropped once its list is empty, so a later subscribe creates a fresh
    // list for it.
    if (subscriptions.isEmpty()) this.remove(eventType)
  }

  private fun <T, S : CallbackSubscription<T>> MutableMap<String, MutableList<S>>.removeAllCallbacks(eventType: String) {
    this[eventType]?.let {
      it.disposeEach()
      this.remove(eventType)
    }
  }

  private fun hasCallback(eventType: String, callback: Consumer<*>) = consumerSubscriptions[eventType]?.findCallback(callback) != null

  private fun hasCallback(eventType: String, callback: Runnable) = runnableSubscriptions[eventType]?.findCallback(callback) != null

  private fun <T, S : CallbackSubscription<T>> MutableMap<String, MutableList<S>>.disposeAll() {
    this.forEach { (_, subscriptions) ->
      subscriptions.disposeEach()
    }
    this.clear()
  }

  private fun <T, S : CallbackSubscription<T>> MutableList<S>.disposeEach() {
    this.forEach { it.dispose() }
    this.clear()
  }

  /**
   * Callbacks are matched with equals, and the first match is returned. A null list yields null.
   */
  private fun <T> List<CallbackSubscription<T>>?.findCallback(callback: T) = this?.firstOrNull { it.callback == callback }
}
