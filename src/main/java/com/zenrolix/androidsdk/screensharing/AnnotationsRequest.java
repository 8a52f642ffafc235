/*
 * The answer to an annotation request: accept with the activity to draw over and its current
 * screen rotation, or decline.
 */
package com.zenrolix.androidsdk.screensharing;

import android.app.Activity;

/**
 * An operator's request to draw annotations over the shared screen.
 */
public interface AnnotationsRequest {

    void accept(Activity activity, int rotation);

    void decline();
}
