/*
 * Gson target for an engagement failure payload: the failure id, the site, visitor and operator
 * ids, a reason constant, and a nested error with type, ref and message strings.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

/**
 * Parsed json from engagement failure
 */
public class EngagementFailure {
    @SerializedName("id")
    private String id;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("visitor_id")
    private String visitorId;

    @SerializedName("operator_id")
    private String operatorId;

    /**
     * Wire keys differ from constant names in places; for example "timed_out" is read as TIMEOUT
     * and "visitor_cancel" as VISITOR_CANCELED.
     */
    @SerializedName("fail_reason")
    private FailReason failReason;

    @SerializedName("fail_error")
    private FailError failError;

    /**
     * Nested error details; each string stays null when its key is absent from the payload.
     */
    public static class FailError {

        @SerializedName("type")
        private String type;

        @SerializedName("ref")
        private String ref;

        @SerializedName("message")
        private String message;
    }

    /**
     * Each reason maps to the key in its annotation. UNKNOWN alone has no key and carries
     * Fallback.
     */
    public enum FailReason {
        @SerializedName("rejected")
        REJECTED,
        @SerializedName("timed_out")
        TIMEOUT,
        @SerializedName("visitor_left")
        VISITOR_LEFT,
        @SerializedName("visitor_cancel")
        VISITOR_CANCELED,
        @SerializedName("operator_left")
        OPERATOR_LEFT,
        @SerializedName("operator_cancel")
        OPERATOR_CANCELED,
        @SerializedName("error")
        ERROR,
        @Fallback
        UNKNOWN
    }
}
