/*
 * Binds a layout whose root is itself the MessageCenterView, so bind needs no child lookups and
 * cannot fail on a missing id.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.messagecenter.MessageCenterView;

public final class MessageCenterActivityBinding implements ViewBinding {
    @NonNull
    private final MessageCenterView rootView;

    /**
     * Same object as rootView, because bind passes the root for both fields.
     */
    @NonNull
    public final MessageCenterView messageCenterView;

    @NonNull
    public static MessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getTypedRoot();
    }

    @NonNull
    public static MessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent's layout parameters and added to parent only when
        // attachToParent is true; in that case parent must be non-null.
        View root = inflater.inflate(AppResources.layout.message_center_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public MessageCenterView getTypedRoot() {
        return rootView;
    }

    private MessageCenterActivityBinding(@NonNull MessageCenterView rootView, @NonNull MessageCenterView messageCenterView) {
        this.rootView = rootView;
        this.messageCenterView = messageCenterView;
    }

    @NonNull
    public static MessageCenterActivityBinding bind(@NonNull View rootView) {
        // A null root is rejected here, before the cast, with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        return new MessageCenterActivityBinding((MessageCenterView) rootView, (MessageCenterView) rootView);
    }
}
