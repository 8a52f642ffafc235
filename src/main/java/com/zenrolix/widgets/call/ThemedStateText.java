/*
 * A MaterialTextView subclass with no logic of its own. Layouts can name it because it has the
 * (Context, AttributeSet) constructor.
 */
package com.zenrolix.widgets.call;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * A text of the call screen's state (operator name, connecting, timer, on hold), in call_view.
 */
public class ThemedStateText extends MaterialTextView {
    public ThemedStateText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
