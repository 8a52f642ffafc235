/*
 * Lists streaming states, each carrying the wire string that asPayload puts into a {"streaming":
 * value} JSON object.
 */
package com.zenrolix

import org.json.JSONObject

enum class StreamingState(val value: String) {
    ONGOING("ongoing"),
    PAUSED_SENSITIVE_INFO("paused-sensitive-information"),
    PAUSED_SCREEN_SHARING("paused-screensharing"),
    PAUSED_APP_MINIMIZE("paused-app-minimized");

    fun asPayload(): JSONObject = JSONObject().put("streaming", value)
}
