/*
 * Checks the permission step of an audio engagement request. requestEngagement asks the activity
 * for RECORD_AUDIO, and the host's onRequestPermissionsResult settles it only when the request
 * code matches. A result for another code leaves everything untouched. A denial fails the
 * callback, and a grant lets the request reach the backend with audio media.
 * awaitPermissionRequest tells a new request from the previous one by reference.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job C18: an audio engagement request asks the activity for the microphone; the host's onRequestPermissionsResult
 * completes it: granted, the request reaches the backend; denied, the callback gets PERMISSIONS_DENIED; a result
 * for another request code leaves it pending.
 */
public class PermissionsTest extends GliaHostTest {

    @Test
    public void thePermissionResultCompletesThePendingRequest() {
        initGlia();
        GliaException[] error = {null};
        // The 7 passed here is the request code expected on the permission request.
        Glia.requestEngagement(operatorId, (String) null, Engagement.MediaType.AUDIO, null, 7, (request, e) -> error[0] = e);
        ShadowActivity.PermissionsRequest asked = awaitPermissionRequest(null);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // A result for another request leaves this one pending.
        Glia.onRequestPermissionsResult(99, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Runs the main looper for a second so a wrongly accepted result would have time to act
        // before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Neither a backend request nor an error may appear after the mismatched code 99.
        assertTrue(backend.engagementRequests().isEmpty() && error[0] == null);
        Glia.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        await(() -> error[0] != null);
        assertEquals(GliaException.Cause.PERMISSIONS_DENIED, error[0].cause);

        OutgoingEngagementRequest[] sent = {null};
        // A second request with code 8 must prompt a new permission request, since the first was
        // denied.
        Glia.requestEngagement(operatorId, (String) null, Engagement.MediaType.AUDIO, null, 8, (request, e) -> sent[0] = request);
        asked = awaitPermissionRequest(asked);
        assertEquals(8, asked.requestCode);
        Glia.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        await(() -> sent[0] != null);
        assertEquals(1, backend.engagementRequests().size());
        // The backend request shows media "audio" for the audio engagement.
        assertEquals("audio", backend.engagementRequests().get(0).get("media").getAsString());
    }

    private ShadowActivity.PermissionsRequest awaitPermissionRequest(ShadowActivity.PermissionsRequest previous) {
        ShadowActivity shadow = shadowOf(activity.get());
        // Compares by reference, so any new request object ends the wait. The first call passes
        // null, so any request at all ends it.
        await(() -> shadow.getLastRequestedPermission() != previous);
        return shadow.getLastRequestedPermission();
    }
}
