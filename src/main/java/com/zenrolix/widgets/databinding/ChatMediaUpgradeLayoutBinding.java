/*
 * Binds the chat_media_upgrade_layout, whose root is a MaterialCardView holding an icon and two
 * text views. inflate builds the tree detached and passes it to bind, which casts the root and
 * then resolves the three children by ID. The cardView field is not looked up on its own; it is
 * the root itself.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrolix.widgets.AppResources;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatMediaUpgradeLayoutBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView timerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public static ChatMediaUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMediaUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the parent only supplies layout params and addView below attaches
        // the root when asked.
        View root = inflater.inflate(AppResources.layout.chat_media_upgrade_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    private ChatMediaUpgradeLayoutBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardView, @NonNull ImageView iconView,
            @NonNull TextView timerView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.timerView = timerView;
        this.titleView = titleView;
    }

    @NonNull
    public static ChatMediaUpgradeLayoutBinding bind(@NonNull View rootView) {
        // The cast runs before any ID lookup, so a root of another type throws ClassCastException
        // before a missing child could be reported. cardView and rootView end up as the same
        // object.
        MaterialCardView cardView = (MaterialCardView) rootView;

        int id;
        // The lookups run icon, timer, title, and the first one absent ends the block with its ID
        // kept in id.
        missingId: {
            id = AppResources.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = AppResources.id.timer_view;
            TextView timerView = ViewBindings.findChildViewById(rootView, id);
            if (timerView == null) {
                break missingId;
            }

            id = AppResources.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast again for rootView; the cast above already proved it is a
            // MaterialCardView, so this one cannot fail.
            return new ChatMediaUpgradeLayoutBinding((MaterialCardView) rootView, cardView, iconView,
                    timerView, titleView);
        }
        // Only a failed child lookup reaches this point; the root type was already checked by the
        // cast.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
