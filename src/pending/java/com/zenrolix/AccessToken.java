package com.zenrolix;

/**
 * Only deserialization sets the token, since there is no setter.
 */
public class AccessToken {

    @Serialization.SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

}
