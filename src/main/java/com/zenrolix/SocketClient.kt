/*
 * Socket lifecycle contract: register open, error and close callbacks, connect, join topics that
 * yield a channel or an error, and disconnect.
 */
package com.zenrolix

import java.util.function.BiConsumer
import java.util.function.Consumer

internal interface SocketClient {
    fun onOpen(callback: Runnable)
    fun connect()
    fun join(topic: String, params: Map<String, Any?>, callback: BiConsumer<SocketChannel?, Throwable?>?)
    fun onError(callback: Consumer<Throwable>?)
    fun onClose(callback: Runnable)
    fun disconnect()
}
