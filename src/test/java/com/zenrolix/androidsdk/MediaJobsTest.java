/*
 * Drives engagements end to end through Glia and the test backend, then checks the SDK's behavior
 * on refusals and on live observation pausing. queueAndAccept and engage produce an engagement.
 * grantRequestedPermissions plays the host's part in Android permission requests. Results come
 * back through shared references that the tests poll with await. Most checks read what the visitor
 * sent on the engagement socket through sentBodies and streaming, which pick entries by the event
 * name held in field "0". For video, a front camera is registered in Robolectric's CameraManager
 * before queuing.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.comms.MediaDirection;
import com.zenrolix.androidsdk.comms.MediaUpgradeOffer;
import com.zenrolix.androidsdk.comms.OperatorMediaState;
import com.zenrolix.androidsdk.comms.VideoView;
import com.zenrolix.androidsdk.comms.VisitorMediaState;
import com.zenrolix.androidsdk.screensharing.AnnotationsRequest;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.ScreenSharingRequest;
import com.zenrolix.androidsdk.screensharing.VisitorScreenSharingState;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Jobs C13-C15: an engagement's media, screen sharing and live observation against the backend stand-in; then the
 * rules under them: what a refusal declines, and what keeps live observation paused.
 */
public class MediaJobsTest extends GliaHostTest {

    /** Queues for an audio or video engagement, answering the SDK's permission request as a host; the operator accepts. */
    private Engagement queueAndAccept(Engagement.MediaType mediaType) {
        initGlia();
        AtomicReference<Object> queued = new AtomicReference<>();
        // The completion callback gets null on success, which is recorded as "ok"; any error
        // object is stored as is, so the wait below would never be satisfied.
        Glia.queueForEngagement(queueId, mediaType, (String) null, null, 1, e -> queued.set(e == null ? "ok" : e));
        // Queuing for audio or video asks for permissions first, so the request must be answered
        // before the queue call can complete.
        grantRequestedPermissions();
        await(() -> "ok".equals(queued.get()));
        // The operator accepts only after queuing has succeeded, because the waiting ticket must
        // exist on the backend first.
        backend.acceptTicket(backend.waitingTicket(), operatorId);
        await(() -> Glia.getCurrentEngagement().isPresent());
        return Glia.getCurrentEngagement().get();
    }

