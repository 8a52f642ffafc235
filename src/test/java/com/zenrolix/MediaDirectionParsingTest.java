/*
 * Feeds JSON through ApiClientFactory.parse into MediaUpgradeOfferData and EngagementMediaState,
 * then checks the resulting MediaDirection values and the isEnabled and isTwoWay flags.
 */
package com.zenrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrolix.androidsdk.comms.MediaDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Media directions as the engagement state and upgrade offers carry them: any case, and NONE for a value the SDK
 * does not know or a missing one; only two-way media is joined, and only NONE counts as disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDirectionParsingTest {

    @Test
    public void directionsParseInAnyCaseAndFallBackToNone() {
        // Upper-case TWO_WAY parses for audio, while the unrecognised video value becomes NONE
        // without failing the whole object.
        MediaUpgradeOfferData offer = ApiClientFactory.parse(
                "{\"id\":\"1\",\"audio\":\"TWO_WAY\",\"video\":\"sideways\",\"target\":\"visitor\"}", MediaUpgradeOfferData.class);
        assertEquals(MediaDirection.TWO_WAY, offer.getAudio());
        assertEquals(MediaDirection.NONE, offer.getVideo());
        // An offer with no video key at all yields NONE rather than null.
        assertEquals(MediaDirection.NONE, ApiClientFactory.parse("{\"audio\":\"one_way\"}", MediaUpgradeOfferData.class).getVideo());

        EngagementMediaState media = ApiClientFactory.parse(
                "{\"audio\":{\"direction\":\"one_way\"},\"video\":{\"direction\":\"unknown\"}}", EngagementMediaState.class);
        // one_way is enabled but not two-way. The unknown video direction parses to NONE and so
        // reads as disabled.
        assertTrue(media.getAudio().isEnabled());
        assertFalse(media.getAudio().isTwoWay());
        assertFalse(media.getVideo().isEnabled());
        // A bare stream object parses on its own, and lower-case two_way sets isTwoWay.
        assertTrue(ApiClientFactory.parse("{\"direction\":\"two_way\"}", EngagementMediaState.MediaStreamInfo.class).isTwoWay());
    }
}
