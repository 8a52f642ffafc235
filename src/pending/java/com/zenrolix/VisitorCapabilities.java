package com.zenrolix;

import java.util.HashMap;
import java.util.Map;

public class VisitorCapabilities {
    @P3.c_2("cobrowsing")
    public final boolean cobrowsingEnabled;

    @P3.c_2("files")
    public final Map<String, Boolean> fileOptions;

    @P3.c_2("engagement_signaler")
    public final boolean engagementSignalerEnabled;

    /**
     * Shared default: cobrowsing off, file accept on, engagement signaler on.
     */
    public static final VisitorCapabilities DEFAULT;

    static {
        // A plain HashMap held by reference, so any change to it shows in every use of DEFAULT.
        HashMap<String, Boolean> fileOptions = new HashMap<>();
        fileOptions.put("accept", true);

        DEFAULT = new VisitorCapabilities(false, fileOptions, true);
    }

    public VisitorCapabilities(boolean cobrowsingEnabled,
                               Map<String, Boolean> fileOptions,
                               boolean engagementSignalerEnabled) {
        this.cobrowsingEnabled = cobrowsingEnabled;
        // The map is stored by reference, not copied.
        this.fileOptions = fileOptions;
        this.engagementSignalerEnabled = engagementSignalerEnabled;
    }
}
