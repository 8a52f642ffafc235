/*
 * Gson description of what the visitor client supports, sent under visitor_capabilities; DEFAULT
 * is the fixed set used by engagement create requests.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class VisitorCapabilities {
    @SerializedName("cobrowsing")
    public final boolean cobrowsingEnabled;

    @SerializedName("files")
    public final Map<String, Boolean> fileOptions;

    @SerializedName("engagement_signaler")
    public final boolean engagementSignalerEnabled;

    public static final VisitorCapabilities DEFAULT;

    static {
        // DEFAULT turns cobrowsing off, engagement signaling on, and sets the files map's single
        // "accept" entry to true; the map is one HashMap shared by every use of DEFAULT.
        HashMap<String, Boolean> fileOptions = new HashMap<>();
        fileOptions.put("accept", true);

        DEFAULT = new VisitorCapabilities(false, fileOptions, true);
    }

    public VisitorCapabilities(boolean cobrowsingEnabled,
                               Map<String, Boolean> fileOptions,
                               boolean engagementSignalerEnabled) {
        this.cobrowsingEnabled = cobrowsingEnabled;
        this.fileOptions = fileOptions;
        this.engagementSignalerEnabled = engagementSignalerEnabled;
    }
}
