/*
 * A FrameLayout without logic. It adds no children itself, so the video view is placed into it by
 * other code or layouts.
 */
package com.zenrolix.widgets.view.floatingvisitorvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the visitor's own video, floating over the call screen (call_view).
 */
public class FloatingVisitorVideoContainer extends FrameLayout {
    public FloatingVisitorVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
