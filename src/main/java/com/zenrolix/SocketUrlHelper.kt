package com.zenrolix

import android.net.Uri

fun String.topicOf(): String? = parseTopic()

fun String.stripQuery(): String = withoutQuery()

private fun String.appendSocketScheme(): String = this.takeIf { it.startsWith("wss://") } ?: "wss://$this"

/**
 * Blank input returns null without parsing.
 */
private fun String.parseTopic(): String? =
    takeIf(String::isNotBlank)?.run { Uri.parse(appendSocketScheme()).getQueryParameter("topic") }

private fun String.withoutQuery(): String = Uri.parse(appendSocketScheme()).buildUpon().clearQuery().build().toString()
