/*
 * Updates the visitor twice and checks the combined result, both in the backend's record and
 * through getVisitorInfo.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.zenrolix.androidsdk.visitor.VisitorInfo;
import com.zenrolix.androidsdk.visitor.VisitorInfoUpdateRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Job C6: the visitor's details are updated on the server (the note appended, the attributes merged) and read
 * back.
 */
public class VisitorInfoJobTest extends GliaHostTest {

    @Test
    public void updatesAndReadsTheVisitorInfo() {
        initGlia();
        Map<String, String> attributes = new HashMap<>(Map.of("plan", "gold"));
        assertNull(causeOf(done -> Glia.updateVisitorInfo(new VisitorInfoUpdateRequest.Builder().setName("Ann")
                .setEmail("ann@example.com").setNote("first").setCustomAttributes(attributes).setExternalId("ext-1")
                .build(), done)));
        // The second update sets only a note and one attribute: the name and email from the first
        // remain, the notes are joined by a newline into "first\nsecond", and the attributes
        // merge.
        assertNull(causeOf(done -> Glia.updateVisitorInfo(new VisitorInfoUpdateRequest.Builder().setNote("second")
                .setCustomAttributes(new HashMap<>(Map.of("tier", "2"))).build(), done)));
        JsonObject onServer = backend.visitor(backend.lastVisitorId());
        assertEquals("Ann", onServer.get("name").getAsString());

        AtomicReference<VisitorInfo> info = new AtomicReference<>();
        Glia.getVisitorInfo((result, error) -> info.set(result));
        await(() -> info.get() != null);
        assertEquals("ann@example.com", info.get().getEmail());
        assertEquals("first\nsecond", info.get().getNote());
        // The external id set in the first request also appears among the custom attributes under
        // external_id, next to plan and tier.
        assertEquals(Map.of("plan", "gold", "tier", "2", "external_id", "ext-1"), info.get().getCustomAttributesMap());
        assertEquals("ext-1", info.get().getExternalId());
    }
}
