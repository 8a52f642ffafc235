/*
 * Binds the chat_operator_message_layout, a ConstraintLayout holding an OperatorStatusView, a
 * FrameLayout for content and two Guidelines. inflate creates the tree detached, optionally adds
 * it to the parent, then calls bind. bind resolves the four children in a fixed order and throws
 * on the first one missing, so a built instance has all five references set.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.OperatorStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatOperatorMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final OperatorStatusView chatHeadView;

    /**
     * Required to be a FrameLayout because the lookup result is cast to this type on assignment.
     */
    @NonNull
    public final FrameLayout contentLayout;

    /**
     * Guidelines count as children here and are looked up by ID like any other view; if one is
     * missing, bind fails.
     */
    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public static ChatOperatorMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatOperatorMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the attach step is done below so bind
        // always gets the inflated root.
        View root = inflater.inflate(AppResources.layout.chat_operator_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ChatOperatorMessageLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull OperatorStatusView chatHeadView, @NonNull FrameLayout contentLayout,
            @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
        this.rootView = rootView;
        this.chatHeadView = chatHeadView;
        this.contentLayout = contentLayout;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
    }

    @NonNull
    public static ChatOperatorMessageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is chat head, content, end guideline, start guideline. If both guidelines
        // are missing, the exception names end_guideline because it is checked first.
        missingId: {
            id = AppResources.id.chat_head_view;
            OperatorStatusView chatHeadView = ViewBindings.findChildViewById(rootView, id);
            if (chatHeadView == null) {
                break missingId;
            }

            id = AppResources.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = AppResources.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = AppResources.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type throws
            // ClassCastException even when all four children exist.
            return new ChatOperatorMessageLayoutBinding((ConstraintLayout) rootView, chatHeadView,
                    contentLayout, endGuideline, startGuideline);
        }
        // id still holds the ID whose lookup failed, and getResourceName turns it into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
