/*
 * Binds the floating chat head layout, whose ConstraintLayout root holds a placeholder image and a
 * profile picture image. inflate builds the tree and passes it to bind, which first casts the root
 * and then resolves both images, throwing if either is absent, so a returned binding has every
 * field set.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.google.android.material.imageview.ShapeableImageView;

public final class FloatingChatHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; both come from the single cast at the start of bind.
     */
    @NonNull
    public final ConstraintLayout floatingChatHeadLayout;

    @NonNull
    public final ShapeableImageView placeholderView;

    @NonNull
    public final ShapeableImageView profilePictureView;

    @NonNull
    public static FloatingChatHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getTypedRoot();
    }

    @NonNull
    public static FloatingChatHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets parent's layout parameters but is added to parent only when attachToParent
        // is true, and in that case parent must not be null.
        View root = inflater.inflate(AppResources.layout.floating_chat_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getTypedRoot() {
        return rootView;
    }

    private FloatingChatHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout floatingChatHeadLayout, @NonNull ShapeableImageView placeholderView, @NonNull ShapeableImageView profilePictureView) {
        this.rootView = rootView;
        this.floatingChatHeadLayout = floatingChatHeadLayout;
        this.placeholderView = placeholderView;
        this.profilePictureView = profilePictureView;
    }

    @NonNull
    public static FloatingChatHeadBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
        // even when both child ids exist, and a missing-id error can only come from a correctly
        // typed root.
        ConstraintLayout floatingChatHeadLayout = (ConstraintLayout) rootView;

        int id;
        // If placeholder_view is found but profile_picture_view is not, break leaves id on
        // profile_picture_view, and the message names that view.
        missingId: {
            id = AppResources.id.placeholder_view;
            ShapeableImageView placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            id = AppResources.id.profile_picture_view;
            ShapeableImageView profilePictureView = ViewBindings.findChildViewById(rootView, id);
            if (profilePictureView == null) {
                break missingId;
            }

            return new FloatingChatHeadBinding((ConstraintLayout) rootView, floatingChatHeadLayout, placeholderView, profilePictureView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
