/*
 * Binds the chat_gva_persistent_buttons_content layout, whose LinearLayout root holds a
 * RecyclerView and a TextView. inflate creates the tree detached, adds it to the parent only on
 * request, then calls bind. bind resolves the two children in order and throws, naming the first
 * absent ID, before any instance is built.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolix.widgets.AppResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatGvaPersistentButtonsContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView buttonsRecyclerView;

    @NonNull
    public final TextView message;

    @NonNull
    public static ChatGvaPersistentButtonsContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatGvaPersistentButtonsContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; with attach false here, the explicit
        // addView below is the one place the root gets attached.
        View root = inflater.inflate(AppResources.layout.chat_gva_persistent_buttons_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ChatGvaPersistentButtonsContentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView buttonsRecyclerView, @NonNull TextView message) {
        this.rootView = rootView;
        this.buttonsRecyclerView = buttonsRecyclerView;
        this.message = message;
    }

    @NonNull
    public static ChatGvaPersistentButtonsContentBinding bind(@NonNull View rootView) {
        int id;
        // The recycler view is looked up first, so when both children are absent the exception
        // names buttons_recycler_view.
        missingId: {
            id = AppResources.id.buttons_recycler_view;
            RecyclerView buttonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (buttonsRecyclerView == null) {
                break missingId;
            }

            id = AppResources.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; another root type throws
            // ClassCastException.
            return new ChatGvaPersistentButtonsContentBinding((LinearLayout) rootView,
                    buttonsRecyclerView, message);
        }
        // Runs only when a lookup broke out, with id holding the failed ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
