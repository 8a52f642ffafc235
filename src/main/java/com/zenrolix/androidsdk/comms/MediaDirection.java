/*
 * Maps the wire strings none, one_way and two_way to constants used by EngagementOptions and
 * MediaUpgradeOffer.
 */
package com.zenrolix.androidsdk.comms;

import com.zenrolix.Fallback;
import com.google.gson.annotations.SerializedName;

/**
 * Direction of a media stream; an unknown value reads as NONE.
 */
public enum MediaDirection {
    @SerializedName("none")
    @Fallback
    NONE,

    @SerializedName("one_way")
    ONE_WAY,

    @SerializedName("two_way")
    TWO_WAY
}
