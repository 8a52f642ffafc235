/*
 * A MaterialButton with no added behaviour, created from layouts through its two-argument
 * constructor.
 */
package com.zenrolix.widgets.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * A dialog's negative action button.
 */
public class GliaNegativeButton extends MaterialButton {
    public GliaNegativeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
