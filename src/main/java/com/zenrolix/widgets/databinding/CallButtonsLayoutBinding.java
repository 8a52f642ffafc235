/*
 * Holds the call control views from call_buttons_layout: five floating action buttons for chat,
 * minimize, mute, speaker and video, a label view for each button, and a badge on the chat button.
 * inflate builds the layout and passes its root to bind. bind looks up all eleven views by id in a
 * fixed order and constructs the binding only when every one is present. Because bind works on any
 * already inflated ConstraintLayout root, CallViewBinding also uses it for the buttons subtree
 * found inside its own layout.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.R;
import com.zenrolix.widgets.call.CallButtonLabelView;
import com.zenrolix.widgets.view.head.BadgeTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CallButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton chatButton;

  @NonNull
  public final BadgeTextView chatButtonBadge;

  @NonNull
  public final CallButtonLabelView chatButtonLabel;

  @NonNull
  public final FloatingActionButton minimizeButton;

  @NonNull
  public final CallButtonLabelView minimizeButtonLabel;

  @NonNull
  public final FloatingActionButton muteButton;

  @NonNull
  public final CallButtonLabelView muteButtonLabel;

  @NonNull
  public final FloatingActionButton speakerButton;

  @NonNull
  public final CallButtonLabelView speakerButtonLabel;

  @NonNull
  public final FloatingActionButton videoButton;

  @NonNull
  public final CallButtonLabelView videoButtonLabel;

  @NonNull
  public static CallButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached layout with no parent, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root. If attachToParent is
    // true the parent must be non-null, because addView is called on it afterwards.
    View root = inflater.inflate(R.layout.call_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after every lookup has succeeded, so each field holds a non-null view.
   */
  private CallButtonsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton chatButton, @NonNull BadgeTextView chatButtonBadge,
      @NonNull CallButtonLabelView chatButtonLabel,
      @NonNull FloatingActionButton minimizeButton,
      @NonNull CallButtonLabelView minimizeButtonLabel, @NonNull FloatingActionButton muteButton,
      @NonNull CallButtonLabelView muteButtonLabel, @NonNull FloatingActionButton speakerButton,
      @NonNull CallButtonLabelView speakerButtonLabel, @NonNull FloatingActionButton videoButton,
      @NonNull CallButtonLabelView videoButtonLabel) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.chatButtonBadge = chatButtonBadge;
    this.chatButtonLabel = chatButtonLabel;
    this.minimizeButton = minimizeButton;
    this.minimizeButtonLabel = minimizeButtonLabel;
    this.muteButton = muteButton;
    this.muteButtonLabel = muteButtonLabel;
    this.speakerButton = speakerButton;
    this.speakerButtonLabel = speakerButtonLabel;
    this.videoButton = videoButton;
    this.videoButtonLabel = videoButtonLabel;
  }

  @NonNull
  public static CallButtonsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the same order as the constructor's parameters; the first one that
      // comes back null decides which resource name the exception reports.
      id = R.id.chat_button;
      FloatingActionButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chat_button_badge;
      // The badge is required just like the buttons, so a layout without it fails even if all five
      // buttons and their labels are present.
      BadgeTextView chatButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (chatButtonBadge == null) {
        break missingId;
      }

      id = R.id.chat_button_label;
      CallButtonLabelView chatButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatButtonLabel == null) {
        break missingId;
      }

      id = R.id.minimize_button;
      FloatingActionButton minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.minimize_button_label;
      CallButtonLabelView minimizeButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButtonLabel == null) {
        break missingId;
      }

      id = R.id.mute_button;
      FloatingActionButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.mute_button_label;
      CallButtonLabelView muteButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (muteButtonLabel == null) {
        break missingId;
      }

      id = R.id.speaker_button;
      FloatingActionButton speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }

      id = R.id.speaker_button_label;
      CallButtonLabelView speakerButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (speakerButtonLabel == null) {
        break missingId;
      }

      id = R.id.video_button;
      FloatingActionButton videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.video_button_label;
      CallButtonLabelView videoButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoButtonLabel == null) {
        break missingId;
      }

      // The cast happens only after every lookup has succeeded, so a root of the wrong type that
      // has all the ids throws ClassCastException rather than the missing-view error.
      return new CallButtonsLayoutBinding((ConstraintLayout) rootView, chatButton, chatButtonBadge,
          chatButtonLabel, minimizeButton, minimizeButtonLabel, muteButton, muteButtonLabel,
          speakerButton, speakerButtonLabel, videoButton, videoButtonLabel);
    }
    // Reached only by a break, with id still holding the lookup that failed. For example, when
    // only the last label is missing this resolves R.id.video_button_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
