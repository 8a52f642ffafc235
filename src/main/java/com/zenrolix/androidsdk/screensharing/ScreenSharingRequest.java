/*
 * The answer to a screen-sharing request: decline, or accept in a ScreenSharing.Mode from a
 * platform Activity, a framework Fragment or an AndroidX Fragment. The request code lets the host
 * recognise the resulting activity result.
 */
package com.zenrolix.androidsdk.screensharing;

import android.app.Activity;
import android.app.Fragment;

import com.zenrolix.androidsdk.GliaException;

import java.util.function.Consumer;

/**
 * An operator's request to see the visitor's screen.
 */
public interface ScreenSharingRequest {

    void accept(ScreenSharing.Mode mode, Activity activity, int requestCode, Consumer<GliaException> callback);

    void accept(ScreenSharing.Mode mode, Fragment fragment, int requestCode, Consumer<GliaException> callback);

    void accept(ScreenSharing.Mode mode, androidx.fragment.app.Fragment fragment, int requestCode, Consumer<GliaException> callback);

    void decline();
}
