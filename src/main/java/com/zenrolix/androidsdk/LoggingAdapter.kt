/*
 * Pluggable log sink: leveled messages with a tag and string params, plus errors carrying a
 * Throwable.
 */
package com.zenrolix.androidsdk

interface LoggingAdapter {

    fun log(
        logLevel: LogLevel,
        tag: String,
        message: String,
        params: Map<String, String>
    )

    fun error(
        tag: String,
        message: String,
        throwable: Throwable,
        params: Map<String, String>
    )

}
