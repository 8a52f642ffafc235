/*
 * Binds AppResources.layout.screensharing_dialog_vertical in the same way
 * ScreensharingDialogBinding binds its layout: same eleven fields, same lookup order, same failure
 * behaviour. Either inflate overload produces a root and passes it to bind, which resolves each
 * child by id before calling the private constructor. A missing child stops bind with a
 * NullPointerException that names it. A root that is not a ConstraintLayout fails the final cast.
 * The two classes share no state, and each depends only on its own layout resource containing
 * every required id.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenrolix.widgets.AppResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public view is final and non-null, because bind is the only path to the private
 * constructor.
 */
public final class ScreensharingDialogVerticalBinding implements ViewBinding {
  /**
   * This field is the root passed to bind and is returned unchanged by getRoot; it is not looked
   * up by id.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaPositiveButton acceptButton;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaNegativeButton declineButton;

  @androidx.annotation.NonNull
  public final TextView dialogMessageView;

  @androidx.annotation.NonNull
  public final TextView dialogTitleView;

  @androidx.annotation.NonNull
  public final Guideline endGuideline;

  @androidx.annotation.NonNull
  public final ConstraintLayout logoContainer;

  @androidx.annotation.NonNull
  public final ImageView logoView;

  @androidx.annotation.NonNull
  public final TextView poweredByText;

  @androidx.annotation.NonNull
  public final Space space;

  @androidx.annotation.NonNull
  public final Guideline startGuideline;

  @androidx.annotation.NonNull
  public final ImageView titleIcon;

  /**
   * The constructor only stores references; any checking belongs to bind, which calls it after all
   * lookups succeed.
   */
  private ScreensharingDialogVerticalBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaPositiveButton acceptButton,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaNegativeButton declineButton,
      @androidx.annotation.NonNull TextView dialogMessageView,
      @androidx.annotation.NonNull TextView dialogTitleView,
      @androidx.annotation.NonNull Guideline endGuideline,
      @androidx.annotation.NonNull ConstraintLayout logoContainer,
      @androidx.annotation.NonNull ImageView logoView, @androidx.annotation.NonNull TextView poweredByText,
      @androidx.annotation.NonNull Space space, @androidx.annotation.NonNull Guideline startGuideline,
      @androidx.annotation.NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.dialogMessageView = dialogMessageView;
    this.dialogTitleView = dialogTitleView;
    this.endGuideline = endGuideline;
    this.logoContainer = logoContainer;
    this.logoView = logoView;
    this.poweredByText = poweredByText;
    this.space = space;
    this.startGuideline = startGuideline;
    this.titleIcon = titleIcon;
  }

  /**
   * Covariant override, so callers get the ConstraintLayout type directly.
   */
  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment; the root then has no
   * container-derived layout parameters until someone adds it to one.
   */
  @androidx.annotation.NonNull
  public static ScreensharingDialogVerticalBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent fails at parent.addView, so a parent
   * is required whenever attaching.
   */
  @androidx.annotation.NonNull
  public static ScreensharingDialogVerticalBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the new root, not the parent;
    // attaching is then done explicitly below.
    View root = inflater.inflate(AppResources.layout.screensharing_dialog_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which examines only views beneath rootView,
   * so rootView's own id cannot satisfy any lookup.
   */
  @androidx.annotation.NonNull
  public static ScreensharingDialogVerticalBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labelled block lets any failed lookup skip the constructor call. The last value assigned
    // to id is then the one that failed.
    missingId: {
      id = AppResources.id.accept_button;
      com.zenrolix.widgets.view.button.GliaPositiveButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = AppResources.id.decline_button;
      com.zenrolix.widgets.view.button.GliaNegativeButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = AppResources.id.dialog_message_view;
      TextView dialogMessageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageView == null) {
        break missingId;
      }

      id = AppResources.id.dialog_title_view;
      TextView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      id = AppResources.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = AppResources.id.logo_container;
      ConstraintLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = AppResources.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = AppResources.id.powered_by_text;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      id = AppResources.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = AppResources.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // title_icon is checked last, so it is reported only when every earlier child was found.
      id = AppResources.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups returned views. The cast is the remaining way
      // bind can fail, and it fails with ClassCastException.
      return new ScreensharingDialogVerticalBinding((ConstraintLayout) rootView, acceptButton,
          declineButton, dialogMessageView, dialogTitleView, endGuideline, logoContainer, logoView,
          poweredByText, space, startGuideline, titleIcon);
    }
    // Example: if logo_view and title_icon are both absent, only logo_view is named, because its
    // check runs first and ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
