/*
 * Binds the chat_head_layout content, whose single required child is a ChatHeadView. inflate
 * merges the layout into a caller's container and binds that container, so getRoot returns the
 * parent itself, typed only as View.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.head.ChatHeadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatHeadLayoutBinding implements ViewBinding {
    /**
     * When built through inflate, this is the parent passed in and not a view created from the
     * layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ChatHeadView chatHeadView;

    private ChatHeadLayoutBinding(@NonNull View rootView, @NonNull ChatHeadView chatHeadView) {
        this.rootView = rootView;
        this.chatHeadView = chatHeadView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatHeadLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = AppResources.id.chat_head_view;
            ChatHeadView chatHeadView = ViewBindings.findChildViewById(rootView, id);
            // A missing child leaves the block and the exception names chat_head_view.
            if (chatHeadView == null) {
                break missingId;
            }

            return new ChatHeadLayoutBinding(rootView, chatHeadView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChatHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Enforced at runtime as well as by the annotation, because the layout is inflated into
        // this container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, which is why bind runs
        // on parent rather than on a separate root.
        inflater.inflate(AppResources.layout.chat_head_layout, parent);
        return bind(parent);
    }
}
