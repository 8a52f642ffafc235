/*
 * Names the visitor media event and binds its payload type to VisitorMediaState, so listeners
 * receive updates as that class.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.comms.VisitorMediaState;

/**
 *  Event for observing updates to `VisitorMediaState`.
 */
public class VisitorMediaEvent implements Media.MediaEvent<VisitorMediaState> {
  @Override
  public String getName() {
    return "visitor-media-event";
  }

  @Override
  public Class<VisitorMediaState> getType() {
    return VisitorMediaState.class;
  }
}
