/*
 * A FrameLayout with only the inflation constructor. Its progress and button children come from
 * the layout inflated into it.
 */
package com.zenrolix.widgets.messagecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A button that can show progress: the parent that the progress_button layout is inflated into.
 */
public class ProgressButton extends FrameLayout {
    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
