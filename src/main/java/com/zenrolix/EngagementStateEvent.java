/*
 * Names the engagement state update event and binds it to EngagementState, so listeners receive
 * its payload as that class.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.engagement.EngagementState;

/**
 *  Event for observing updates to `EngagementState`.
 */
public class EngagementStateEvent implements Engagement.EngagementEvent<EngagementState> {
  @Override
  public String getName() {
    return "engagement_state_update";
  }

  @Override
  public Class<EngagementState> getType() {
    return EngagementState.class;
  }
}
