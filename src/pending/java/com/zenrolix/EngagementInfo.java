package com.zenrolix;

/**
 * The class declares no constructor, setters or getters, so its private fields can be filled and
 * read only by reflection.
 */
public class EngagementInfo {
    @P3.c_2("id")
    private String id;

    @P3.c_2("end_reason")
    private EndReason endReason;

    @P3.c_2("visitor_id")
    private String visitorId;

    @P3.c_2("engagement_request_id")
    private String engagementRequestId;

    @P3.c_2("transfer_request_id")
    private String transferRequestId;

    @P3.c_2("current_sub_engagement")
    private ChatChannelInfo currentSubEngagement;

    @P3.c_2("previous_sub_engagement")
    private ChatChannelInfo previousSubEngagement;

    public enum EndReason {
        @P3.c_2("visitor_hung_up")
        VISITOR_HUNG_UP,
        @P3.c_2("operator_hung_up")
        OPERATOR_HUNG_UP,
        @P3.c_2("visitor_left")
        VISITOR_LEFT,
        @P3.c_2("operator_left")
        OPERATOR_LEFT,
        /**
         * UNKNOWN is the only constant without a string key, and it is the one marked
         * FallbackValue.
         */
        @FallbackValue
        UNKNOWN
    }
}
