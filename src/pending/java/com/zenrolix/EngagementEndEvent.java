package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;

import kotlin.t_2;

/**
 * Pairs the event name "engagement-end" with its payload class t_2.
 */
public class EngagementEndEvent implements Engagement.EngagementEvent<t_2> {
    @Override public String getName() {
        return "engagement-end";
    }

    @Override public Class<t_2> getType() {
        return t_2.class;
    }
}
