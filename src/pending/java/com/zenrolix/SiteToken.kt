package com.zenrolix

import json.JsonName

/**
 * Holds the "access_token" JSON field, which may be absent.
 */
internal data class SiteToken(
    @JsonName("access_token")
    val accessToken: String?,
)
