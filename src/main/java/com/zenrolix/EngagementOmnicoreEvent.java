/*
 * Names the omnicore event "omnicore-engagement" and binds it to OmnicoreEngagement, the class its
 * data is read into.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Glia;
import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement;

public class EngagementOmnicoreEvent implements Glia.OmnicoreEvent<OmnicoreEngagement> {
    @Override
    public String getName() {
        return "omnicore-engagement";
    }

    @Override
    public Class<OmnicoreEngagement> getType() {
        return OmnicoreEngagement.class;
    }
}
