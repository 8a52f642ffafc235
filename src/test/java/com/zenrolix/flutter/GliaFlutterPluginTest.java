/*
 * Sends channel calls through HostExample's helpers to a GliaFlutterPlugin that is attached before
 * each test to a fresh messenger and to the test activity, and compares the text replies.
 * presentGliaWidgets is checked by the started Intent's target and extras. getAvailableChannels,
 * updateVisitorInfo, clearSession and directIdAuthenticate are checked by the reply and by the
 * backend's visitor record. The last test covers the error replies and shows that detaching from
 * the activity ends an active engagement.
 */
package com.zenrolix.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.Glia;
import com.zenrolix.androidsdk.GliaHostTest;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.widgets.call.CallActivity;
import com.zenrolix.widgets.chat.ChatActivity;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs P1-P6: method calls on com.zenrolix/widgets, sent as the Dart side sends them to GliaFlutterPlugin attached
 * as the host example attaches it, against the backend stand-in.
 */
public class GliaFlutterPluginTest extends GliaHostTest {
    private static final String ID_TOKEN = "eyJhbGciOiJub25lIn0.eyJzdWIiOiJjdXN0b21lci00MiIsIm5hbWUiOiJBbm4ifQ.sig";

    /**
     * One plugin per test instance; the last test reads its engagement after queueing.
     */
    private final GliaFlutterPlugin plugin = new GliaFlutterPlugin();
    private BinaryMessenger messenger;

    /**
     * JUnit runs this before each test, so every test has the plugin attached to its own messenger
     * and to the activity.
     */
    @Before
    public void attachPlugin() {
        messenger = HostExample.attach(plugin, activity.get());
    }

    private String call(String method, String arguments) {
        return HostExample.call(messenger, method, arguments);
    }

    /** The configuration object that the Dart side sends with every call. */
    private String configuration(String queue) {
        // siteUrl reappears as the context_url extra of the opened screen, as the first test
        // checks.
        return "{\"siteApiKeyId\":\"" + API_KEY_ID + "\",\"siteApiKeySecret\":\"" + API_KEY_SECRET + "\",\"siteId\":\""
                + SITE_ID + "\",\"queueId\":\"" + queue + "\",\"siteUrl\":\"https://shop.example\",\"companyName\":\"Shop\"}";
    }

    private String request(String fields) {
        // Takes JSON member text without braces and places it next to the configuration; for
        // example "\"a\":1" gives {"configuration":{...},"a":1}.
        return "{\"configuration\":" + configuration(queueId) + "," + fields + "}";
    }

    @Test
    public void presentGliaWidgetsOpensTheScreenOfTheEngagementType() {
        // Each case holds the engagement type, the expected screen class and the expected
        // media_type extra; chat opens ChatActivity with no media type, while messaging opens the
        // same screen with MESSAGING.
        Object[][] cases = {{"chat", ChatActivity.class, null}, {"messaging", ChatActivity.class, Engagement.MediaType.MESSAGING},
                {"audio", CallActivity.class, Engagement.MediaType.AUDIO}, {"video", CallActivity.class, Engagement.MediaType.VIDEO}};
        for (Object[] c : cases) {
            // A null success value is printed by String.valueOf as the text null.
            assertEquals("null", call("presentGliaWidgets", request("\"engagementType\":\"" + c[0] + "\"")));
            // getNextStartedActivity takes the intent off Robolectric's queue, so each loop turn
            // sees only its own start.
            Intent intent = shadowOf(activity.get()).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            assertEquals(c[2], intent.getSerializableExtra("media_type"));
            assertEquals(queueId, intent.getStringExtra("queue_id"));
            assertEquals("https://shop.example", intent.getStringExtra("context_url"));
            // Every start is expected to carry APP_BOUNDED screen sharing mode.
            assertEquals(ScreenSharing.Mode.APP_BOUNDED, intent.getSerializableExtra("screen_sharing_mode"));
        }
    }

    @Test
    public void getAvailableChannelsRepliesTheQueuesMediaOr404Or500() throws Exception {
        // The seeded queue offers chat, audio and video; the reply is that list as String.valueOf
        // prints it.
        assertEquals("[chat, audio, video]", call("getAvailableChannels", configuration(queueId)));
        assertTrue(call("getAvailableChannels", configuration("no-such-queue")).startsWith("error 404: "));
        // With the backend closed the queue lookup fails, and that becomes a 500 reply rather than
        // a 404.
        backend.close();
        assertTrue(call("getAvailableChannels", configuration(queueId)).startsWith("error 500: Error retrieving Queues"));
    }

