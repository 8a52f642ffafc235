/*
 * A ConstraintLayout with no behaviour of its own. The constructor adds no children, leaving them
 * to the layout inflated into it.
 */
package com.zenrolix.widgets.messagecenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The message center's compose view: the parent that the message_center_message_view layout is
 * inflated into.
 */
public class MessageView extends ConstraintLayout {
    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
