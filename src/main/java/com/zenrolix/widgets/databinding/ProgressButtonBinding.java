/*
 * Binds progress_button, a circular progress indicator next to a text view. inflate requires a
 * non-null parent, adds the layout into it and binds the parent itself, so the parent becomes the
 * root. bind throws a NullPointerException naming progress_bar or title_btn, whichever is missing
 * first, so a returned binding has both fields set.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenrolix.widgets.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialTextView titleBtn;

  private ProgressButtonBinding(@NonNull View rootView,
      @NonNull CircularProgressIndicator progressBar, @NonNull MaterialTextView titleBtn) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleBtn = titleBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // progress_bar is checked before title_btn. If both are missing, only progress_bar is
    // reported.
    missingId: {
      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_btn;
      MaterialTextView titleBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBtn == null) {
        break missingId;
      }

      return new ProgressButtonBinding(rootView, progressBar, titleBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this fails early with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout into parent, then binds parent, so getRoot returns the caller's own
    // parent view.
    inflater.inflate(R.layout.progress_button, parent);
    return bind(parent);
  }
}
