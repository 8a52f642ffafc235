/*
 * Maps the JSON category strings chat, suggestion and prompt to constants, with UNKNOWN marked
 * @Fallback.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public enum MessageCategory {
    @SerializedName("chat")
    CHAT,
    @SerializedName("suggestion")
    SUGGESTION,
    @SerializedName("prompt")
    PROMPT,
    @Fallback
    UNKNOWN,
}
