/*
 * Binds the chat_receive_message_content layout, whose root is itself a TextView with no children
 * to look up. inflate creates it detached and optionally adds it to the parent; bind checks it for
 * null and wraps it.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrolix.widgets.AppResources;

import androidx.viewbinding.ViewBinding;

public final class ChatReceiveMessageContentBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public static ChatReceiveMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatReceiveMessageContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.chat_receive_message_content, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; the root was inflated without
            // attaching, so this is the only place it is added.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    private ChatReceiveMessageContentBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ChatReceiveMessageContentBinding bind(@NonNull View rootView) {
        // bind has no child lookups in this class, so this explicit null check is its only
        // validation; the message names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be a TextView, which getRoot then returns with that
        // type.
        return new ChatReceiveMessageContentBinding((TextView) rootView);
    }
}
