/*
 * Drives the chat and call screens through Robolectric against the backend inherited from
 * GliaHostTest, which the tests script to act as the operator (accepting tickets, sending
 * messages, offers, holds and ends). Each test calls initGlia, then opens a screen through open,
 * which builds the intent, runs the activity up with setup and records its controller in screen
 * and screens. Conditions that depend on the backend or the SDK are polled with await, and the
 * main looper is idled where a posted UI update must run first. closeScreens tears every recorded
 * screen down after each test, and some tests also call it mid-test.
 */
package com.zenrolix.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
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
import com.zenrolix.androidsdk.queuing.QueueTicket;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.widgets.call.CallActivity;
import com.zenrolix.widgets.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs W1 and W2: the chat and call screens, opened with the intents that the plugin builds, against the backend
 * stand-in acting as the operator.
 */
public class ScreensTest extends GliaHostTest {
    /** The screen opened last, and every screen still open. */
    private ActivityController<? extends Activity> screen;
    /**
     * Every controller that open(ActivityController) set up, so closeScreens can destroy all of
     * them, including ones that a test replaced in screen.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Closes the screens too, so the process lifecycle is stopped for the next test. */
    @After
    public void closeScreens() {
        // Walks each resumed activity back down through pause, stop and destroy in lifecycle
        // order.
        screens.forEach(screen -> screen.pause().stop().destroy());
        // Clearing matters because tests call closeScreens mid-test and @After calls it again;
        // without it the same activities would be destroyed twice.
        screens.clear();
    }

    /**
     * W1: queued text chat; the operator's and the typed messages show, an empty field sends nothing, a card is
     * answered, a file shows its name, and End ends the engagement.
     */
    @Test
    public void chatScreenQueuesListsAndSendsMessages() {
        // With no media type in the intent, the chat screen queues a text engagement, so the queue
        // message shows before any operator accepts.
        initGlia();
        View screen = open(ChatActivity.class, null);
        assertTrue(shows(screen, R.string.glia_chat_in_queue_message));
        String engagementId = accept();
        // The operator's name showing is the sign that the screen has taken in the accepted
        // engagement.
        await(() -> shows(screen, "Olivia"));
        backend.sendMessage(engagementId, "How can I help?");
        await(() -> shows(screen, "How can I help?"));

        View send = screen.findViewById(R.id.send_button);
        // Clicking send while the field is still empty; the two-item assertion below proves that
        // this click sent nothing.
        send.performClick();
        ((EditText) screen.findViewById(R.id.chat_edit_text)).setText("My order is late");
        send.performClick();
        await(() -> shows(screen, "My order is late"));
        // contents lists the backend's messages for the last visitor in order, so exactly these
        // two also shows that nothing else was sent.
        assertEquals(List.of("How can I help?", "My order is late"), contents());

        backend.sendSingleChoice(engagementId, "Pick one", "Yes", "No");
        // Waits for "No" because both options render together, and "No" is checked again once the
        // card is answered.
        await(() -> shows(screen, "No"));
        ((View) find(screen, "Yes").getParent()).performClick();
        // The card and the visitor's answer bring the list to four, so index 3 is the answer and
        // carries the selected option.
        await(() -> contents().size() == 4);
        assertEquals("Yes", backend.messages(backend.lastVisitorId()).get(3).getAsJsonObject("attachment")
                .get("selected_option").getAsString());
        // Lets the screen's posted update after the answer run before checking that the unpicked
        // option is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(screen, "No"));

        backend.sendFile(engagementId, "terms.pdf", "application/pdf", new byte[] {1});
        await(() -> shows(screen, "terms.pdf"));

        // The local View named screen hides the field, so the controller is reached through
        // this.screen.
        screen.findViewById(R.id.end_button).performClick();
        await(() -> "ended".equals(backend.engagement(engagementId).get("status").getAsString()));
        assertTrue(this.screen.get().isFinishing());
    }

    /** W1 with MESSAGING: no queueing; the secure conversation's transcript shows and the typed message is sent. */
    @Test
    public void messagingChatSendsAndListsThroughSecureConversations() {
        initGlia();
        // Sent before the screen opens, so it can only show if the screen loads the conversation's
        // transcript when it opens.
        backend.sendSecureMessage(backend.lastVisitorId(), operatorId, "We have an answer for you");
        View screen = open(ChatActivity.class, Engagement.MediaType.MESSAGING);
        await(() -> shows(screen, "We have an answer for you"));
        ((EditText) screen.findViewById(R.id.chat_edit_text)).setText("Thanks");
        screen.findViewById(R.id.send_button).performClick();
        await(() -> shows(screen, "Thanks"));
        backend.sendSecureMessage(backend.lastVisitorId(), operatorId, "Anything else?");
        await(() -> shows(screen, "Anything else?"));
        assertEquals(List.of("We have an answer for you", "Thanks", "Anything else?"), contents());
        // No tickets proves that MESSAGING never queued.
        assertTrue(backend.tickets().isEmpty());
    }

