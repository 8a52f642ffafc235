package com.zenrolix

import com.google.gson.annotations.SerializedName

/**
 * Serialized under the SerializedName keys; any of the four fields may be null.
 */
internal class VisitorAuthPayload(
    @SerializedName("native_mobile_visitor")
    private var nativeMobileVisitor: DeviceTokenRequest?,
    @SerializedName("id_token")
    private var idToken: String?,
    @SerializedName("external_access_token")
    private var externalAccessToken: String?,
    @SerializedName("secret")
    private var secret: String?
)
