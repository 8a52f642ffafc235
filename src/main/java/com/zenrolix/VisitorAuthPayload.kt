package com.zenrolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized under the JsonName keys; any of the four fields may be null.
 */
internal class VisitorAuthPayload(
    @JsonName("native_mobile_visitor")
    private var nativeMobileVisitor: DeviceTokenRequest?,
    @JsonName("id_token")
    private var idToken: String?,
    @JsonName("external_access_token")
    private var externalAccessToken: String?,
    @JsonName("secret")
    private var secret: String?
)
