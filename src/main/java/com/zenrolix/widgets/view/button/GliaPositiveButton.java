/*
 * Adds nothing to MaterialButton. Its only constructor is the (Context, AttributeSet) one that
 * inflation uses.
 */
package com.zenrolix.widgets.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * A dialog's or screen's positive action button.
 */
public class GliaPositiveButton extends MaterialButton {
    public GliaPositiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
