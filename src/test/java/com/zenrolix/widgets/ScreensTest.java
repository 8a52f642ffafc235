package com.zenrolix.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.Glia;
import com.zenrolix.androidsdk.GliaHostTest;
import com.zenrolix.androidsdk.comms.Audio;
import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.widgets.call.CallActivity;
import com.zenrolix.widgets.chat.ChatActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs W1 and W2: the chat and call screens, opened with the intents that the plugin builds, against the backend
 * stand-in acting as the operator.
 */
public class ScreensTest extends GliaHostTest {
    private ActivityController<? extends Activity> screen;

    /** Closes the screen too, so the process lifecycle is stopped for the next test. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** W1: queued text chat; the operator's and the typed messages show, an empty field sends nothing, the end shows. */
    @Test
    public void chatScreenQueuesListsAndSendsMessages() {
        initGlia();
        View screen = open(ChatActivity.class, null);
        assertTrue(shows(screen, R.string.glia_chat_in_queue_message));
        String engagementId = accept();
        await(() -> shows(screen, "Olivia"));
        backend.sendMessage(engagementId, "How can I help?");
        await(() -> shows(screen, "How can I help?"));

        View send = screen.findViewById(R.id.send_button);
        send.performClick();
        ((EditText) screen.findViewById(R.id.chat_edit_text)).setText("My order is late");
        send.performClick();
        await(() -> shows(screen, "My order is late"));
        assertEquals(List.of("How can I help?", "My order is late"), contents());

        backend.endEngagement(engagementId);
        await(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), R.string.engagement_ended_header));
    }

    /** W1 with MESSAGING: no queueing; the secure conversation's transcript shows and the typed message is sent. */
    @Test
    public void messagingChatSendsAndListsThroughSecureConversations() {
        initGlia();
        backend.sendSecureMessage(backend.lastVisitorId(), operatorId, "We have an answer for you");
        View screen = open(ChatActivity.class, Engagement.MediaType.MESSAGING);
        await(() -> shows(screen, "We have an answer for you"));
        ((EditText) screen.findViewById(R.id.chat_edit_text)).setText("Thanks");
        screen.findViewById(R.id.send_button).performClick();
        await(() -> shows(screen, "Thanks"));
        assertEquals(List.of("We have an answer for you", "Thanks"), contents());
        assertTrue(backend.tickets().isEmpty());
    }

    /** W1: the operator's screen-sharing request shows the dialog; accepting answers the operator. */
    @Test
    public void screenSharingRequestIsAcceptedFromTheDialog() {
        initGlia();
        open(ChatActivity.class, null);
        String engagementId = accept();
        await(() -> Glia.getCurrentEngagement().isPresent());
        backend.askScreenSharing(engagementId);
        await(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), R.string.alert_screen_sharing_start_header));
        dialog().findViewById(R.id.accept_button).performClick();
        await(() -> backend.signals(engagementId).stream()
                .anyMatch(s -> "visitor-screensharing:medra-accept-communication".equals(s.get("0").getAsString())));
    }

    /** W2: audio call; the operator shows once accepted, the mute button reaches the backend, the end button ends. */
    @Test
    public void audioCallScreenShowsOperatorMutesAndEnds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        initGlia();
        View screen = open(CallActivity.class, Engagement.MediaType.AUDIO);
        assertTrue(shows(screen, R.string.glia_call_in_queue_message));
        String engagementId = accept();
        await(() -> shows(screen, "Olivia"));
        // The mute button acts once the visitor's audio has joined the conference (the screen hears of it first).
        AtomicReference<Audio> audio = new AtomicReference<>();
        Glia.getCurrentEngagement().get().getMedia().on(Media.Events.VISITOR_STATE_UPDATE, state -> audio.set(state.getAudio()));
        await(() -> audio.get() != null);
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.mute_button).performClick();
        await(() -> backend.muted(engagementId));
        screen.findViewById(R.id.end_button).performClick();
        await(() -> "ended".equals(backend.engagement(engagementId).get("status").getAsString()));
        assertTrue(((Activity) screen.getContext()).isFinishing());
    }

    /** Starts the screen with the extras that the plugin's presentGliaWidgets puts in its intent. */
    private View open(Class<? extends Activity> screen, Engagement.MediaType mediaType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("screens_haring_mode", ScreenSharing.Mode.APP_BOUNDED)
                .putExtra("queue_id", queueId)
                .putExtra("context_url", "https://example.com");
        if (mediaType != null) {
            intent.putExtra("media_type", mediaType);
        }
        this.screen = Robolectric.buildActivity(screen, intent).setup();
        return this.screen.get().findViewById(android.R.id.content);
    }

    private String accept() {
        await(() -> backend.waitingTicket() != null);
        return backend.acceptTicket(backend.waitingTicket(), operatorId);
    }

    private List<String> contents() {
        return backend.messages(backend.lastVisitorId()).stream().map(m -> m.get("content").getAsString())
                .collect(Collectors.toList());
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    private static boolean shows(View view, int text) {
        return shows(view, RuntimeEnvironment.getApplication().getString(text));
    }

    /** Whether a shown TextView in the tree has the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
