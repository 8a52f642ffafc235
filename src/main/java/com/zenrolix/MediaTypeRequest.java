/*
 * Gson body with one "media" key holding the kind in lower case, e.g. VIDEO becomes "video"
 * regardless of device locale.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class MediaTypeRequest {

    @SerializedName("media")
    private final String media;

    public MediaTypeRequest(MediaKind mediaKind) {
        this.media = mediaKind.toString().toLowerCase(Locale.ROOT);
    }

    public enum MediaKind {
        AUDIO,
        VIDEO,
    }
}
