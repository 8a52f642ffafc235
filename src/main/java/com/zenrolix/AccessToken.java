/*
 * Holds the access_token value that Gson maps from JSON into this class.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class AccessToken {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

}
