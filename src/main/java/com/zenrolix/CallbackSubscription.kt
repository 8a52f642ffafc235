/*
 * Pairs a callback, either a Runnable or a Consumer, with the Disposable of its RxJava
 * subscription, so the two stay together and can be ended as one.
 */
package com.zenrolix

import io.reactivex.rxjava3.disposables.Disposable
import java.util.function.Consumer

internal sealed interface CallbackSubscription<T> {

    val callback: T
    val disposable: Disposable

    /**
     * Only the subscription is disposed; the callback itself is left untouched.
     */
    fun dispose() {
        disposable.dispose()
    }

    data class WithRunnable(
        override val callback: Runnable,
        override val disposable: Disposable
    ) : CallbackSubscription<Runnable>

    data class WithConsumer(
        override val callback: Consumer<*>,
        override val disposable: Disposable
    ) : CallbackSubscription<Consumer<*>>
}
