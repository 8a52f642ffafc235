/*
 * A snapshot of an engagement: its id, operator, visitor status and capabilities, with UNKNOWN as
 * the Fallback status.
 */
package com.zenrolix.androidsdk.engagement;

import com.zenrolix.Fallback;
import com.zenrolix.androidsdk.Operator;
import com.google.gson.annotations.SerializedName;

/**
 * The current state of an engagement.
 */
public interface EngagementState {

    /**
     * Each name also exists in Engagement.VisitorState, which is mapped from it by name.
     */
    enum VisitorStatus {
        /**
         * Renaming a constant here breaks the name-based mapping to Engagement.VisitorState.
         */
        @SerializedName("engaged")
        ENGAGED,

        @SerializedName("transferring")
        TRANSFERRING,

        @Fallback
        UNKNOWN
    }

    String getId();

    Operator getOperator();

    VisitorStatus getVisitorStatus();

    Capabilities getCapabilities();
}
