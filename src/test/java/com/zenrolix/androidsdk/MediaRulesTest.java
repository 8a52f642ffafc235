package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.comms.MediaUpgradeOffer;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.ScreenSharingRequest;
import com.zenrolix.androidsdk.screensharing.VisitorScreenSharingState;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The rules under the media jobs: what a refusal declines, and what keeps live observation paused.
 */
public class MediaRulesTest extends GliaHostTest {

    private Engagement chatEngagement() {
        initGlia();
        AtomicReference<Engagement> engagement = new AtomicReference<>();
        Glia.on(Glia.Events.ENGAGEMENT, engagement::set);
        Glia.queueForEngagement(queueId, Engagement.MediaType.TEXT, (String) null, null, 1, e -> { });
        await(() -> backend.waitingTicket() != null);
        backend.acceptTicket(backend.waitingTicket(), operatorId);
        await(() -> engagement.get() != null);
        return engagement.get();
    }

    @Test
    public void deniedPermissionsDeclineTheUpgradeOffer() {
        Engagement engagement = chatEngagement();
        String id = engagement.getState().getId();
        AtomicReference<MediaUpgradeOffer> offer = new AtomicReference<>();
        engagement.getMedia().on(Media.Events.MEDIA_UPGRADE_OFFER, offer::set);
        await(() -> backend.joined("visitor_volatile:" + backend.lastVisitorId()));
        String offerId = backend.offerMediaUpgrade(id, "two_way", null);
        await(() -> offer.get() != null);
        AtomicReference<GliaException> error = new AtomicReference<>();
        offer.get().accept(error::set);
        await(() -> shadowOf(activity.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity.get()).getLastRequestedPermission();
        Glia.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        await(() -> error.get() != null && backend.mediaOffer(offerId).has("answer"));
        assertEquals(GliaException.Cause.PERMISSIONS_DENIED, error.get().cause);
        assertEquals("decline", backend.mediaOffer(offerId).get("answer").getAsString());
    }

    @Test
    public void refusedScreenCaptureStopsTheRequestAndANewOneMayFollow() {
        Engagement engagement = chatEngagement();
        String id = engagement.getState().getId();
        AtomicReference<ScreenSharingRequest> request = new AtomicReference<>();
        engagement.getScreenSharing().on(ScreenSharing.Events.SCREEN_SHARING_REQUEST, request::set);
        backend.askScreenSharing(id);
        await(() -> request.get() != null);
        AtomicReference<GliaException> error = new AtomicReference<>();
        request.getAndSet(null).accept(ScreenSharing.Mode.APP_BOUNDED, activity.get(), 7, error::set);
        await(() -> shadowOf(activity.get()).peekNextStartedActivityForResult() != null);
        engagement.onActivityResult(7, Activity.RESULT_CANCELED, null);
        await(() -> error.get() != null && sent(id, "visitor-screensharing:medra-stop-communication"));
        assertEquals(GliaException.Cause.PERMISSIONS_DENIED, error.get().cause);

        backend.askScreenSharing(id);
        await(() -> request.get() != null);
    }

    @Test
    public void liveObservationStaysPausedWhileTheScreenIsShared() {
        backend.siteSettings(SITE_ID, "{\"visitor_app_default_locale\": \"en\"}");
        Engagement engagement = chatEngagement();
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
        engagement.onActivityResult(7, Activity.RESULT_OK, new android.content.Intent());
        await(() -> "paused-screensharing".equals(streaming(id)));
        Glia.getLiveObservation().pause();
        await(() -> "paused-sensitive-information".equals(streaming(id)));
        Glia.getLiveObservation().resume();
        await(() -> "paused-screensharing".equals(streaming(id)));
        state.get().getLocalScreen().stopSharing();
        await(() -> "ongoing".equals(streaming(id)));
    }

    private String streaming(String engagementId) {
        return backend.signals(engagementId).stream().filter(s -> "liveobservation-video-state".equals(s.get("0").getAsString()))
                .reduce((first, last) -> last).map(s -> s.getAsJsonObject("1").get("streaming").getAsString()).orElse(null);
    }

    private boolean sent(String engagementId, String event) {
        return backend.signals(engagementId).stream().anyMatch(s -> event.equals(s.get("0").getAsString()));
    }
}
