package com.zenrolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Holds the "access_token" JSON field, which may be absent.
 */
internal data class SiteToken(
    @JsonName("access_token")
    val accessToken: String?,
)
