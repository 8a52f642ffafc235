/*
 * An AppCompatEditText subclass adding nothing, created only through its (Context, AttributeSet)
 * inflation constructor.
 */
package com.zenrolix.widgets.messagecenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The message center's message input.
 */
public class StatefulEditText extends AppCompatEditText {
    public StatefulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
