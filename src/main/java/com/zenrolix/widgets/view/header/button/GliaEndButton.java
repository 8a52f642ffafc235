/*
 * Adds no behaviour to MaterialButton. Its only constructor is the (Context, AttributeSet) one
 * used by inflation.
 */
package com.zenrolix.widgets.view.header.button;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * The button in the top bar (app_bar) that ends the engagement.
 */
public class GliaEndButton extends MaterialButton {
    public GliaEndButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
