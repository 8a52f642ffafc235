/*
 * Adapters are kept in a set, so adding the same one twice keeps one entry. @JvmStatic gives
 * addAdapter a real static method for Java and reflective callers.
 */
package com.zenrolix.widgets.helper

import com.zenrolix.androidsdk.LoggingAdapter

/**
 * The widgets' logger. Glia.init hands it every logging adapter registered in the SDK, through
 * the static addAdapter that it looks up by reflection.
 */
object Logger {
    private val adapters = mutableSetOf<LoggingAdapter>()

    @JvmStatic
    fun addAdapter(adapter: LoggingAdapter) {
        adapters.add(adapter)
    }
}
