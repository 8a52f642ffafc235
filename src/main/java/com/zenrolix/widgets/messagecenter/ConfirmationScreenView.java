/*
 * A LinearLayout with only the inflation constructor. It inflates nothing itself, so its children
 * come from whatever inflates into it.
 */
package com.zenrolix.widgets.messagecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The message center's sent confirmation: the parent that the message_center_confirmation_view
 * layout is inflated into.
 */
public class ConfirmationScreenView extends LinearLayout {
    public ConfirmationScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
