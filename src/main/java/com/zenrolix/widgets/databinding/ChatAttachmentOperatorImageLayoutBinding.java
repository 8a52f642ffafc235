/*
 * Wraps the operator image-attachment layout. inflate builds chat_attachment_operator_image_layout
 * and delegates to bind. bind fetches the operator status view and the start and end guidelines by
 * ID in a fixed order, and constructs the binding only when all three are found. Unlike the
 * operator file layout binding, it holds no nested item binding.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.view.OperatorStatusView;

public final class ChatAttachmentOperatorImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OperatorStatusView chatHeadView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  private ChatAttachmentOperatorImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull OperatorStatusView chatHeadView, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.chatHeadView = chatHeadView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachmentOperatorImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentOperatorImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.chat_attachment_operator_image_layout, parent, false);
    // Attaching needs a non-null parent. The single-argument inflate overload passes false here,
    // so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentOperatorImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order chat_head_view, end_guideline, start_guideline. The first one
    // returning null breaks here with id still set to that ID, so only that one name is reported.
    missingId: {
      id = AppResources.id.chat_head_view;
      OperatorStatusView chatHeadView = ViewBindings.findChildViewById(rootView, id);
      if (chatHeadView == null) {
        break missingId;
      }

      id = AppResources.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = AppResources.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // getRoot later returns this cast root. A root that is not a ConstraintLayout fails here
      // with ClassCastException, after all lookups have succeeded.
      return new ChatAttachmentOperatorImageLayoutBinding((ConstraintLayout) rootView,
          chatHeadView, endGuideline, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
