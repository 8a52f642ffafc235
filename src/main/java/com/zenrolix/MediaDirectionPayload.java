/*
 * Serialized payload with one flag, written under the JSON key one_way and fixed at construction.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class MediaDirectionPayload {

    @SerializedName("one_way")
    public final boolean oneWay;

    public MediaDirectionPayload(boolean oneWay) {
        this.oneWay = oneWay;
    }
}
