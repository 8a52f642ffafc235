/*
 * Binds a dialog layout that has a title text, a message text and a GliaPositiveButton under a
 * LinearLayoutCompat root. Both inflate overloads build the tree and pass it to bind. bind
 * resolves the three children and only then casts the root, throwing if a child is missing.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.button.GliaPositiveButton;

public final class OperatorEndedEngagementDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView dialogMessageView;

    @NonNull
    public final TextView dialogTitleView;

    @NonNull
    public final GliaPositiveButton okButton;

    @NonNull
    public static OperatorEndedEngagementDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree. With no parent, the root's layout attributes are not turned into
        // layout parameters, so whoever adds the root later must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getTypedRoot();
    }

    @NonNull
    public static OperatorEndedEngagementDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout parameters for parent;
        // addView then attaches it only on request, and that call needs a non-null parent.
        View root = inflater.inflate(AppResources.layout.operator_ended_engagement_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayoutCompat getTypedRoot() {
        return rootView;
    }

    private OperatorEndedEngagementDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView dialogMessageView, @NonNull TextView dialogTitleView, @NonNull GliaPositiveButton okButton) {
        this.rootView = rootView;
        this.dialogMessageView = dialogMessageView;
        this.dialogTitleView = dialogTitleView;
        this.okButton = okButton;
    }

    @NonNull
    public static OperatorEndedEngagementDialogBinding bind(@NonNull View rootView) {
        int id;
        // The message and title are checked before the button; with both texts present and
        // ok_button absent, id is ok_button's and the exception names it.
        missingId: {
            id = AppResources.id.dialog_message_view;
            TextView dialogMessageView = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageView == null) {
                break missingId;
            }

            id = AppResources.id.dialog_title_view;
            TextView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleView == null) {
                break missingId;
            }

            id = AppResources.id.ok_button;
            GliaPositiveButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // The root cast comes last, so a missing child is reported before a root that is not a
            // LinearLayoutCompat raises ClassCastException.
            return new OperatorEndedEngagementDialogBinding((LinearLayoutCompat) rootView, dialogMessageView, dialogTitleView, okButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
