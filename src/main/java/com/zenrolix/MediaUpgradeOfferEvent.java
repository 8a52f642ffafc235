/*
 * Event descriptor pairing its name with the MediaUpgradeOffer class, so listeners registered for
 * it receive payloads typed as media upgrade offers.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.comms.MediaUpgradeOffer;

public class MediaUpgradeOfferEvent implements Media.MediaEvent<MediaUpgradeOffer> {
    @Override
    public String getName() {
        return "media-upgrade-offer-event";
    }

    @Override
    public Class<MediaUpgradeOffer> getType() {
        return MediaUpgradeOffer.class;
    }
}
