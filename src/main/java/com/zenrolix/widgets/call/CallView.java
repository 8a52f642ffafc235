package com.zenrolix.widgets.call;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The call screen's view: the root of call_activity and the parent that the call_view layout is
 * inflated into.
 */
public class CallView extends ConstraintLayout {
    public CallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