    /**
     * W1: the operator's screen-sharing request shows the dialog; accepting shares the screen, and the app bar's
     * button shows while it is shared and stops the sharing.
     */
    @Test
    public void screenSharingRequestIsAcceptedFromTheDialog() {
        initGlia();
        View screen = open(ChatActivity.class, null);
        String engagementId = accept();
        // The sharing request is sent only once the SDK has the engagement, so the dialog has an
        // engagement to answer.
        await(() -> Glia.getCurrentEngagement().isPresent());
        backend.askScreenSharing(engagementId);
        // dialog() dereferences the latest dialog, so the null check must come first.
        await(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), R.string.alert_screen_sharing_start_header));
        View stop = screen.findViewById(R.id.end_screen_sharing_button);
        // The stop button must stay hidden until sharing has actually started.
        assertFalse(stop.isShown());
        dialog().findViewById(R.id.accept_button).performClick();
        // Accepting starts an activity for a result that Robolectric never runs, so the test hands
        // RESULT_OK back itself with the same intent.
        await(() -> shadowOf(this.screen.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadowOf(this.screen.get()).getNextStartedActivityForResult();
        shadowOf(this.screen.get()).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // Waits for both the accept reaching the backend and the stop button showing, as either
        // may come first.
        await(() -> sent(engagementId, "visitor-screensharing:medra-accept-communication") && stop.isShown());
        stop.performClick();
        await(() -> sent(engagementId, "visitor-screensharing:medra-stop-communication") && !stop.isShown());
    }

    /** W1: the operator's audio offer shows its dialog; accepting lists the upgrade and opens the call screen on it. */
    @Test
    public void chatScreenAcceptsAnUpgradeAndOpensTheCall() {
        // Granted before initGlia so the upgrade goes ahead without the permission request that
        // the last test exercises.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        initGlia();
        View screen = open(ChatActivity.class, null);
        String engagementId = accept();
        await(() -> backend.joined("visitor_volatile:" + backend.lastVisitorId()));
        // Audio two_way with no video; the dialog title awaited below is the audio one.
        String offer = backend.offerMediaUpgrade(engagementId, "two_way", null);
        await(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), R.string.glia_dialog_upgrade_audio_title));
        dialog().findViewById(R.id.accept_button).performClick();
        await(() -> shows(screen, R.string.glia_chat_upgraded_to_audio_call));
        assertEquals("accept", backend.mediaOffer(offer).get("answer").getAsString());

        // Robolectric records the intent the chat screen started without launching it, so the test
        // builds the call screen from that intent.
        Intent call = shadowOf(this.screen.get()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        View callScreen = open(Robolectric.buildActivity(CallActivity.class, call));
        assertTrue(shows(callScreen, "Olivia"));
        // Still one ticket: the call screen joined the existing engagement rather than queuing
        // again.
        assertEquals(1, backend.tickets().size());
    }

    /**
     * W2: audio call; the operator shows once accepted, the mute and speaker buttons act, the operator's hold
     * shows, a video offer is declined from its dialog, and the operator's end shows and closes the screen.
     */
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
        // The callback sets audio only after the visitor's media state carries audio, and the idle
        // lets the screen's own posted handling run before mute is clicked.
        await(() -> audio.get() != null);
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.mute_button).performClick();
        await(() -> backend.muted(engagementId));
        screen.findViewById(R.id.speaker_button).performClick();
        // The speaker button acts on the device's AudioManager, so that is checked instead of the
        // backend.
        assertTrue(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).isSpeakerphoneOn());
        backend.hold(engagementId, true);
        await(() -> shows(screen, R.string.call_on_hold_bottom_text));
        backend.hold(engagementId, false);
        await(() -> !shows(screen, R.string.call_on_hold_bottom_text));

        // No audio and two-way video, the reverse of the upgrade in the chat test.
        String offer = backend.offerMediaUpgrade(engagementId, null, "two_way");
        await(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), R.string.glia_dialog_upgrade_video_2_way_title));
        dialog().findViewById(R.id.decline_button).performClick();
        // The offer has no answer until the visitor replies, so the test waits for the field
        // before reading it.
        await(() -> backend.mediaOffer(offer).has("answer"));
        assertEquals("decline", backend.mediaOffer(offer).get("answer").getAsString());

        backend.endEngagement(engagementId);
        await(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), R.string.engagement_ended_header));
        dialog().findViewById(R.id.ok_button).performClick();
        // Pressing OK on the ended dialog is what finishes the screen.
        assertTrue(this.screen.get().isFinishing());
    }

    /**
     * W2: video call; both sides' video show. Chat opens the chat screen on the engagement, and Minimize closes the
     * call screen with the engagement going on.
     */
    @Test
    public void videoCallScreenShowsBothVideosAndOpensTheChat() {
        // Registers a front-facing camera with id "0" in the shadow CameraManager and grants the
        // camera permission, so the visitor's side has a camera to open.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        initGlia();
        View screen = open(CallActivity.class, Engagement.MediaType.VIDEO);
        accept();
        ViewGroup operatorVideo = screen.findViewById(R.id.operator_video_container);
        ViewGroup visitorVideo = screen.findViewById(R.id.floating_visitor_video);
        // Each container gets exactly one child once that side's video is rendered.
        await(() -> operatorVideo.getChildCount() == 1 && visitorVideo.getChildCount() == 1);

        screen.findViewById(R.id.chat_button).performClick();
        // The chat button starts ChatActivity; the intent is kept and the screen is built from it
        // further on.
        Intent chat = shadowOf(this.screen.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        screen.findViewById(R.id.minimize_button).performClick();
        assertTrue(this.screen.get().isFinishing());
        // Tears down the minimized call screen before the chat screen opens, and clears screens so
        // @After doesn't destroy it again.
        closeScreens();
        View chatScreen = open(Robolectric.buildActivity(ChatActivity.class, chat));
        assertTrue(shows(chatScreen, "Olivia"));
        assertEquals(1, backend.tickets().size());
        // One ticket and a live engagement after Minimize show that minimizing ended nothing.
        assertTrue(Glia.getCurrentEngagement().isPresent());
    }

    /**
     * W2: a denied microphone tells the visitor and closes the screen; End while queued leaves the queue and closes.
     */
    @Test
    public void deniedPermissionAndEndWhileQueuedCloseTheCallScreen() {
        initGlia();
        // No permission is granted here, so opening the audio call leads the SDK to ask for the
        // microphone.
        open(CallActivity.class, Engagement.MediaType.AUDIO);
        Activity denied = this.screen.get();
        // The SDK asks the activity that was resumed when it queued: the host's, which Robolectric keeps resumed.
        await(() -> shadowOf(activity.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity.get()).getLastRequestedPermission();
        // The result is delivered to the call screen with the code and permissions of the host's
        // request, and a single denied grant.
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        await(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), R.string.android_permissions_title));
        dialog().findViewById(R.id.close_dialog_button).performClick();
        await(denied::isFinishing);
        // Closes the denied screen so the second half starts with a fresh one.
        closeScreens();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View screen = open(CallActivity.class, Engagement.MediaType.AUDIO);
        AtomicReference<QueueTicket> ticket = new AtomicReference<>();
        Glia.on(Glia.Events.QUEUE_TICKET, ticket::set);
        // End is clicked only after the ticket event, so there is a queued ticket for it to
        // cancel; the idle lets the screen show its queued state first.
        await(() -> ticket.get() != null);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.end_button).performClick();
        await(() -> "canceled".equals(backend.tickets().get(0).get("state").getAsString()));
        assertTrue(this.screen.get().isFinishing());
    }

    /** Starts the screen with the extras that the plugin's presentGliaWidgets puts in its intent. */
    private View open(Class<? extends Activity> screen, Engagement.MediaType mediaType) {
        // The extras that presentGliaWidgets puts in its intent; the screen reads its queue and
        // sharing mode from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("screen_sharing_mode", ScreenSharing.Mode.APP_BOUNDED)
                .putExtra("queue_id", queueId)
                .putExtra("context_url", "https://example.com");
        // media_type is left out for null, which the chat tests use to get the screen's default
        // mode.
        if (mediaType != null) {
            intent.putExtra("media_type", mediaType);
        }
        return open(Robolectric.buildActivity(screen, intent));
    }

    private View open(ActivityController<? extends Activity> screen) {
        // setup runs the activity through create, start and resume, so it is ready for clicks; the
        // field then points at this controller.
        this.screen = screen.setup();
        screens.add(screen);
        // Returns the content root, the tree that shows and find search, instead of the whole
        // window.
        return screen.get().findViewById(android.R.id.content);
    }

    private String accept() {
        // Polls until the visitor's ticket is waiting, then accepts it as operatorId; the tests
        // use the returned value as the engagement id.
        await(() -> backend.waitingTicket() != null);
        return backend.acceptTicket(backend.waitingTicket(), operatorId);
    }

    private List<String> contents() {
        // Maps each message to its content string, in the backend's order.
        return backend.messages(backend.lastVisitorId()).stream().map(m -> m.get("content").getAsString())
                .collect(Collectors.toList());
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the dialog's decor view, as its views live in their own window apart from the
        // screen's tree.
        return dialog.getWindow().getDecorView();
    }

    private static boolean shows(View view, int text) {
        // Resolves the string resource in the application's context, then compares text as the
        // String overload does.
        return shows(view, RuntimeEnvironment.getApplication().getString(text));
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** A shown TextView in the tree that has the text; null if none. */
    private static TextView find(View view, String text) {
        // isShown also needs every ancestor visible, so text in a hidden parent counts as absent;
        // contentEquals compares any CharSequence, styled text included.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth first, children in order; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
