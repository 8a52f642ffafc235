/*
 * Holds an API key id and secret as an immutable pair, which Gson writes under the api_key_id and
 * api_key_secret names.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class ApiCredentials {
    @SerializedName("api_key_id")
    private final String apiKeyId;

    @SerializedName("api_key_secret")
    private final String apiKeySecret;

    public ApiCredentials(String apiKeyId, String apiKeySecret) {
        this.apiKeyId = apiKeyId;
        this.apiKeySecret = apiKeySecret;
    }
}
