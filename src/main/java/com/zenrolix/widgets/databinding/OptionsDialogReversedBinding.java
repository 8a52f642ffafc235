/*
 * Binds the options_dialog_reversed layout, where the accept and decline views use the opposite
 * button classes to the plain options dialog: accept is held as the negative button type and
 * decline as the positive one. inflate builds the tree and passes its root to bind. bind resolves
 * the ten child ids in a fixed order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find. Code that works with more than one
 * dialog variant must read accept and decline through the matching binding, because the field
 * types differ.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenrolix.widgets.R;
import com.zenrolix.widgets.view.button.GliaNegativeButton;
import com.zenrolix.widgets.view.button.GliaPositiveButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsDialogReversedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed negative even though it is the accept view. The type in bind() must match the widget
   * class in the layout, or it throws ClassCastException.
   */
  @NonNull
  public final GliaNegativeButton acceptButton;

  /**
   * Positive type on the decline field, mirroring the swap on acceptButton. The constructor takes
   * the two buttons in the same swapped order.
   */
  @NonNull
  public final GliaPositiveButton declineButton;

  @NonNull
  public final TextView dialogMessageView;

  @NonNull
  public final TextView dialogTitleView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout logoContainer;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView poweredByText;

  @NonNull
  public final Space space;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so a binding exists only after bind has found all ten views with their declared
   * classes.
   */
  private OptionsDialogReversedBinding(@NonNull ConstraintLayout rootView,
      @NonNull GliaNegativeButton acceptButton, @NonNull GliaPositiveButton declineButton,
      @NonNull TextView dialogMessageView, @NonNull TextView dialogTitleView,
      @NonNull Guideline endGuideline, @NonNull ConstraintLayout logoContainer,
      @NonNull ImageView logoView, @NonNull TextView poweredByText, @NonNull Space space,
      @NonNull Guideline startGuideline) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static OptionsDialogReversedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsDialogReversedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only to resolve the root's layout params. Adding is done by hand so the
    // method returns the layout's own root. If attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.options_dialog_reversed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsDialogReversedBinding bind(@NonNull View rootView) {
    // After a break, this holds the id that failed, and the code below the block reads it.
    int id;
    // Only the return at the end of this block avoids the throw. Any null lookup breaks out early,
    // and the lookups after it are skipped.
    missingId: {
      id = R.id.accept_button;
      // The lookup order follows the field order here too, so accept_button is checked first. A
      // view with that id whose class is not the negative button type fails this assignment with
      // ClassCastException.
      GliaNegativeButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      GliaPositiveButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.dialog_message_view;
      TextView dialogMessageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageView == null) {
        break missingId;
      }

      id = R.id.dialog_title_view;
      TextView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.logo_container;
      ConstraintLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.powered_by_text;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all child
      // lookups have passed.
      return new OptionsDialogReversedBinding((ConstraintLayout) rootView, acceptButton,
          declineButton, dialogMessageView, dialogTitleView, endGuideline, logoContainer, logoView,
          poweredByText, space, startGuideline);
    }
    // Resolves the id to its resource name so the exception message names the layout entry, not a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
