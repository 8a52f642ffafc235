package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;

import kotlin.Unit;

/**
 * Pairs the event name "engagement-end" with its payload class Unit.
 */
public class EngagementEndEvent implements Engagement.EngagementEvent<Unit> {
    @Override public String getName() {
        return "engagement-end";
    }

    @Override public Class<Unit> getType() {
        return Unit.class;
    }
}
