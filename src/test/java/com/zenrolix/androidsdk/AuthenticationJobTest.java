package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.visitor.Authentication;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Job C7: a visitor authenticates with an id token (a JWT naming a user of the site) and gets its
 * secure-conversation history; clearAuthentication drops the cached session, which is renewed with the id token;
 * deauthenticate turns it into a new guest, and clearVisitorSession drops that guest for another.
 */
public class AuthenticationJobTest extends GliaHostTest {

    @Test
    public void authenticatesDeauthenticatesAndClearsTheSession() {
        initGlia();
        String guestId = backend.lastVisitorId();
        Authentication authentication = Glia.getAuthentication(Authentication.Behavior.FORBIDDEN_DURING_ENGAGEMENT);
        assertFalse(authentication.isAuthenticated());
        List<GliaException> results = new CopyOnWriteArrayList<>();
        authentication.authenticate(idToken("user-1"), null, (result, error) -> results.add(error));
        await(() -> results.size() == 1);
        assertNull(results.get(0));
        assertTrue(authentication.isAuthenticated());
        String userId = backend.lastVisitorId();
        assertNotEquals(guestId, userId);
        assertEquals("user-1", backend.visitor(userId).getAsJsonObject("details").get("subject").getAsString());

        backend.sendSecureMessage(userId, operatorId, "Welcome back");
        AtomicReference<ChatMessage[]> history = new AtomicReference<>();
        Glia.getChatHistory((result, error) -> history.set(result));
        await(() -> history.get() != null);
        assertEquals("Welcome back", history.get()[0].getContent());

        Glia.clearAuthentication();
        assertFalse(authentication.isAuthenticated());
        await(authentication::isAuthenticated);

        authentication.deauthenticate((result, error) -> results.add(error));
        await(() -> results.size() == 2);
        assertNull(results.get(1));
        assertFalse(authentication.isAuthenticated());
        String newGuestId = backend.lastVisitorId();
        assertNotEquals(userId, newGuestId);

        Glia.clearVisitorSession();
        await(() -> !newGuestId.equals(backend.lastVisitorId()));
    }

    /** An unsigned JWT for a user of the site. */
    private static String idToken(String subject) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(("{\"sub\":\"" + subject + "\",\"iss\":\"" + SITE_ID + "\"}")
                .getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
