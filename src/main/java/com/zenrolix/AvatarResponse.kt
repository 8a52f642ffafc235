package com.zenrolix

import com.google.gson.annotations.SerializedName

/**
 * A sender's picture as the server sends it, e.g. {"url": "https://..."}; url is null when absent.
 */
data class AvatarResponse(
    @SerializedName("url") val url: String? = null
)
