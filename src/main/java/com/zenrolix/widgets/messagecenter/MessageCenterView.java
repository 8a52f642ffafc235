/*
 * A LinearLayout subclass without logic. Its constructor only calls super, so all of its children
 * come from inflating message_center_view into it.
 */
package com.zenrolix.widgets.messagecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The message center screen's view: the root of message_center_activity and the parent that the
 * message_center_view layout is inflated into.
 */
public class MessageCenterView extends LinearLayout {
    public MessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
