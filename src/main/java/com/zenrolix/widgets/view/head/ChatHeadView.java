/*
 * A FrameLayout with only the inflation constructor. It adds no children of its own.
 */
package com.zenrolix.widgets.view.head;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The chat head bubble: the parent that the chat_head_view layout is inflated into.
 */
public class ChatHeadView extends FrameLayout {
    public ChatHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
