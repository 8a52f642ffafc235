/*
 * Binds the chat_head_view layout, exposing five required children: a badge text view, three
 * ShapeableImageViews and a Lottie animation view. inflate merges the layout into a required
 * parent and binds that parent, so the root is the caller's container and is not cast. bind checks
 * the children in the order badge, on-hold icon, placeholder, profile picture, animation and stops
 * at the first one it cannot find.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.head.BadgeTextView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatHeadViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BadgeTextView chatBubbleBadge;

    @NonNull
    public final ShapeableImageView onHoldIcon;

    @NonNull
    public final ShapeableImageView placeholderView;

    @NonNull
    public final ShapeableImageView profilePictureView;

    @NonNull
    public final LottieAnimationView queueingLottieAnimation;

    private ChatHeadViewBinding(@NonNull View rootView,
            @NonNull BadgeTextView chatBubbleBadge, @NonNull ShapeableImageView onHoldIcon,
            @NonNull ShapeableImageView placeholderView,
            @NonNull ShapeableImageView profilePictureView,
            @NonNull LottieAnimationView queueingLottieAnimation) {
        this.rootView = rootView;
        this.chatBubbleBadge = chatBubbleBadge;
        this.onHoldIcon = onHoldIcon;
        this.placeholderView = placeholderView;
        this.profilePictureView = profilePictureView;
        this.queueingLottieAnimation = queueingLottieAnimation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatHeadViewBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names exactly the failed child.
        // For example, when the badge and on-hold icon exist but placeholder_view does not, the
        // exception reports placeholder_view and the later two are never searched.
        missingId: {
            id = AppResources.id.chat_bubble_badge;
            BadgeTextView chatBubbleBadge = ViewBindings.findChildViewById(rootView, id);
            if (chatBubbleBadge == null) {
                break missingId;
            }

            id = AppResources.id.on_hold_icon;
            // The three image lookups are assigned to ShapeableImageView, so a plain ImageView
            // under one of these IDs fails with ClassCastException.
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

            id = AppResources.id.queueing_lottie_animation;
            LottieAnimationView queueingLottieAnimation = ViewBindings.findChildViewById(rootView, id);
            if (queueingLottieAnimation == null) {
                break missingId;
            }

            // rootView stays an uncast View, so any container type passed to inflate is accepted.
            return new ChatHeadViewBinding(rootView, chatBubbleBadge, onHoldIcon, placeholderView,
                    profilePictureView, queueingLottieAnimation);
        }
        // Reached only through a break; the resource name makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChatHeadViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            // Rejects a null parent at runtime because the layout is merged into it.
            throw new NullPointerException("parent");
        }
        // Attaches the layout's views to parent, so bind searches the parent for the five IDs.
        inflater.inflate(AppResources.layout.chat_head_view, parent);
        return bind(parent);
    }
}
