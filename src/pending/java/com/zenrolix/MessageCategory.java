package com.zenrolix;

public enum MessageCategory {
    @P3.c_2("chat")
    CHAT,
    @P3.c_2("suggestion")
    SUGGESTION,
    @P3.c_2("prompt")
    PROMPT,
    /**
     * UNKNOWN carries Fallback and, unlike the others, has no key.
     */
    @Fallback
    UNKNOWN,
}
