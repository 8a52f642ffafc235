/*
 * Binds AppResources.layout.survey_scale_question_item: five option buttons, a title and a
 * required-error text under a ConstraintLayout root. Both inflate overloads create the root and
 * pass it to bind, which resolves seven children by id in a fixed order. bind stops at the first
 * one missing and throws a NullPointerException that names it. Only when all seven are found is
 * the root cast to ConstraintLayout and the private constructor called. The instance holds nothing
 * but these final references.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolix.widgets.AppResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * bind is the only path to the constructor, so each of the seven public views is non-null in every
 * instance.
 */
public final class SurveyScaleQuestionItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView requiredError;

  /**
   * The five scale buttons are separate fields rather than an array, so code that handles them as
   * a sequence has to list all five itself.
   */
  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale1Button;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale2Button;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale3Button;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale4Button;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale5Button;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  private SurveyScaleQuestionItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView requiredError,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale1Button,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale2Button,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale3Button,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale4Button,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale5Button,
      @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.requiredError = requiredError;
    this.scale1Button = scale1Button;
    this.scale2Button = scale2Button;
    this.scale3Button = scale3Button;
    this.scale4Button = scale4Button;
    this.scale5Button = scale5Button;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SurveyScaleQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @androidx.annotation.NonNull
  public static SurveyScaleQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes LayoutInflater return the inflated root instead of parent, so that
    // root is what gets bound.
    View root = inflater.inflate(AppResources.layout.survey_scale_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SurveyScaleQuestionItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Checks run required_error first, then scale_1_button through scale_5_button in numeric
    // order, then tv_title. Each one reassigns id before its lookup.
    missingId: {
      id = AppResources.id.required_error;
      TextView requiredError = ViewBindings.findChildViewById(rootView, id);
      if (requiredError == null) {
        break missingId;
      }

      id = AppResources.id.scale_1_button;
      com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale1Button = ViewBindings.findChildViewById(rootView, id);
      if (scale1Button == null) {
        break missingId;
      }

      id = AppResources.id.scale_2_button;
      com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale2Button = ViewBindings.findChildViewById(rootView, id);
      if (scale2Button == null) {
        break missingId;
      }

      id = AppResources.id.scale_3_button;
      com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale3Button = ViewBindings.findChildViewById(rootView, id);
      if (scale3Button == null) {
        break missingId;
      }

      id = AppResources.id.scale_4_button;
      com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale4Button = ViewBindings.findChildViewById(rootView, id);
      if (scale4Button == null) {
        break missingId;
      }

      // Example: with scale_1 to scale_3 present but scale_4_button missing, id holds
      // scale_4_button when the break fires, and scale_5_button and tv_title are never searched
      // for.
      id = AppResources.id.scale_5_button;
      com.zenrolix.widgets.view.button.GliaSurveyOptionButton scale5Button = ViewBindings.findChildViewById(rootView, id);
      if (scale5Button == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view error.
      return new SurveyScaleQuestionItemBinding((ConstraintLayout) rootView, requiredError,
          scale1Button, scale2Button, scale3Button, scale4Button, scale5Button, tvTitle);
    }
    // getResourceName expands the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
