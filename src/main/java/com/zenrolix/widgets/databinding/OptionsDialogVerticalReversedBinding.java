/*
 * Binds the options_dialog_vertical_reversed layout. It combines the vertical variant's layout
 * resource with the reversed variant's button types: accept is the negative button class and
 * decline the positive one. inflate creates the view tree and passes its root to bind. bind checks
 * the ten ids in field order and either builds the binding or throws a NullPointerException naming
 * the first absent id. Callers choosing between variants must read the buttons from this binding
 * with these types, because they differ from the non-reversed ones.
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

public final class OptionsDialogVerticalReversedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The negative type on the accept field is deliberate here. The type in bind() must agree with
   * the widget class the layout declares.
   */
  @NonNull
  public final GliaNegativeButton acceptButton;

  /**
   * Positive type on the decline field, paired with the negative type on acceptButton. The
   * constructor parameters follow the same swapped types.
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
   * Private, so only bind creates instances, after all ten views are resolved.
   */
  private OptionsDialogVerticalReversedBinding(@NonNull ConstraintLayout rootView,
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
    // The root is the view handed to bind, held as a ConstraintLayout after the cast there.
    return rootView;
  }

  @NonNull
  public static OptionsDialogVerticalReversedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsDialogVerticalReversedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root itself when asked, so the inflated root is
    // returned. Parent only shapes the root's layout params here. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.options_dialog_vertical_reversed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsDialogVerticalReversedBinding bind(@NonNull View rootView) {
    // Holds the last attempted id, which is the missing one when the block is left by a break.
    int id;
    // Any null lookup breaks out of this block, skips the rest and reaches the throw. Only a full
    // pass reaches the return inside.
    missingId: {
      id = R.id.accept_button;
      // Assigning to the negative button type casts the found view, so if the layout declares
      // another class under accept_button, this line throws ClassCastException.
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

      // Reached only with every view found. The root must still be a ConstraintLayout, or this
      // cast throws.
      return new OptionsDialogVerticalReversedBinding((ConstraintLayout) rootView, acceptButton,
          declineButton, dialogMessageView, dialogTitleView, endGuideline, logoContainer, logoView,
          poweredByText, space, startGuideline);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
