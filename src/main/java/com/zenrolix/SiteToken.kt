/*
 * Holds a site access token read from the "access_token" JSON key; it may be null.
 */
package com.zenrolix

import com.google.gson.annotations.SerializedName

internal data class SiteToken(
    @SerializedName("access_token")
    val accessToken: String?,
)
