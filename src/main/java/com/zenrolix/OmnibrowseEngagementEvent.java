/*
 * Event descriptor pairing the name "omnibrowse-engagement" with the OmnibrowseEngagement payload
 * class.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.omnibrowse.Omnibrowse;
import com.zenrolix.androidsdk.omnibrowse.OmnibrowseEngagement;

public class OmnibrowseEngagementEvent implements Omnibrowse.OmnibrowseEvent<OmnibrowseEngagement> {

  @Override
  public String getName() {
    return "omnibrowse-engagement";
  }

  @Override
  public Class<OmnibrowseEngagement> getType() {
    return OmnibrowseEngagement.class;
  }

}
