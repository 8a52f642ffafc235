package com.zenrolix;

public class ExternalAuthRequest {
    @P3.c_2("native_mobile_visitor")
    public DeviceTokenRequest nativeMobileVisitor;

    @P3.c_2("id_token")
    public String idToken;

    @P3.c_2("external_access_token")
    public String externalAccessToken;

    @P3.c_2("access_token")
    public String accessToken;

    /**
     * All three tokens are Strings, so swapped arguments still compile. The order decides which of
     * id_token, external_access_token and access_token is set.
     */
    public ExternalAuthRequest(DeviceTokenRequest nativeMobileVisitor, String idToken, String externalAccessToken, String accessToken) {
        this.nativeMobileVisitor = nativeMobileVisitor;
        this.idToken = idToken;
        this.externalAccessToken = externalAccessToken;
        this.accessToken = accessToken;
    }

}
