/*
 * Binds an operator status layout made of an on-hold icon, a placeholder image, a profile picture
 * and a Lottie ripple animation, all inflated directly into a parent the caller supplies. inflate
 * attaches the views to parent and binds parent, so rootView is that container. bind resolves the
 * four children and throws at the first absent one.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolix.widgets.AppResources;
import com.google.android.material.imageview.ShapeableImageView;

public final class OperatorStatusViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ShapeableImageView onHoldIcon;

    /**
     * placeholder_view and profile_picture_view are the same ids that FloatingChatHeadBinding
     * looks up, but each binding searches only beneath the root it is given.
     */
    @NonNull
    public final ShapeableImageView placeholderView;

    @NonNull
    public final ShapeableImageView profilePictureView;

    @NonNull
    public final LottieAnimationView rippleAnimation;

    private OperatorStatusViewBinding(@NonNull View rootView, @NonNull ShapeableImageView onHoldIcon, @NonNull ShapeableImageView placeholderView, @NonNull ShapeableImageView profilePictureView, @NonNull LottieAnimationView rippleAnimation) {
        this.rootView = rootView;
        this.onHoldIcon = onHoldIcon;
        this.placeholderView = placeholderView;
        this.profilePictureView = profilePictureView;
        this.rippleAnimation = rippleAnimation;
    }

    @NonNull
    public static OperatorStatusViewBinding bind(@NonNull View rootView) {
        int id;
        // Checks run on_hold_icon, placeholder_view, profile_picture_view, then ripple_animation;
        // if only ripple_animation is absent, the three image lookups succeed and the exception
        // names ripple_animation.
        missingId: {
            id = AppResources.id.on_hold_icon;
            ShapeableImageView onHoldIcon = ViewBindings.findChildViewById(rootView, id);
            if (onHoldIcon == null) {
                break missingId;
            }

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

            id = AppResources.id.ripple_animation;
            LottieAnimationView rippleAnimation = ViewBindings.findChildViewById(rootView, id);
            if (rippleAnimation == null) {
                break missingId;
            }

            return new OperatorStatusViewBinding(rootView, onHoldIcon, placeholderView, profilePictureView, rippleAnimation);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static OperatorStatusViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is needed because the views are inflated into it and parent is what gets bound;
        // a null parent fails here, before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(AppResources.layout.operator_status_view, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        // This is the parent from inflate, or whatever view bind was given.
        return rootView;
    }
}
