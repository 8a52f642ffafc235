/*
 * Binds AppResources.layout.survey_input_question_item: an edit field, a title and a
 * required-error text under a LinearLayout root. The inflate overloads create the root and pass it
 * to bind. bind resolves the three children by id and builds the instance only when every one is
 * present. Otherwise it throws a NullPointerException naming the first missing id, and a
 * non-LinearLayout root fails with a ClassCastException.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolix.widgets.AppResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All three public views are non-null, because only bind constructs this class, after checking
 * each one.
 */
public final class SurveyInputQuestionItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final EditText etComment;

  @androidx.annotation.NonNull
  public final TextView requiredError;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  private SurveyInputQuestionItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull EditText etComment,
      @androidx.annotation.NonNull TextView requiredError, @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.requiredError = requiredError;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SurveyInputQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called without a
   * check.
   */
  @androidx.annotation.NonNull
  public static SurveyInputQuestionItemBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.survey_input_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only beneath rootView, so the root's own id never counts toward a
   * lookup.
   */
  @androidx.annotation.NonNull
  public static SurveyInputQuestionItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Order of checks: et_comment, then required_error, then tv_title. The first one returning
    // null leaves its id in id and jumps to the error.
    missingId: {
      id = AppResources.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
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

      // The LinearLayout cast comes last, so a wrong root type surfaces only after all three
      // children were found.
      return new SurveyInputQuestionItemBinding((LinearLayout) rootView, etComment, requiredError,
          tvTitle);
    }
    // Example: a tree lacking required_error yields a message naming required_error; tv_title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
