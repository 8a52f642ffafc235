/*
 * Binds the chat_operator_status_layout, a ConstraintLayout with four caption and heading text
 * views, two Guidelines and an OperatorStatusView. inflate builds the root detached and adds it to
 * the parent only on request, then passes it to bind. bind looks up the seven children one after
 * another and stops at the first absent ID. The instance is built only after every lookup
 * succeeds, so each public field is non-null from construction on.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.OperatorStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatOperatorStatusLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four TextView fields come in two pairs named for the started and starting states; the
     * binding itself only holds them and never switches between them.
     */
    @NonNull
    public final TextView chatStartedCaptionView;

    @NonNull
    public final TextView chatStartedNameView;

    @NonNull
    public final TextView chatStartingCaptionView;

    @NonNull
    public final TextView chatStartingHeadingView;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final OperatorStatusView statusPictureView;

    @NonNull
    public static ChatOperatorStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatOperatorStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so bind receives the inflated root; a non-null parent is needed
        // when attachToParent is true.
        View root = inflater.inflate(AppResources.layout.chat_operator_status_layout, parent, false);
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

    private ChatOperatorStatusLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView chatStartedCaptionView, @NonNull TextView chatStartedNameView,
            @NonNull TextView chatStartingCaptionView, @NonNull TextView chatStartingHeadingView,
            @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
            @NonNull OperatorStatusView statusPictureView) {
        this.rootView = rootView;
        this.chatStartedCaptionView = chatStartedCaptionView;
        this.chatStartedNameView = chatStartedNameView;
        this.chatStartingCaptionView = chatStartingCaptionView;
        this.chatStartingHeadingView = chatStartingHeadingView;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.statusPictureView = statusPictureView;
    }

    @NonNull
    public static ChatOperatorStatusLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it names exactly the child
        // that failed. For example, if the four text views and end_guideline are found but
        // start_guideline is not, id holds the start_guideline ID, status_picture_view is never
        // searched, and the exception reports start_guideline.
        missingId: {
            id = AppResources.id.chat_started_caption_view;
            // Assignment casts the generic result, so a view of the wrong type under any of these
            // IDs throws ClassCastException instead of the missing-view exception.
            TextView chatStartedCaptionView = ViewBindings.findChildViewById(rootView, id);
            if (chatStartedCaptionView == null) {
                break missingId;
            }

            id = AppResources.id.chat_started_name_view;
            TextView chatStartedNameView = ViewBindings.findChildViewById(rootView, id);
            if (chatStartedNameView == null) {
                break missingId;
            }

            id = AppResources.id.chat_starting_caption_view;
            TextView chatStartingCaptionView = ViewBindings.findChildViewById(rootView, id);
            if (chatStartingCaptionView == null) {
                break missingId;
            }

            id = AppResources.id.chat_starting_heading_view;
            TextView chatStartingHeadingView = ViewBindings.findChildViewById(rootView, id);
            if (chatStartingHeadingView == null) {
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

            id = AppResources.id.status_picture_view;
            // Checked last, so it is reported only when all six earlier children were found.
            OperatorStatusView statusPictureView = ViewBindings.findChildViewById(rootView, id);
            if (statusPictureView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; the constructor receives the children in
            // the same order they were looked up.
            return new ChatOperatorStatusLayoutBinding((ConstraintLayout) rootView,
                    chatStartedCaptionView, chatStartedNameView, chatStartingCaptionView,
                    chatStartingHeadingView, endGuideline, startGuideline, statusPictureView);
        }
        // Runs only after a break, with id holding the failed ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
