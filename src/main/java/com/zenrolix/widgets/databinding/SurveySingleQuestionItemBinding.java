/*
 * Binds AppResources.layout.survey_single_question_item, whose LinearLayout root is also exposed
 * as singleChoiceView. A radio group, a title and a required-error text are found beneath it by
 * id. The inflate overloads hand the inflated root to bind. bind throws a NullPointerException
 * naming the first missing child, or a ClassCastException if the root is not a LinearLayout.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrolix.widgets.AppResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SurveySingleQuestionItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final RadioGroup radioGroup;

  @androidx.annotation.NonNull
  public final TextView requiredError;

  /**
   * This references the same object as rootView; bind takes it from the root, not from a child
   * lookup.
   */
  @androidx.annotation.NonNull
  public final LinearLayout singleChoiceView;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  private SurveySingleQuestionItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull RadioGroup radioGroup,
      @androidx.annotation.NonNull TextView requiredError,
      @androidx.annotation.NonNull LinearLayout singleChoiceView,
      @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.requiredError = requiredError;
    this.singleChoiceView = singleChoiceView;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SurveySingleQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because parent.addView is called
   * without a check.
   */
  @androidx.annotation.NonNull
  public static SurveySingleQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.survey_single_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SurveySingleQuestionItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The order is radio_group, then required_error, then tv_title. The root cast for
    // singleChoiceView sits between the second and third lookups.
    missingId: {
      id = AppResources.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = AppResources.id.required_error;
      TextView requiredError = ViewBindings.findChildViewById(rootView, id);
      if (requiredError == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed. A wrong root type throws ClassCastException
      // at this point, before tv_title is ever checked.
      LinearLayout singleChoiceView = (LinearLayout) rootView;

      id = AppResources.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here and passed in both the root and singleChoiceView
      // positions, so the two fields reference one view.
      return new SurveySingleQuestionItemBinding((LinearLayout) rootView, radioGroup, requiredError,
          singleChoiceView, tvTitle);
    }
    // Example: if radio_group is found but required_error is not, id holds required_error, and the
    // message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
