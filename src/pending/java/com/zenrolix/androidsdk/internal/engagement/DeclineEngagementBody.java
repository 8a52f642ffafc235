package com.zenrolix.androidsdk.internal.engagement;

/**
 * Request body for updateEngagementRequestState. The action is always "decline".
 */
public class DeclineEngagementBody {
    @P3.c_2("action")
    String action = "decline";
}
