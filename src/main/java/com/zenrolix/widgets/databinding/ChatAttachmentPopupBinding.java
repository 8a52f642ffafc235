/*
 * Wraps the attachment popup layout, a LinearLayout root holding three choices: browse, photo
 * library, and photo or video. Each choice is a LinearLayoutCompat item with an icon and a title.
 * inflate creates chat_attachment_popup and delegates to bind, which resolves all nine child views
 * by ID. It returns a binding only when each is present, and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.AppResources;

public final class ChatAttachmentPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView browseIcon;

  @NonNull
  public final LinearLayoutCompat browseItem;

  @NonNull
  public final TextView browseTitle;

  @NonNull
  public final ImageView photoLibraryIcon;

  @NonNull
  public final LinearLayoutCompat photoLibraryItem;

  @NonNull
  public final TextView photoLibraryTitle;

  @NonNull
  public final ImageView photoOrVideoIcon;

  @NonNull
  public final LinearLayoutCompat photoOrVideoItem;

  @NonNull
  public final TextView photoOrVideoTitle;

  /**
   * Refers to the same LinearLayout object as rootView and getRoot, since bind casts the root view
   * for both rather than looking this up as a child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ChatAttachmentPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView browseIcon, @NonNull LinearLayoutCompat browseItem,
      @NonNull TextView browseTitle, @NonNull ImageView photoLibraryIcon,
      @NonNull LinearLayoutCompat photoLibraryItem, @NonNull TextView photoLibraryTitle,
      @NonNull ImageView photoOrVideoIcon, @NonNull LinearLayoutCompat photoOrVideoItem,
      @NonNull TextView photoOrVideoTitle, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.browseIcon = browseIcon;
    this.browseItem = browseItem;
    this.browseTitle = browseTitle;
    this.photoLibraryIcon = photoLibraryIcon;
    this.photoLibraryItem = photoLibraryItem;
    this.photoLibraryTitle = photoLibraryTitle;
    this.photoOrVideoIcon = photoOrVideoIcon;
    this.photoOrVideoItem = photoOrVideoItem;
    this.photoOrVideoTitle = photoOrVideoTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. The explicit addView below
    // is the only way the root gets attached to parent.
    View root = inflater.inflate(AppResources.layout.chat_attachment_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachmentPopupBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, icon then item then title for each choice. For example, if both
    // photo_library_title and photo_or_video_icon are absent, the break at photo_library_title
    // fires first and the message names that ID.
    missingId: {
      id = AppResources.id.browse_icon;
      ImageView browseIcon = ViewBindings.findChildViewById(rootView, id);
      if (browseIcon == null) {
        break missingId;
      }

      id = AppResources.id.browse_item;
      LinearLayoutCompat browseItem = ViewBindings.findChildViewById(rootView, id);
      if (browseItem == null) {
        break missingId;
      }

      id = AppResources.id.browse_title;
      TextView browseTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseTitle == null) {
        break missingId;
      }

      id = AppResources.id.photo_library_icon;
      ImageView photoLibraryIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoLibraryIcon == null) {
        break missingId;
      }

      id = AppResources.id.photo_library_item;
      LinearLayoutCompat photoLibraryItem = ViewBindings.findChildViewById(rootView, id);
      if (photoLibraryItem == null) {
        break missingId;
      }

      id = AppResources.id.photo_library_title;
      TextView photoLibraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoLibraryTitle == null) {
        break missingId;
      }

      id = AppResources.id.photo_or_video_icon;
      ImageView photoOrVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoOrVideoIcon == null) {
        break missingId;
      }

      id = AppResources.id.photo_or_video_item;
      LinearLayoutCompat photoOrVideoItem = ViewBindings.findChildViewById(rootView, id);
      if (photoOrVideoItem == null) {
        break missingId;
      }

      id = AppResources.id.photo_or_video_title;
      TextView photoOrVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoOrVideoTitle == null) {
        break missingId;
      }

      // No lookup happens here. The root itself serves as rootLayout, so this field can never
      // trigger the missing-ID error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ChatAttachmentPopupBinding((LinearLayout) rootView, browseIcon, browseItem,
          browseTitle, photoLibraryIcon, photoLibraryItem, photoLibraryTitle, photoOrVideoIcon,
          photoOrVideoItem, photoOrVideoTitle, rootLayout);
    }
    // Reached only through a break, with id holding the failed ID. getResourceName turns it into
    // package:type/name text, and it throws Resources.NotFoundException itself if the resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
