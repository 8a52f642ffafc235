package com.zenrolix;

/**
 * Parsed json from engagement failure
 */
public class EngagementFailure {
    @P3.c_2("id")
    private String id;

    @P3.c_2("site_id")
    private String siteId;

    @P3.c_2("visitor_id")
    private String visitorId;

    @P3.c_2("operator_id")
    private String operatorId;

    @P3.c_2("fail_reason")
    private FailReason failReason;

    @P3.c_2("fail_error")
    private FailError failError;

    /**
     * Has no accessors, so its fields can be filled and read only by reflection.
     */
    public static class FailError {

        @P3.c_2("type")
        private String type;

        @P3.c_2("ref")
        private String ref;

        @P3.c_2("message")
        private String message;
    }

    /**
     * Each reason maps to the key in its annotation. UNKNOWN alone has no key and carries
     * FallbackValue.
     */
    public enum FailReason {
        @P3.c_2("rejected")
        REJECTED,
        @P3.c_2("timed_out")
        TIMEOUT,
        @P3.c_2("visitor_left")
        VISITOR_LEFT,
        @P3.c_2("visitor_cancel")
        VISITOR_CANCELED,
        @P3.c_2("operator_left")
        OPERATOR_LEFT,
        @P3.c_2("operator_cancel")
        OPERATOR_CANCELED,
        @P3.c_2("error")
        ERROR,
        @FallbackValue
        UNKNOWN
    }
}
