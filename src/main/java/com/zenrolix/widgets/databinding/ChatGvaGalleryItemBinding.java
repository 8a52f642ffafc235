/*
 * Wraps one gallery item layout: a LinearLayout root containing an item LinearLayout, a
 * ShapeableImageView, title and subtitle TextViews, and a RecyclerView for buttons. inflate builds
 * chat_gva_gallery_item and passes it to bind, which resolves all five children by ID. It returns
 * a binding only when each child is present, and reports the first absent ID in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatGvaGalleryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is bound here. Nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView buttonsRecyclerView;

  @NonNull
  public final ShapeableImageView image;

  /**
   * Obtained by ID lookup rather than from casting the root, so a layout without an item child
   * fails bind.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ChatGvaGalleryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonsRecyclerView, @NonNull ShapeableImageView image,
      @NonNull LinearLayout item, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsRecyclerView = buttonsRecyclerView;
    this.image = image;
    this.item = item;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGvaGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGvaGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.chat_gva_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGvaGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns five null checks into one exit. For example, a missing image leaves
    // id at AppResources.id.image, and the item, subtitle and title lookups are skipped.
    missingId: {
      id = AppResources.id.buttons_recycler_view;
      RecyclerView buttonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = AppResources.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChatGvaGalleryItemBinding((LinearLayout) rootView, buttonsRecyclerView, image,
          item, subtitle, title);
    }
    // getResourceName renders id as package:type/name, so the exception text identifies which
    // child of the layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
