/*
 * Adds the contents of AppResources.layout.single_choice_card_view straight into a required
 * parent, then binds that parent. Because of this, getRoot returns the parent passed in, not a
 * newly created view. bind then finds the content view and the image beneath that root, failing
 * with a NullPointerException on the first one missing.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.textview.ChoiceCardContentTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleChoiceCardViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  @androidx.annotation.NonNull
  public final ChoiceCardContentTextView contentView;

  @androidx.annotation.NonNull
  public final com.google.android.material.imageview.ShapeableImageView image;

  private SingleChoiceCardViewBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull ChoiceCardContentTextView contentView,
      @androidx.annotation.NonNull com.google.android.material.imageview.ShapeableImageView image) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.image = image;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout is always inflated into one.
   */
  @androidx.annotation.NonNull
  public static SingleChoiceCardViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.NonNull ViewGroup parent) {
    // This explicit check gives a null parent a NullPointerException labelled "parent" before
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // next line binds parent itself.
    inflater.inflate(AppResources.layout.single_choice_card_view, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View and never cast. If it is not a ViewGroup, findChildViewById
   * returns null, and content_view is then reported missing.
   */
  @androidx.annotation.NonNull
  public static SingleChoiceCardViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = AppResources.id.content_view;
      ChoiceCardContentTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = AppResources.id.image;
      com.google.android.material.imageview.ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new SingleChoiceCardViewBinding(rootView, contentView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
