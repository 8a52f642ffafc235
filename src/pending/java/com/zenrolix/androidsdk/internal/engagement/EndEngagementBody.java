package com.zenrolix.androidsdk.internal.engagement;

/**
 * Request body for updateEngagement. The action is always "end".
 */
public class EndEngagementBody {
    @P3.c_2("action")
    String action = "end";
}
