/*
 * Binds AppResources.layout.survey_activity, whose inflated root is itself the survey view. bind
 * does no child lookups: it casts the root once and stores it in both fields. A null root fails
 * with a NullPointerException labelled "rootView", and a root of another type fails with a
 * ClassCastException.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrolix.widgets.AppResources;
import com.zenrolix.widgets.survey.SurveyView;

import androidx.viewbinding.ViewBinding;

public final class SurveyActivityBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final SurveyView rootView;

  @androidx.annotation.NonNull
  public final SurveyView surveyView;

  private SurveyActivityBinding(@androidx.annotation.NonNull SurveyView rootView,
      @androidx.annotation.NonNull SurveyView surveyView) {
    this.rootView = rootView;
    this.surveyView = surveyView;
  }

  @Override
  @androidx.annotation.NonNull
  public SurveyView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SurveyActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SurveyActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.survey_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only this binding reads its view directly off the root instead of searching for a child id, so
   * it never produces a missing-view error.
   */
  @androidx.annotation.NonNull
  public static SurveyActivityBinding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // surveyView and rootView end up referencing the same object; getRoot and the field are
    // interchangeable.
    SurveyView surveyView = (SurveyView) rootView;

    return new SurveyActivityBinding((SurveyView) rootView, surveyView);
  }
}