    /** The host grants what the SDK asked for and forwards the result to Glia. */
    private void grantRequestedPermissions() {
        // Waits for the SDK's permission request on the activity, then grants every permission in
        // it.
        await(() -> shadowOf(activity.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity.get()).getLastRequestedPermission();
        // The permissions are granted in Robolectric before Glia is told, so any check the SDK
        // makes of the app's permissions agrees with the result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        Glia.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    @Test
    public void audioEngagementConnectsMutesAndHolds() {
        Engagement engagement = queueAndAccept(Engagement.MediaType.AUDIO);
        String id = engagement.getState().getId();
        AtomicReference<VisitorMediaState> visitor = new AtomicReference<>();
        engagement.getMedia().on(Media.Events.VISITOR_STATE_UPDATE, visitor::set);
        await(() -> visitor.get() != null && visitor.get().getAudio() != null);
        // Only audio should be reported to the backend for an audio engagement.
        assertEquals(List.of("audio"), backend.reportedMedia(id));

        visitor.get().getAudio().mute();
        await(() -> backend.muted(id));
        // A muted local audio stream reports PAUSED.
        assertEquals(Media.Status.PAUSED, visitor.get().getAudio().getStatus());
        visitor.get().getAudio().unmute();
        await(() -> !backend.muted(id));

        AtomicReference<Boolean> onHold = new AtomicReference<>();
        visitor.get().getAudio().setOnHoldHandler(onHold::set);
        backend.hold(id, true);
        // The backend's hold toggles the on-hold handler true and then false, in that order.
        await(() -> Boolean.TRUE.equals(onHold.get()));
        backend.hold(id, false);
        await(() -> Boolean.FALSE.equals(onHold.get()));
    }

    @Test
    public void videoEngagementStreamsBothWaysPausesAndHolds() {
        // Registers a front-facing camera with Robolectric so the visitor has a camera for video.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", front);
        Engagement engagement = queueAndAccept(Engagement.MediaType.VIDEO);
        String id = engagement.getState().getId();
        AtomicReference<OperatorMediaState> operator = new AtomicReference<>();
        AtomicReference<VisitorMediaState> visitor = new AtomicReference<>();
        engagement.getMedia().on(Media.Events.OPERATOR_STATE_UPDATE, operator::set);
        engagement.getMedia().on(Media.Events.VISITOR_STATE_UPDATE, visitor::set);
        await(() -> operator.get() != null && operator.get().getVideo() != null
                && visitor.get() != null && visitor.get().getVideo() != null);
        assertTrue(backend.reportedMedia(id).contains("video"));
        // Having sent an ICE candidate shows that the WebRTC connection was set up through the
        // socket.
        assertTrue(sent(id, "add-ice-candidate"));
        VideoView view = operator.get().getVideo().createVideoView(activity.get());
        // The video view is expected to contain exactly one child view for the operator's stream.
        assertEquals(1, view.getChildCount());

        visitor.get().getVideo().pause();
        assertEquals(Media.Status.PAUSED, visitor.get().getVideo().getStatus());
        await(() -> sent(id, "video-paused"));
        visitor.get().getVideo().resume();
        await(() -> sent(id, "video-resumed"));

        AtomicReference<Boolean> onHold = new AtomicReference<>();
        // On hold is observed through the operator's video here, unlike the audio test, which uses
        // the visitor's audio.
        operator.get().getVideo().setOnHoldHandler(onHold::set);
        backend.hold(id, true);
        await(() -> Boolean.TRUE.equals(onHold.get()));
        backend.hold(id, false);
        await(() -> Boolean.FALSE.equals(onHold.get()));
    }

    @Test
    public void audioIsReportedAsAudioUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            String id = queueAndAccept(Engagement.MediaType.AUDIO).getState().getId();
            await(() -> !backend.reportedMedia(id).isEmpty());
            assertEquals(List.of("audio"), backend.reportedMedia(id));
        } finally {
            // The default locale is process-wide, so it is restored even when the test fails.
            Locale.setDefault(locale);
        }
    }

    /** After the first exchanges, a second offer from the operator and a second lock confirmation are negotiated anew. */
    @Test
    public void videoIsNegotiatedAgainWhenTheOperatorAsks() {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", front);
        String id = queueAndAccept(Engagement.MediaType.VIDEO).getState().getId();
        await(() -> backend.reportedMedia(id).contains("video"));

        JsonObject offer = new JsonObject();
        // The connectionId comes from the first connection-lock-confirm the visitor sent, so the
        // new offer targets the existing connection.
        offer.add("connectionId", sentBodies(id, "connection-lock-confirm").get(0).get("connectionId"));
        // Gson's lenient parsing accepts the single quotes. The SDP adds a video media section
        // with a screen stream, which differs from the first negotiation.
        offer.add("message", JsonParser.parseString("{'type': 'offer', 'sdp': 'v=0\\r\\nm=video 9 UDP/TLS/RTP/SAVPF 96\\r\\n"
                + "a=msid:operator-screen screen\\r\\n'}"));
        backend.signal(id, "offer-add-description", offer.toString());
        await(() -> sentBodies(id, "answer-add-description").size() == 2);
        List<String> answers = sentBodies(id, "answer-add-description").stream()
                .map(body -> body.getAsJsonObject("message").get("sdp").getAsString()).collect(Collectors.toList());
        // The second answer must be a new SDP, not a repeat of the first.
        assertNotEquals(answers.get(0), answers.get(1));

        JsonObject confirmation = new JsonObject();
        // Here the connectionId comes from the visitor's own first connection-lock, answered by
        // the operator's confirmation with message 0.5.
        confirmation.add("connectionId", sentBodies(id, "connection-lock").get(0).get("connectionId"));
        confirmation.addProperty("message", 0.5);
        backend.signal(id, "connection-lock-confirm", confirmation.toString());
        // A second offer from the visitor shows that the renewed lock started a new negotiation.
        await(() -> sentBodies(id, "offer-add-description").size() == 2);
    }

