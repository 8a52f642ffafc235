/*
 * Maps the server's hang-up reason strings to values through Gson names; UNKNOWN carries Fallback.
 */
package com.zenrolix

import com.google.gson.annotations.SerializedName

enum class HangUpReason {
    @SerializedName("operator_hung_up") OPERATOR,
    @SerializedName("visitor_hung_up") VISITOR,
    @SerializedName("visitor_authenticated") AUTH,
    @Fallback UNKNOWN,
}
