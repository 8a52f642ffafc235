/*
 * Binds a layout of thirteen child views: title, description and message-title texts, an icon, a
 * message field, a send button, an attachment button with its list, an error text, a
 * check-messages button, a view group and two spacers. inflate attaches the layout to a required
 * parent and binds that parent, so rootView is the caller's container. bind resolves the views one
 * by one and throws on the first one missing, so every field of a returned binding is non-null.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.messagecenter.ProgressButton;
import com.zenrolix.widgets.messagecenter.StatefulEditText;
import com.google.android.material.button.MaterialButton;

public final class MessageCenterMessageViewBinding implements ViewBinding {
    /**
     * Holds whatever view bind received; through inflate this is the parent container, which
     * inflate did not create.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton addAttachmentButton;

    @NonNull
    public final RecyclerView attachmentsRecyclerView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final MaterialButton btnCheckMessages;

    @NonNull
    public final ProgressButton btnSendMessage;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView errorTextView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final StatefulEditText messageEditText;

    @NonNull
    public final TextView messageTitle;

    /**
     * A ConstraintLayout Group is looked up by id like any other view; the lookup does not check
     * which views it references.
     */
    @NonNull
    public final Group sendMessageGroup;

    @NonNull
    public final TextView title;

    @NonNull
    public final Space topSpace;

    private MessageCenterMessageViewBinding(@NonNull View rootView, @NonNull ImageButton addAttachmentButton, @NonNull RecyclerView attachmentsRecyclerView, @NonNull Space bottomSpace, @NonNull MaterialButton btnCheckMessages, @NonNull ProgressButton btnSendMessage, @NonNull TextView description, @NonNull TextView errorTextView, @NonNull ImageView icon, @NonNull StatefulEditText messageEditText, @NonNull TextView messageTitle, @NonNull Group sendMessageGroup, @NonNull TextView title, @NonNull Space topSpace) {
        this.rootView = rootView;
        this.addAttachmentButton = addAttachmentButton;
        this.attachmentsRecyclerView = attachmentsRecyclerView;
        this.bottomSpace = bottomSpace;
        this.btnCheckMessages = btnCheckMessages;
        this.btnSendMessage = btnSendMessage;
        this.description = description;
        this.errorTextView = errorTextView;
        this.icon = icon;
        this.messageEditText = messageEditText;
        this.messageTitle = messageTitle;
        this.sendMessageGroup = sendMessageGroup;
        this.title = title;
        this.topSpace = topSpace;
    }

    @NonNull
    public static MessageCenterMessageViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the field order and stop at the first miss, leaving id on that view's id.
        // Example: if the first five views resolve but description is absent, the block breaks at
        // the description check and the exception names description. Later views such as icon are
        // never searched, so a second missing view only shows up once the first one is present.
        missingId: {
            id = AppResources.id.add_attachment_button;
            // Each result is cast to the type of its local variable, so a view with the right id
            // but a different class throws ClassCastException here instead of being skipped.
            ImageButton addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
            if (addAttachmentButton == null) {
                break missingId;
            }

            id = AppResources.id.attachments_recycler_view;
            RecyclerView attachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (attachmentsRecyclerView == null) {
                break missingId;
            }

            id = AppResources.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = AppResources.id.btn_check_messages;
            MaterialButton btnCheckMessages = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckMessages == null) {
                break missingId;
            }

            id = AppResources.id.btn_send_message;
            ProgressButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnSendMessage == null) {
                break missingId;
            }

            id = AppResources.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = AppResources.id.error_text_view;
            TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            id = AppResources.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = AppResources.id.message_edit_text;
            StatefulEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
            if (messageEditText == null) {
                break missingId;
            }

            id = AppResources.id.message_title;
            TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
            if (messageTitle == null) {
                break missingId;
            }

            id = AppResources.id.send_message_group;
            Group sendMessageGroup = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageGroup == null) {
                break missingId;
            }

            id = AppResources.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = AppResources.id.top_space;
            Space topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            return new MessageCenterMessageViewBinding(rootView, addAttachmentButton, attachmentsRecyclerView, bottomSpace, btnCheckMessages, btnSendMessage, description, errorTextView, icon, messageEditText, messageTitle, sendMessageGroup, title, topSpace);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // using the Resources of rootView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static MessageCenterMessageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is mandatory because the layout is inflated straight into it and then bound from
        // it; without parent there is no tree to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate with a non-null root attaches the new views to parent, which is
        // why bind is called on parent directly.
        inflater.inflate(AppResources.layout.message_center_message_view, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the parent passed to inflate, or the view given to bind, rather than a view
        // created from this layout.
        return rootView;
    }
}
