/*
 * An abstract FrameLayout for showing video. Subclasses supply rendering pause and resume,
 * release, gravity, scaling type, and whether the surface sits over other media.
 */
package com.zenrolix.androidsdk.comms;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view that renders a {@link Video}.
 */
public abstract class VideoView extends FrameLayout {

    public enum ScalingType {
        ASPECT_FIT,
        ASPECT_FILL,
        FILL
    }

    public VideoView(Context context) {
        super(context);
    }

    public abstract void pauseRendering();

    public abstract void resumeRendering();

    public abstract void release();

    public abstract void setGravity(int gravity);

    public abstract void setScalingType(ScalingType scalingType);

    public abstract void setZOrderMediaOverlay(boolean isMediaOverlay);
}
