/*
 * Wraps the visitor file-attachment layout. inflate builds chat_attachment_visitor_file_layout,
 * and bind resolves a nested ChatAttachmentFileItemBinding, the delivered and error TextViews, and
 * the start and end guidelines. Construction happens only after all five lookups succeed, and the
 * first missing ID stops bind with a NullPointerException. Compared with the operator file layout,
 * it has delivered and error text in place of the status view.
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

public final class ChatAttachmentVisitorFileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a nested binding rather than a View, so the file item's own views are reached through
   * this object.
   */
  @NonNull
  public final ChatAttachmentFileItemBinding attachmentFileView;

  @NonNull
  public final TextView deliveredView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Guideline startGuideline;

  private ChatAttachmentVisitorFileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatAttachmentFileItemBinding attachmentFileView, @NonNull TextView deliveredView,
      @NonNull Guideline endGuideline, @NonNull TextView errorView, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.attachmentFileView = attachmentFileView;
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
  public static ChatAttachmentVisitorFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentVisitorFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards still attaches the root to
    // parent when asked. It also lets the parent shape the root's layout params.
    View root = inflater.inflate(AppResources.layout.chat_attachment_visitor_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentVisitorFileLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.attachment_file_view;
      View attachmentFileView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups. If
      // a later lookup fails, this binding is dropped along with the rest.
      ChatAttachmentFileItemBinding binding_attachmentFileView = ChatAttachmentFileItemBinding.bind(attachmentFileView);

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

      return new ChatAttachmentVisitorFileLayoutBinding((ConstraintLayout) rootView,
          binding_attachmentFileView, deliveredView, endGuideline, errorView, startGuideline);
    }
    // The message carries the resource name of the ID from the failed step. For example, it names
    // error_view when delivered_view and end_guideline were found but error_view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
