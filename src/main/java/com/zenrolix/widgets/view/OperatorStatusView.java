/*
 * A FrameLayout without logic of its own. It adds no children, so the picture and status come from
 * the inflated layout.
 */
package com.zenrolix.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The operator's picture and status: the parent that the operator_status_view layout is inflated
 * into.
 */
public class OperatorStatusView extends FrameLayout {
    public OperatorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
