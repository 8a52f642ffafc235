/*
 * Binds a file attachment card from chat_attachment_file_item: a title, a linear progress
 * indicator, a status text, a type indicator card and a type indicator text. inflate creates the
 * card and hands its root to bind. bind requires all five views and casts the root to
 * MaterialCardView. typeIndicatorView is a separate MaterialCardView field, distinct from the root
 * card that getRoot returns.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ChatAttachmentFileItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView statusIndicator;

  @NonNull
  public final TextView typeIndicatorText;

  @NonNull
  public final MaterialCardView typeIndicatorView;

  @NonNull
  public static ChatAttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card without a parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to inflate, so the card is returned as the root. addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_attachment_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  private ChatAttachmentFileItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemTitle, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView statusIndicator, @NonNull TextView typeIndicatorText,
      @NonNull MaterialCardView typeIndicatorView) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.progressIndicator = progressIndicator;
    this.statusIndicator = statusIndicator;
    this.typeIndicatorText = typeIndicatorText;
    this.typeIndicatorView = typeIndicatorView;
  }

  @NonNull
  public static ChatAttachmentFileItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if the title and the progress indicator are both missing,
      // the message names item_title.
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.status_indicator;
      TextView statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.type_indicator_text;
      TextView typeIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicatorText == null) {
        break missingId;
      }

      id = R.id.type_indicator_view;
      MaterialCardView typeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicatorView == null) {
        break missingId;
      }

      // Constructed only when all five lookups return non-null; a root that is not a
      // MaterialCardView throws ClassCastException here.
      return new ChatAttachmentFileItemBinding((MaterialCardView) rootView, itemTitle,
          progressIndicator, statusIndicator, typeIndicatorText, typeIndicatorView);
    }
    // getResourceName converts the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
