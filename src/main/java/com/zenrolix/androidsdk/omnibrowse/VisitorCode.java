/*
 * Holds a visitor code read from JSON through Gson field names, and works out how long the code
 * stays valid, counted from when this object was built.
 */
package com.zenrolix.androidsdk.omnibrowse;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.DateUtils;

import java.util.Date;

public class VisitorCode {
    @SerializedName("code")
    private String code;
    @SerializedName("expires_at")
    private String expiresAt;

    /**
     * Set once, when the object is built, so the duration runs from that moment and not from when
     * the code was issued.
     */
    private final Date createdAt = new Date();

    private VisitorCode() {
    }

    public String getCode() {
        return code;
    }

    /**
     * Expiry in epoch milliseconds minus creation time: an expiry 90000 ms after creation gives
     * 90000, and an expiry already past gives a negative value.
     */
    public Long getDuration() {
        return DateUtils.toEpochMillis(expiresAt) - createdAt.getTime();
    }
}
