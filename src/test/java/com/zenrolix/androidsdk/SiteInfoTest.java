/*
 * Two checks of site settings seeded on the test backend before initGlia. The first reads every
 * seeded setting back through getSiteInfo, including the file-sender flags, the default picture
 * and the observation frame rates. The second sends a chat message during an engagement and checks
 * the content the backend stored, masked by the site's expression and by the card and social
 * security number rules.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrolix.androidsdk.site.SiteInfo;

import org.junit.Test;

/**
 * Job C8: Glia.getSiteInfo brings the site's settings as the backend holds them; the site's masking expressions
 * (an invalid one skipped) mask what the visitor sends, as do card and social security numbers.
 */
public class SiteInfoTest extends GliaHostTest {

    @Test
    public void getSiteInfoReturnsTheSeededSettings() {
        // The frame rates 12 and 4 are seeded for unlimited and metered internet and must come
        // back through the matching getters.
        backend.siteSettings(SITE_ID, "{\"allowed_file_senders\":{\"operator\":true,\"visitor\":false},"
                + "\"default_operator_picture\":{\"url\":\"https://img.example/op.png\"},"
                + "\"always_use_default_operator_picture\":true,\"mobile_observation_enabled\":false,"
                + "\"mobile_observation_video_fps\":{\"unlimited\":12,\"metered\":4}}");
        initGlia();

        SiteInfo[] info = {null};
        Glia.getSiteInfo((result, e) -> info[0] = result);
        await(() -> info[0] != null);
        assertEquals(SITE_ID, info[0].getId());
        assertTrue(info[0].getAllowedFileSenders().isOperatorAllowed());
        assertFalse(info[0].getAllowedFileSenders().isVisitorAllowed());
        assertEquals("https://img.example/op.png", info[0].getDefaultOperatorPicture().getURL().get());
        assertTrue(info[0].isAlwaysUseDefaultOperatorPicture());
        assertFalse(info[0].isLiveObservationEnabled());
        assertEquals(12, info[0].getObservationFpsSettings().forUnlimitedInternet());
        assertEquals(4, info[0].getObservationFpsSettings().forMeteredInternet());
    }

    @Test
    public void theSitesMaskingExpressionsMaskSentChatContent() {
        // Two expressions are seeded: order- followed by digits (the doubled backslashes are JSON
        // and Java escaping), and a lone "[" that does not compile and must be skipped without
        // blocking the valid one.
        backend.siteSettings(SITE_ID, "{\"masking_regular_expressions\":[\"order-\\\\d+\", \"[\"]}");
        initGlia();
        Engagement engagement = engage();

        boolean[] sent = {false};
        engagement.getChat().sendMessage("order-42 card 4111111111111111 ssn 123-45-6789", (message, e) -> sent[0] = e == null);
        await(() -> sent[0]);
        // "order-42" has eight characters and becomes eight asterisks, so the site's mask keeps
        // the length, while the card number and the social security number are each replaced by a
        // fixed marker text.
        assertEquals("******** card ***Credit Card Number Not Allowed*** ssn ***Social Security Number Not Allowed***",
                backend.messages(backend.lastVisitorId()).get(0).get("content").getAsString());
    }
}
