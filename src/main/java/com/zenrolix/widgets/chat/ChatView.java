package com.zenrolix.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The chat screen's view, the chat_view child of chat_activity.
 */
public class ChatView extends ConstraintLayout {
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