    @Test
    public void upgradeOffersAreAcknowledgedAcceptedAndDeclined() {
        initGlia();
        Engagement engagement = engage();
        String id = engagement.getState().getId();
        AtomicReference<MediaUpgradeOffer> offer = new AtomicReference<>();
        AtomicReference<VisitorMediaState> visitor = new AtomicReference<>();
        engagement.getMedia().on(Media.Events.MEDIA_UPGRADE_OFFER, offer::set);
        engagement.getMedia().on(Media.Events.VISITOR_STATE_UPDATE, visitor::set);
        // The offer is sent only after the visitor has joined its volatile channel, so it cannot
        // be broadcast before anyone listens.
        await(() -> backend.joined("visitor_volatile:" + backend.lastVisitorId()));

        String audioOffer = backend.offerMediaUpgrade(id, "two_way", null);
        await(() -> offer.get() != null);
        assertEquals(MediaDirection.TWO_WAY, offer.get().audio);
        // The SDK acknowledges the offer on receipt, before the visitor answers it.
        await(() -> backend.mediaOffer(audioOffer).has("acked"));
        AtomicReference<Object> done = new AtomicReference<>();
        // getAndSet clears the reference, so the later wait on offer sees only the video offer.
        // done is reused for both answers.
        offer.getAndSet(null).accept(e -> done.set(e == null ? "ok" : e));
        grantRequestedPermissions();
        await(() -> "ok".equals(done.get()) && visitor.get() != null && visitor.get().getAudio() != null);
        assertEquals("accept", backend.mediaOffer(audioOffer).get("answer").getAsString());

        // The audio direction is null and video is one_way, making this a video-only offer.
        String videoOffer = backend.offerMediaUpgrade(id, null, "one_way");
        await(() -> offer.get() != null);
        offer.get().decline(e -> done.set(e == null ? "declined" : e));
        await(() -> "declined".equals(done.get()));
        assertEquals("decline", backend.mediaOffer(videoOffer).get("answer").getAsString());
    }

