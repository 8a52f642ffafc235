/*
 * Exercises visitor authentication end to end against the backend that GliaHostTest starts.
 * causeOf turns each callback's error into a cause, and backend.lastVisitorId shows which visitor
 * the SDK acts as after each step. Within a method the steps must run in order, because each one
 * depends on the session the previous step left. Id tokens come from idToken, an unsigned JWT
 * whose issuer is SITE_ID.
 */
package com.zenrolix.androidsdk;

import static com.zenrolix.androidsdk.GliaException.Cause.AUTHENTICATION_ERROR;
import static com.zenrolix.androidsdk.GliaException.Cause.INVALID_INPUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.visitor.Authentication;
import com.zenrolix.androidsdk.visitor.VisitorInfo;
import com.zenrolix.androidsdk.visitor.VisitorInfoUpdateRequest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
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
        // The visitor that initGlia created; authenticating must replace it rather than reuse it.
        String guestId = backend.lastVisitorId();
        Authentication authentication = Glia.getAuthentication(Authentication.Behavior.FORBIDDEN_DURING_ENGAGEMENT);
        assertFalse(authentication.isAuthenticated());
        // causeOf waits for the callback and returns null on success, so null here means
        // authenticate reported no error.
        assertNull(causeOf(done -> authentication.authenticate(idToken("user-1"), null, (result, error) -> done.accept(error))));
        assertTrue(authentication.isAuthenticated());
        String userId = backend.lastVisitorId();
        assertNotEquals(guestId, userId);
        // The authenticated visitor's details carry the token's sub claim, tying the new visitor
        // to user-1.
        assertEquals("user-1", backend.visitor(userId).getAsJsonObject("details").get("subject").getAsString());

        // There is no engagement yet, so the history below must come from the authenticated
        // visitor's secure conversation.
        backend.sendSecureMessage(userId, operatorId, "Welcome back");
        AtomicReference<ChatMessage[]> history = new AtomicReference<>();
        Glia.getChatHistory((result, error) -> history.set(result));
        // await idles the main looper so the history callback can be delivered.
        await(() -> history.get() != null);
        assertEquals("Welcome back", history.get()[0].getContent());

        // Only the cached session is dropped: isAuthenticated turns false at once, then true again
        // once the SDK renews with the id token, which the await waits for.
        Glia.clearAuthentication();
        assertFalse(authentication.isAuthenticated());
        await(authentication::isAuthenticated);

        assertNull(causeOf(done -> authentication.deauthenticate((result, error) -> done.accept(error))));
        assertFalse(authentication.isAuthenticated());
        String newGuestId = backend.lastVisitorId();
        // Deauthenticating leaves the SDK with a visitor other than the authenticated one.
        assertNotEquals(userId, newGuestId);

        // After clearVisitorSession, the visitor info fetched next belongs to a different visitor
        // than the guest from deauthenticate.
        Glia.clearVisitorSession();
        AtomicReference<VisitorInfo> info = new AtomicReference<>();
        Glia.getVisitorInfo((result, error) -> info.set(result));
        await(() -> info.get() != null);
        assertNotEquals(newGuestId, info.get().getId());
    }

    /** FORBIDDEN_DURING_ENGAGEMENT refuses both ways while engaged; an id token the backend rejects (401) fails. */
    @Test
    public void refusesAuthenticationDuringAnEngagementAndAnInvalidIdToken() {
        initGlia();
        String guestId = backend.lastVisitorId();
        // A null behavior is refused at once by throwing, not through a callback.
        assertEquals(INVALID_INPUT, assertThrows(GliaException.class, () -> Glia.getAuthentication(null)).cause);
        Authentication authentication = Glia.getAuthentication(Authentication.Behavior.FORBIDDEN_DURING_ENGAGEMENT);
        // Engaged now, so FORBIDDEN_DURING_ENGAGEMENT must refuse both authenticate and
        // deauthenticate.
        Engagement engagement = engage();
        assertEquals(AUTHENTICATION_ERROR, causeOf(done -> authentication.authenticate(idToken("user-1"), null,
                (result, error) -> done.accept(error))));
        assertEquals(AUTHENTICATION_ERROR, causeOf(done -> authentication.deauthenticate((result, error) -> done.accept(error))));
        // Neither refusal created a visitor on the backend; the guest is unchanged.
        assertEquals(guestId, backend.lastVisitorId());

        // engagement::end fits causeOf because it takes a Consumer<GliaException> for its outcome.
        assertNull(causeOf(engagement::end));
        // Waits for the SDK to drop the engagement, so the next refusal comes from the token and
        // not from the behavior.
        await(() -> Glia.getCurrentEngagement().isEmpty());
        assertEquals(AUTHENTICATION_ERROR, causeOf(done -> authentication.authenticate("not-a-jwt", null,
                (result, error) -> done.accept(error))));
        assertFalse(authentication.isAuthenticated());
    }

    /**
     * clearVisitorSession after authenticating renews with a new guest, on which later calls act; an id token that
     * the backend refuses leaves the SDK with the visitor it had, and a valid one then authenticates.
     */
    @Test
    public void clearsTheAuthenticatedSessionAndOutlivesARefusedIdToken() {
        initGlia();
        Authentication authentication = Glia.getAuthentication(Authentication.Behavior.FORBIDDEN_DURING_ENGAGEMENT);
        // Authenticates with an access token as well; the steps below check that
        // clearVisitorSession also discards this authenticated visitor.
        assertNull(causeOf(done -> authentication.authenticate(idToken("user-1"), "access-1",
                (result, error) -> done.accept(error))));
        String userId = backend.lastVisitorId();
        Glia.clearVisitorSession();
        AtomicReference<VisitorInfo> info = new AtomicReference<>();
        // The callback records the info before it reports the error, so causeOf returns only once
        // info is set.
        assertNull(causeOf(done -> Glia.getVisitorInfo((result, error) -> { info.set(result); done.accept(error); })));
        String guestId = backend.lastVisitorId();
        assertNotEquals(userId, guestId);
        assertEquals(guestId, info.get().getId());
        assertNull(causeOf(done -> Glia.updateVisitorInfo(new VisitorInfoUpdateRequest.Builder().setName("Fresh Fiona")
                .build(), done)));
        // The update lands on the new guest only; the authenticated visitor's name stays JSON
        // null.
        assertEquals("Fresh Fiona", backend.visitor(guestId).get("name").getAsString());
        assertTrue(backend.visitor(userId).get("name").isJsonNull());
        assertFalse(authentication.isAuthenticated());

        // A token of two dot-separated parts; the refusal must leave the current guest in place,
        // as the next lines show.
        assertEquals(AUTHENTICATION_ERROR, causeOf(done -> authentication.authenticate("abc.def", "access-1",
                (result, error) -> done.accept(error))));
        assertNull(causeOf(done -> Glia.getVisitorInfo((result, error) -> { info.set(result); done.accept(error); })));
        assertEquals(guestId, info.get().getId());
        // Queueing still works, and the ticket carries the guest's id, so the refused token did
        // not disturb the session.
        assertNull(causeOf(done -> Glia.queueForEngagement(queueId, (String) null, done)));
        assertEquals(guestId, backend.tickets().get(0).get("visitor_id").getAsString());
        // The same valid token now authenticates, so the earlier refusal left no state that blocks
        // it.
        assertNull(causeOf(done -> authentication.authenticate(idToken("user-1"), "access-1",
                (result, error) -> done.accept(error))));
        assertTrue(authentication.isAuthenticated());
        assertNull(causeOf(done -> authentication.deauthenticate((result, error) -> done.accept(error))));
        assertFalse(authentication.isAuthenticated());
    }

    /** An unsigned JWT for a user of the site. */
    private static String idToken(String subject) {
        // URL-safe Base64 without padding, as JWT segments use; the "none" algorithm and the empty
        // third segment make the token unsigned.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(("{\"sub\":\"" + subject + "\",\"iss\":\"" + SITE_ID + "\"}")
                .getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
