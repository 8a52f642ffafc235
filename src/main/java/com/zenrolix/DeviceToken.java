/*
 * Holds the device_token value that Gson maps from JSON into this class.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class DeviceToken {

    @SerializedName("device_token")
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }
}