    @Test
    public void screenSharingIsAcceptedAnnotatedStoppedAndDeclined() {
        initGlia();
        Engagement engagement = engage();
        String id = engagement.getState().getId();
        AtomicReference<ScreenSharingRequest> request = new AtomicReference<>();
        AtomicReference<VisitorScreenSharingState> state = new AtomicReference<>();
        AtomicReference<AnnotationsRequest> annotations = new AtomicReference<>();
        engagement.getScreenSharing().on(ScreenSharing.Events.SCREEN_SHARING_REQUEST, request::set);
        engagement.getScreenSharing().on(ScreenSharing.Events.VISITOR_STATE, state::set);
        engagement.getScreenSharing().on(ScreenSharing.Events.ANNOTATIONS_REQUEST, annotations::set);
        backend.askScreenSharing(id);
        await(() -> request.get() != null);
        AtomicReference<Object> accepted = new AtomicReference<>();
        // Request code 7 must come back through onActivityResult for the screen capture result to
        // reach the SDK.
        request.getAndSet(null).accept(ScreenSharing.Mode.UNBOUNDED, activity.get(), 7, e -> accepted.set(e == null ? "ok" : e));
        await(() -> shadowOf(activity.get()).peekNextStartedActivityForResult() != null);
        assertEquals(7, shadowOf(activity.get()).getNextStartedActivityForResult().requestCode);
        // The host forwards the capture result, which moves the visitor state to SHARING.
        engagement.onActivityResult(7, Activity.RESULT_OK, new Intent());
        await(() -> "ok".equals(accepted.get()) && state.get().getStatus() == ScreenSharing.Status.SHARING);

        // Annotations are sent only once the visitor listens on the engagement's annotations
        // channel.
        await(() -> backend.joined("engagement_annotations:" + id));
        // A 9 by 9 SVG with one red line; drawsPaths renders onto a canvas of the same size.
        backend.annotate(id, "<svg xmlns='http://www.w3.org/2000/svg' width='9' height='9'><path d='M0 0 L9 9' stroke='red'/></svg>");
        await(() -> annotations.get() != null);
        annotations.get().accept(activity.get(), 8);
        // Overlay drawing is allowed before the result for code 8 is forwarded, so the SDK can add
        // its annotation view to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        engagement.onActivityResult(8, Activity.RESULT_OK, null);
        WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        // The annotation overlay shows up as a window view that draws at least one path.
        await(() -> ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().anyMatch(MediaJobsTest::drawsPaths));

        state.get().getLocalScreen().stopSharing();
        await(() -> state.get().getStatus() == ScreenSharing.Status.NOT_SHARING
                && sent(id, "visitor-screensharing:medra-stop-communication"));
        // The reference still holds the first request, because only the first was cleared with
        // getAndSet. It is declined here once the new request has arrived.
        backend.askScreenSharing(id);
        await(() -> request.get() != null);
        request.get().decline();
        await(() -> sent(id, "visitor-screensharing:medra-decline-communication"));
    }

    @Test
    public void liveObservationStreamsAndPausesForSensitiveData() {
        // Live observation is enabled in the site settings before init, so the SDK can answer the
        // capabilities query with it.
        backend.siteSettings(SITE_ID, "{\"mobile_observation_enabled\": true}");
        initGlia();
        String id = engage().getState().getId();
        // The observation request is sent only after the visitor has answered the capabilities
        // query.
        await(() -> sent(id, "capabilities:response"));
        backend.askLiveObservation(id);
        await(() -> "ongoing".equals(streaming(id)));
        Glia.getLiveObservation().pause();
        // A host pause is reported as paused for sensitive information, and resume returns to
        // ongoing.
        await(() -> "paused-sensitive-information".equals(streaming(id)));
        Glia.getLiveObservation().resume();
        await(() -> "ongoing".equals(streaming(id)));
    }

