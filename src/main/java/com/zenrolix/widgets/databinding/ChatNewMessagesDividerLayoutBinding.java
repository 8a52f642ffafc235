/*
 * Binds the chat_new_messages_divider_layout, a LinearLayout root with two FrameLayout dividers
 * and a TextView. Both inflate overloads build the root without attaching it through the inflater,
 * then call bind. bind finds the children in the order left divider, right divider, text, and
 * creates the instance only when all three are present.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrolix.widgets.AppResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatNewMessagesDividerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound by ID, so it is required to be a FrameLayout; any other view type under
     * new_messages_divider_left fails at bind.
     */
    @NonNull
    public final FrameLayout newMessagesDividerLeft;

    @NonNull
    public final FrameLayout newMessagesDividerRight;

    @NonNull
    public final TextView newMessagesTv;

    @NonNull
    public static ChatNewMessagesDividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatNewMessagesDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root the parent's layout params without
        // adding it. attachToParent true requires a non-null parent for the addView below.
        View root = inflater.inflate(AppResources.layout.chat_new_messages_divider_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ChatNewMessagesDividerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout newMessagesDividerLeft,
            @NonNull FrameLayout newMessagesDividerRight, @NonNull TextView newMessagesTv) {
        this.rootView = rootView;
        this.newMessagesDividerLeft = newMessagesDividerLeft;
        this.newMessagesDividerRight = newMessagesDividerRight;
        this.newMessagesTv = newMessagesTv;
    }

    @NonNull
    public static ChatNewMessagesDividerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id holding the failed ID. For example, if only new_messages_tv is
        // missing, both dividers are found first and the exception then names new_messages_tv.
        missingId: {
            id = AppResources.id.new_messages_divider_left;
            FrameLayout newMessagesDividerLeft = ViewBindings.findChildViewById(rootView, id);
            if (newMessagesDividerLeft == null) {
                break missingId;
            }

            id = AppResources.id.new_messages_divider_right;
            FrameLayout newMessagesDividerRight = ViewBindings.findChildViewById(rootView, id);
            if (newMessagesDividerRight == null) {
                break missingId;
            }

            id = AppResources.id.new_messages_tv;
            // The assignment casts the result, so a view under this ID that is not a TextView
            // throws ClassCastException instead of being reported missing.
            TextView newMessagesTv = ViewBindings.findChildViewById(rootView, id);
            if (newMessagesTv == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, matching the type getRoot returns.
            return new ChatNewMessagesDividerLayoutBinding((LinearLayout) rootView,
                    newMessagesDividerLeft, newMessagesDividerRight, newMessagesTv);
        }
        // Only reached after a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
