/*
 * Wraps the visitor image-attachment layout. inflate builds chat_attachment_visitor_image_layout
 * and delegates to bind, which finds the delivered and error TextViews and the two guidelines by
 * ID. It creates the binding only when all four exist, and otherwise throws a NullPointerException
 * naming the first missing one.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;

public final class ChatAttachmentVisitorImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveredView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Guideline startGuideline;

  private ChatAttachmentVisitorImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveredView, @NonNull Guideline endGuideline,
      @NonNull TextView errorView, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.deliveredView = deliveredView;
    this.endGuideline = endGuideline;
    this.errorView = errorView;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachmentVisitorImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentVisitorImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.chat_attachment_visitor_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentVisitorImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The check order decides which ID is reported: delivered_view, end_guideline, error_view,
    // then start_guideline. With only start_guideline absent, all three earlier checks pass and
    // the message names start_guideline.
    missingId: {
      id = AppResources.id.delivered_view;
      TextView deliveredView = ViewBindings.findChildViewById(rootView, id);
      if (deliveredView == null) {
        break missingId;
      }

      id = AppResources.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = AppResources.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = AppResources.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // All four references are final fields, so a binding keeps pointing at these view objects
      // for its whole lifetime.
      return new ChatAttachmentVisitorImageLayoutBinding((ConstraintLayout) rootView,
          deliveredView, endGuideline, errorView, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
