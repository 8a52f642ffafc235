/*
 * Wraps the view tree from AppResources.layout.survey_boolean_question_item: two option buttons, a
 * title text and a required-error text inside a ConstraintLayout root. Either inflate overload
 * produces the root and passes it to bind. bind resolves each of the four children by id and
 * constructs the instance only if all are present. Otherwise it throws a NullPointerException
 * naming the first absent id, and a root of the wrong type fails the cast with a
 * ClassCastException.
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
 * Since bind is the only caller of the private constructor, all four public views are guaranteed
 * non-null.
 */
public final class SurveyBooleanQuestionItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaSurveyOptionButton noButton;

  @androidx.annotation.NonNull
  public final TextView requiredError;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  @androidx.annotation.NonNull
  public final com.zenrolix.widgets.view.button.GliaSurveyOptionButton yesButton;

  private SurveyBooleanQuestionItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaSurveyOptionButton noButton,
      @androidx.annotation.NonNull TextView requiredError, @androidx.annotation.NonNull TextView tvTitle,
      @androidx.annotation.NonNull com.zenrolix.widgets.view.button.GliaSurveyOptionButton yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.requiredError = requiredError;
    this.tvTitle = tvTitle;
    this.yesButton = yesButton;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SurveyBooleanQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView without a check.
   */
  @androidx.annotation.NonNull
  public static SurveyBooleanQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated root rather than parent, which
    // is why that root is bound below.
    View root = inflater.inflate(AppResources.layout.survey_boolean_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SurveyBooleanQuestionItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The checks run in the order no_button, required_error, tv_title, yes_button. If both
    // no_button and yes_button are absent, the error names no_button, because the search stops at
    // the first failure.
    missingId: {
      id = AppResources.id.no_button;
      com.zenrolix.widgets.view.button.GliaSurveyOptionButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = AppResources.id.required_error;
      TextView requiredError = ViewBindings.findChildViewById(rootView, id);
      if (requiredError == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.yes_button;
      com.zenrolix.widgets.view.button.GliaSurveyOptionButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast is deferred until every lookup has succeeded, so a missing child is reported
      // before a wrong root type would be.
      return new SurveyBooleanQuestionItemBinding((ConstraintLayout) rootView, noButton,
          requiredError, tvTitle, yesButton);
    }
    // id still holds the value from the lookup that returned null, and getResourceName expands it
    // to its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
