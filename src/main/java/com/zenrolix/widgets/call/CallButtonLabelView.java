/*
 * Adds no behaviour to MaterialTextView. Its only constructor is the (Context, AttributeSet) one
 * that layout inflation calls.
 */
package com.zenrolix.widgets.call;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * The label under a call button, in call_buttons_layout.
 */
public class CallButtonLabelView extends MaterialTextView {
    public CallButtonLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
