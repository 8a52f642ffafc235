package com.zenrolix;

/**
 * Only deserialization sets the token, since there is no setter.
 */
public class DeviceToken {

    @Serialization.SerializedName("device_token")
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }
}
