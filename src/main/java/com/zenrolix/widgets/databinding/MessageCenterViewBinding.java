/*
 * Binds the message center container, which holds an app bar, a confirmation screen and a message
 * view. inflate places the layout's views into a required parent and binds that parent. bind finds
 * the three children and throws at the first absent one, so callers get either a fully populated
 * binding or an exception.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.messagecenter.ConfirmationScreenView;
import com.zenrolix.widgets.messagecenter.MessageView;
import com.zenrolix.widgets.view.header.AppBarView;

public final class MessageCenterViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppBarView appBarView;

    /**
     * ConfirmationScreenView and MessageView are the classes the layout must use for these ids; a
     * view of another class fails the typed assignment in bind.
     */
    @NonNull
    public final ConfirmationScreenView confirmationView;

    @NonNull
    public final MessageView messageView;

    private MessageCenterViewBinding(@NonNull View rootView, @NonNull AppBarView appBarView, @NonNull ConfirmationScreenView confirmationView, @NonNull MessageView messageView) {
        this.rootView = rootView;
        this.appBarView = appBarView;
        this.confirmationView = confirmationView;
        this.messageView = messageView;
    }

    @NonNull
    public static MessageCenterViewBinding bind(@NonNull View rootView) {
        int id;
        // If app_bar_view resolves but confirmation_view does not, id is left on
        // confirmation_view, and message_view is never searched.
        missingId: {
            id = AppResources.id.app_bar_view;
            AppBarView appBarView = ViewBindings.findChildViewById(rootView, id);
            if (appBarView == null) {
                break missingId;
            }

            id = AppResources.id.confirmation_view;
            ConfirmationScreenView confirmationView = ViewBindings.findChildViewById(rootView, id);
            if (confirmationView == null) {
                break missingId;
            }

            id = AppResources.id.message_view;
            MessageView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            return new MessageCenterViewBinding(rootView, appBarView, confirmationView, messageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static MessageCenterViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // There is no attachToParent flag here, and attaching to parent always happens, so a null
        // parent is rejected before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(AppResources.layout.message_center_view, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
