/*
 * Gson request body carrying a single device token under the "device_token" key.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenRequest {

    @SerializedName("device_token")
    public String deviceToken;

    public DeviceTokenRequest(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
