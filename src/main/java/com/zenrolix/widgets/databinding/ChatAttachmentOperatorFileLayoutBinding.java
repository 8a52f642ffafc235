/*
 * Wraps the operator file-attachment layout in typed view references. Both inflate overloads
 * inflate chat_attachment_operator_file_layout and hand the root to bind. bind looks up each
 * required child by ID, wraps attachment_file_view in a ChatAttachmentFileItemBinding and passes
 * everything to the private constructor. A missing child ends construction with a
 * NullPointerException, so an instance only exists with all four child fields non-null.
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

public final class ChatAttachmentOperatorFileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatAttachmentFileItemBinding attachmentFileView;

  @NonNull
  public final OperatorStatusView chatHeadView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  private ChatAttachmentOperatorFileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatAttachmentFileItemBinding attachmentFileView,
      @NonNull OperatorStatusView chatHeadView, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.attachmentFileView = attachmentFileView;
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
  public static ChatAttachmentOperatorFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentOperatorFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the parent's layout params
    // for the root without adding it. Attaching happens separately below, and bind runs on the
    // same root in both cases.
    View root = inflater.inflate(AppResources.layout.chat_attachment_operator_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentOperatorFileLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block past the return, and id still holds the
    // ID just tried. For example, with chat_head_view absent the message names chat_head_view,
    // even if the guidelines are missing too.
    missingId: {
      id = AppResources.id.attachment_file_view;
      View attachmentFileView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileView == null) {
        break missingId;
      }
      ChatAttachmentFileItemBinding binding_attachmentFileView = ChatAttachmentFileItemBinding.bind(attachmentFileView);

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

      return new ChatAttachmentOperatorFileLayoutBinding((ConstraintLayout) rootView,
          binding_attachmentFileView, chatHeadView, endGuideline, startGuideline);
    }
    // getResourceName turns the int ID into its package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