    @Test
    public void updateVisitorInfoUpdatesTheVisitorWithTheUpdateMethods() {
        // The first call replaces the note and attributes; the second appends the note and merges
        // attributes, so the record ends with both notes joined by a newline and both attributes.
        assertEquals("true", call("updateVisitorInfo", request("\"name\":\"Ann\",\"note\":\"first\",\"noteUpdateMethod\":"
                + "\"replace\",\"customAttributes\":{\"plan\":\"gold\"},\"customAttributesUpdateMethod\":\"replace\"")));
        assertEquals("true", call("updateVisitorInfo", request("\"email\":\"ann@shop.example\",\"note\":\"second\","
                + "\"noteUpdateMethod\":\"append\",\"customAttributes\":{\"tier\":\"1\"},\"customAttributesUpdateMethod\":\"merge\"")));
        JsonObject visitor = backend.visitor(backend.lastVisitorId());
        assertEquals("Ann", visitor.get("name").getAsString());
        assertEquals("ann@shop.example", visitor.get("email").getAsString());
        assertEquals("first\nsecond", visitor.get("note").getAsString());
        assertEquals("{\"plan\":\"gold\",\"tier\":\"1\"}", visitor.get("custom_attributes").toString());
    }

    @Test
    public void clearSessionForgetsTheVisitor() {
        assertEquals("true", call("updateVisitorInfo", request("\"name\":\"Ann\"")));
        String visitorId = backend.lastVisitorId();
        // clearSession takes no arguments and replies null; a new visitor follows, so the test
        // waits until lastVisitorId changes and that visitor's state channel is joined before
        // updating again.
        assertEquals("null", call("clearSession", null));
        await(() -> !visitorId.equals(backend.lastVisitorId()) && backend.joined("visitor_state:" + backend.lastVisitorId()));
        assertEquals("true", call("updateVisitorInfo", request("\"name\":\"Bob\"")));
        assertEquals("Bob", backend.visitor(backend.lastVisitorId()).get("name").getAsString());
        // The earlier visitor's record keeps its name, so clearing the session left the backend
        // record untouched.
        assertEquals("Ann", backend.visitor(visitorId).get("name").getAsString());
    }

    @Test
    public void directIdAuthenticateAuthenticatesWithTheTokensOrReplies500() {
        assertEquals("true", call("directIdAuthenticate", request("\"gliaToken\":{\"idToken\":\"" + ID_TOKEN
                + "\",\"accessToken\":\"access-42\"}")));
        // After authentication the visitor's details must hold subject customer-42 and the given
        // access token.
        JsonObject details = backend.visitor(backend.lastVisitorId()).getAsJsonObject("details");
        assertEquals("customer-42", details.get("subject").getAsString());
        assertEquals("access-42", details.get("access_token").getAsString());
        // A token the backend refuses gives an error 500 reply.
        assertTrue(call("directIdAuthenticate", request("\"gliaToken\":{\"idToken\":\"refused\",\"accessToken\":\"a\"}"))
                .startsWith("error 500: "));
    }

    @Test
    public void channelRepliesErrorsAndDetachingEndsTheEngagement() {
        // A plugin attached with no activity answers with a 500 error.
        assertEquals("error 500: Plugin is not attached to an activity",
                HostExample.call(HostExample.attach(new GliaFlutterPlugin(), null), "clearSession", null));
        // A method the plugin does not handle gets notImplemented.
        assertEquals("not implemented", call("startChat", null));
        // Each of these four needs arguments, so a null argument gives a 400 reply.
        for (String method : new String[] {"presentGliaWidgets", "getAvailableChannels", "updateVisitorInfo", "directIdAuthenticate"}) {
            assertEquals("error 400: Missing required arguments", call(method, null));
        }

        assertEquals("[chat, audio, video]", call("getAvailableChannels", configuration(queueId)));
        // Queues directly, with no callback, so that the backend has a waiting ticket to accept.
        Glia.queueForEngagement(queueId, (String) null, null);
        await(() -> backend.waitingTicket() != null);
        String engagementId = backend.acceptTicket(backend.waitingTicket(), operatorId);
        // The plugin must hold the engagement before detaching, or there would be nothing to end.
        await(() -> plugin.getEngagement() != null);
        // Detaching from the activity must end the engagement on the backend.
        plugin.onDetachedFromActivity();
        await(() -> "ended".equals(backend.engagement(engagementId).get("status").getAsString()));
    }
}
