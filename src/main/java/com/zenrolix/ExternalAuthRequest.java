/*
 * Gson body for creating a visitor from an external identity, pairing the device token wrapper
 * with an ID token, an external access token and an access token; each field keeps the
 * constructor's value.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class ExternalAuthRequest {
    @SerializedName("native_mobile_visitor")
    public DeviceTokenRequest nativeMobileVisitor;

    @SerializedName("id_token")
    public String idToken;

    @SerializedName("external_access_token")
    public String externalAccessToken;

    @SerializedName("access_token")
    public String accessToken;

    public ExternalAuthRequest(DeviceTokenRequest nativeMobileVisitor, String idToken, String externalAccessToken, String accessToken) {
        this.nativeMobileVisitor = nativeMobileVisitor;
        this.idToken = idToken;
        this.externalAccessToken = externalAccessToken;
        this.accessToken = accessToken;
    }

}
