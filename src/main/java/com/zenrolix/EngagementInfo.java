/*
 * Gson target describing an engagement: its id, end reason, visitor id, the request and transfer
 * request ids, and the current and previous sub-engagements as channel info.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class EngagementInfo {
    @SerializedName("id")
    private String id;

    @SerializedName("end_reason")
    private EndReason endReason;

    @SerializedName("visitor_id")
    private String visitorId;

    @SerializedName("engagement_request_id")
    private String engagementRequestId;

    @SerializedName("transfer_request_id")
    private String transferRequestId;

    /**
     * Both sub-engagement fields stay null when their keys are absent.
     */
    @SerializedName("current_sub_engagement")
    private ChatChannelInfo currentSubEngagement;

    @SerializedName("previous_sub_engagement")
    private ChatChannelInfo previousSubEngagement;

    /**
     * End reasons; unlike the failure reasons, each key here is its constant name in lower case,
     * such as "visitor_hung_up" for VISITOR_HUNG_UP.
     */
    public enum EndReason {
        @SerializedName("visitor_hung_up")
        VISITOR_HUNG_UP,
        @SerializedName("operator_hung_up")
        OPERATOR_HUNG_UP,
        @SerializedName("visitor_left")
        VISITOR_LEFT,
        @SerializedName("operator_left")
        OPERATOR_LEFT,
        /**
         * UNKNOWN is the only constant without a string key, and it is the one marked
         * Fallback.
         */
        @Fallback
        UNKNOWN
    }
}