    @Test
    public void deniedPermissionsDeclineTheUpgradeOffer() {
        initGlia();
        Engagement engagement = engage();
        String id = engagement.getState().getId();
        AtomicReference<MediaUpgradeOffer> offer = new AtomicReference<>();
        engagement.getMedia().on(Media.Events.MEDIA_UPGRADE_OFFER, offer::set);
        // As in the upgrade test, the offer waits until the visitor's volatile channel is joined.
        await(() -> backend.joined("visitor_volatile:" + backend.lastVisitorId()));
        String offerId = backend.offerMediaUpgrade(id, "two_way", null);
        await(() -> offer.get() != null);
        AtomicReference<GliaException> error = new AtomicReference<>();
        offer.get().accept(error::set);
        await(() -> shadowOf(activity.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity.get()).getLastRequestedPermission();
        // A single DENIED entry answers the request. The test expects the SDK to turn it into
        // PERMISSIONS_DENIED and a decline sent to the backend.
        Glia.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        await(() -> error.get() != null && backend.mediaOffer(offerId).has("answer"));
        assertEquals(GliaException.Cause.PERMISSIONS_DENIED, error.get().cause);
        assertEquals("decline", backend.mediaOffer(offerId).get("answer").getAsString());
    }

    @Test
    public void refusedScreenCaptureStopsTheRequestAndANewOneMayFollow() {
        initGlia();
        Engagement engagement = engage();
        String id = engagement.getState().getId();
        AtomicReference<ScreenSharingRequest> request = new AtomicReference<>();
        engagement.getScreenSharing().on(ScreenSharing.Events.SCREEN_SHARING_REQUEST, request::set);
        backend.askScreenSharing(id);
        await(() -> request.get() != null);
        AtomicReference<GliaException> error = new AtomicReference<>();
        request.getAndSet(null).accept(ScreenSharing.Mode.APP_BOUNDED, activity.get(), 7, error::set);
        await(() -> shadowOf(activity.get()).peekNextStartedActivityForResult() != null);
        // A cancelled capture result counts as a refusal. The test expects PERMISSIONS_DENIED and
        // a stop message to the operator.
        engagement.onActivityResult(7, Activity.RESULT_CANCELED, null);
        await(() -> error.get() != null && sent(id, "visitor-screensharing:medra-stop-communication"));
        assertEquals(GliaException.Cause.PERMISSIONS_DENIED, error.get().cause);

        // The earlier request was cleared, so this wait proves a new request still arrives after
        // the refusal.
        backend.askScreenSharing(id);
        await(() -> request.get() != null);
    }

    @Test
    public void liveObservationStaysPausedWhileTheScreenIsShared() {
        initGlia();
        Engagement engagement = engage();
        String id = engagement.getState().getId();
        await(() -> sent(id, "capabilities:response"));
        backend.askLiveObservation(id);
        await(() -> "ongoing".equals(streaming(id)));

        AtomicReference<ScreenSharingRequest> request = new AtomicReference<>();
        AtomicReference<VisitorScreenSharingState> state = new AtomicReference<>();
        engagement.getScreenSharing().on(ScreenSharing.Events.SCREEN_SHARING_REQUEST, request::set);
        engagement.getScreenSharing().on(ScreenSharing.Events.VISITOR_STATE, state::set);
        backend.askScreenSharing(id);
        await(() -> request.get() != null);
        request.get().accept(ScreenSharing.Mode.UNBOUNDED, activity.get(), 7, e -> { });
        await(() -> shadowOf(activity.get()).peekNextStartedActivityForResult() != null);
        engagement.onActivityResult(7, Activity.RESULT_OK, new Intent());
        // Screen sharing pauses live observation with its own reason.
        await(() -> "paused-screensharing".equals(streaming(id)));
        Glia.getLiveObservation().pause();
        // The host's pause takes precedence over the screen-sharing pause; after resume, the state
        // falls back to paused-screensharing, not ongoing.
        await(() -> "paused-sensitive-information".equals(streaming(id)));
        Glia.getLiveObservation().resume();
        await(() -> "paused-screensharing".equals(streaming(id)));
        state.get().getLocalScreen().stopSharing();
        // Live observation resumes only after both the host pause and the screen sharing have
        // ended.
        await(() -> "ongoing".equals(streaming(id)));
    }

    /** What the visitor sent with the event on the engagement's socket, in order. */
    private List<JsonObject> sentBodies(String engagementId, String event) {
        // Each recorded signal holds the event name at "0" and its body at "1", as the socket
        // keeps them in order.
        return backend.signals(engagementId).stream().filter(s -> event.equals(s.get("0").getAsString()))
                .map(s -> s.getAsJsonObject("1")).collect(Collectors.toList());
    }

    /** The last live observation state sent on the engagement's socket. */
    private String streaming(String engagementId) {
        // reduce keeps the last matching signal. The result is null until a live observation state
        // has been sent.
        return backend.signals(engagementId).stream().filter(s -> "liveobservation-video-state".equals(s.get("0").getAsString()))
                .reduce((first, last) -> last).map(s -> s.getAsJsonObject("1").get("streaming").getAsString()).orElse(null);
    }

    private static boolean drawsPaths(View view) {
        // The 9 by 9 ARGB bitmap matches the size of the annotation SVG.
        Canvas canvas = new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's shadow canvas records path draws, so a count above zero means the view
        // drew a path.
        return shadowOf(canvas).getPathPaintHistoryCount() > 0;
    }
}
