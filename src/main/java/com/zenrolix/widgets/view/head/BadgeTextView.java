/*
 * A MaterialTextView with no added logic. Whatever sets it shows the count, through its (Context,
 * AttributeSet) inflation constructor.
 */
package com.zenrolix.widgets.view.head;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * A badge with a count, on the call screen's chat button and on the chat head.
 */
public class BadgeTextView extends MaterialTextView {
    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
