/*
 * Wraps the chat_gva_gallery_layout tree and exposes its root ConstraintLayout and three required
 * children as final typed fields. Both inflate overloads build the tree from the layout resource
 * and pass the root to bind. bind looks up each child by ID in a fixed order and creates the
 * instance only when every lookup succeeds, so a returned binding never holds a null reference.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.OperatorStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatGvaGalleryLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView cardRecyclerView;

    @NonNull
    public final OperatorStatusView chatHeadView;

    @NonNull
    public final Guideline chatOperatorGuideline;

    @NonNull
    public static ChatGvaGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatGvaGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when a parent is given, so the parent only
        // supplies layout params. addView below does the attaching, so bind always gets the
        // inflated root and not the parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(AppResources.layout.chat_gva_gallery_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ChatGvaGalleryLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView cardRecyclerView, @NonNull OperatorStatusView chatHeadView,
            @NonNull Guideline chatOperatorGuideline) {
        this.rootView = rootView;
        this.cardRecyclerView = cardRecyclerView;
        this.chatHeadView = chatHeadView;
        this.chatOperatorGuideline = chatOperatorGuideline;
    }

    @NonNull
    public static ChatGvaGalleryLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the ID that failed. For
        // example, if card_recycler_view is found but chat_head_view is not, id holds the
        // chat_head_view ID when the code below builds the message.
        missingId: {
            id = AppResources.id.card_recycler_view;
            // Assignment casts the generic result, so a view of another type under this ID throws
            // ClassCastException instead of being reported missing.
            RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cardRecyclerView == null) {
                break missingId;
            }

            id = AppResources.id.chat_head_view;
            OperatorStatusView chatHeadView = ViewBindings.findChildViewById(rootView, id);
            if (chatHeadView == null) {
                break missingId;
            }

            id = AppResources.id.chat_operator_guideline;
            Guideline chatOperatorGuideline = ViewBindings.findChildViewById(rootView, id);
            if (chatOperatorGuideline == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, which is also the type
            // getRoot returns.
            return new ChatGvaGalleryLayoutBinding((ConstraintLayout) rootView, cardRecyclerView,
                    chatHeadView, chatOperatorGuideline);
        }
        // Reached only after a break; getResourceName turns the numeric ID into its resource name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
