/*
 * Binds the confirmation view's layout, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. inflate attaches the layout to parent and then
 * calls bind on parent, so the parent becomes rootView and the button, icon, subtitle and title
 * are found beneath it. bind throws if any of the four is absent.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.button.GliaPositiveButton;
import com.google.android.material.textview.MaterialTextView;

public final class MessageCenterConfirmationViewBinding implements ViewBinding {
    /**
     * The view that bind was given; after inflate this is the caller's parent, not a view that
     * inflate created.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final GliaPositiveButton btnCheckMessagesConfirmationScreen;

    @NonNull
    public final AppCompatImageView confirmationIcon;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final MaterialTextView title;

    private MessageCenterConfirmationViewBinding(@NonNull View rootView, @NonNull GliaPositiveButton btnCheckMessagesConfirmationScreen, @NonNull AppCompatImageView confirmationIcon, @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.btnCheckMessagesConfirmationScreen = btnCheckMessagesConfirmationScreen;
        this.confirmationIcon = confirmationIcon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static MessageCenterConfirmationViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss, and id keeps the failing view's
        // id. For example, with the button and icon present but subtitle absent, the message names
        // subtitle and title is never searched.
        missingId: {
            id = AppResources.id.btn_check_messages_confirmation_screen;
            GliaPositiveButton btnCheckMessagesConfirmationScreen = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckMessagesConfirmationScreen == null) {
                break missingId;
            }

            id = AppResources.id.confirmation_icon;
            AppCompatImageView confirmationIcon = ViewBindings.findChildViewById(rootView, id);
            if (confirmationIcon == null) {
                break missingId;
            }

            id = AppResources.id.subtitle;
            MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = AppResources.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new MessageCenterConfirmationViewBinding(rootView, btnCheckMessagesConfirmationScreen, confirmationIcon, subtitle, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static MessageCenterConfirmationViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(AppResources.layout.message_center_confirmation_view, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
