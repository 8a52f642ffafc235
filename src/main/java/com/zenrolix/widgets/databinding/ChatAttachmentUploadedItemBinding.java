/*
 * Wraps the layout for one uploaded attachment row. The row has a title, a
 * LinearProgressIndicator, a remove ImageButton, a status text, and a type indicator made of a
 * MaterialCardView with an image and a text. inflate builds chat_attachment_uploaded_item and
 * delegates to bind, which requires all seven children. It constructs the binding only after every
 * lookup succeeds, and otherwise throws a NullPointerException carrying the missing ID's resource
 * name.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ChatAttachmentUploadedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final ImageButton removeItemButton;

  @NonNull
  public final TextView statusIndicator;

  @NonNull
  public final ImageView typeIndicatorImage;

  @NonNull
  public final TextView typeIndicatorText;

  @NonNull
  public final MaterialCardView typeIndicatorView;

  /**
   * Private, so within this class bind is the only caller, and each argument reaching it has
   * already passed a null check.
   */
  private ChatAttachmentUploadedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitle, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull ImageButton removeItemButton, @NonNull TextView statusIndicator,
      @NonNull ImageView typeIndicatorImage, @NonNull TextView typeIndicatorText,
      @NonNull MaterialCardView typeIndicatorView) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.progressIndicator = progressIndicator;
    this.removeItemButton = removeItemButton;
    this.statusIndicator = statusIndicator;
    this.typeIndicatorImage = typeIndicatorImage;
    this.typeIndicatorText = typeIndicatorText;
    this.typeIndicatorView = typeIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachmentUploadedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentUploadedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and is added to parent afterwards only when
    // attachToParent is true. As a result, both inflate(inflater) and inflate(inflater, parent,
    // false) return a root with no parent.
    View root = inflater.inflate(AppResources.layout.chat_attachment_uploaded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentUploadedItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and read only after a break, so it names exactly the
    // lookup that failed. For example, a layout without remove_item_button fails on the third
    // check, and the title and progress indicator already found are discarded.
    missingId: {
      id = AppResources.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = AppResources.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = AppResources.id.remove_item_button;
      ImageButton removeItemButton = ViewBindings.findChildViewById(rootView, id);
      if (removeItemButton == null) {
        break missingId;
      }

      id = AppResources.id.status_indicator;
      TextView statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = AppResources.id.type_indicator_image;
      ImageView typeIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicatorImage == null) {
        break missingId;
      }

      id = AppResources.id.type_indicator_text;
      TextView typeIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicatorText == null) {
        break missingId;
      }

      id = AppResources.id.type_indicator_view;
      // The generic result of findChildViewById is assigned to MaterialCardView. A view with this
      // ID but of another type therefore fails with ClassCastException rather than with the
      // missing-ID error.
      MaterialCardView typeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicatorView == null) {
        break missingId;
      }

      return new ChatAttachmentUploadedItemBinding((ConstraintLayout) rootView, itemTitle,
          progressIndicator, removeItemButton, statusIndicator, typeIndicatorImage,
          typeIndicatorText, typeIndicatorView);
    }
    // Reached only through a break inside the block, since the successful path returns before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
