/*
 * Wraps chat_attachment_image_item, whose root is the ShapeableImageView itself, so bind needs no
 * id lookup and stores that one view as both the root and incomingImageAttachment.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrolix.widgets.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatAttachmentImageItemBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView incomingImageAttachment;

  @NonNull
  public static ChatAttachmentImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the image view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.chat_attachment_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ShapeableImageView getRoot() {
    return rootView;
  }

  private ChatAttachmentImageItemBinding(@NonNull ShapeableImageView rootView, @NonNull ShapeableImageView incomingImageAttachment) {
    this.rootView = rootView;
    this.incomingImageAttachment = incomingImageAttachment;
  }

  @NonNull
  public static ChatAttachmentImageItemBinding bind(@NonNull View rootView) {
    // Fails with the parameter name on null, since there is no lookup whose id could be reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ShapeableImageView incomingImageAttachment = (ShapeableImageView) rootView;

    return new ChatAttachmentImageItemBinding((ShapeableImageView) rootView, incomingImageAttachment);
  }
}
