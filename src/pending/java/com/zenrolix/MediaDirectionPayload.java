package com.zenrolix;

/**
 * Serialized as a single "one_way" boolean.
 */
public class MediaDirectionPayload {

    @Serialization.SerializedName("one_way")
    public final boolean oneWay;

    public MediaDirectionPayload(boolean oneWay) {
        this.oneWay = oneWay;
    }
}
