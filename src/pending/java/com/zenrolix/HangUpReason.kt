package com.zenrolix

internal enum class HangUpReason {
    /**
     * Each value is tied to the string in its annotation. UNKNOWN carries the Fallback mark
     * instead.
     */
    @P3.c_2("operator_hung_up") OPERATOR,
    @P3.c_2("visitor_hung_up") VISITOR,
    @P3.c_2("visitor_authenticated") AUTH,
    @Fallback UNKNOWN,
}
