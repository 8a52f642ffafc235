/*
 * Wraps the call_activity layout, whose root view is itself the CallView, so bind only casts the
 * root and stores it twice, as rootView and as callView.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrolix.widgets.R;
import com.zenrolix.widgets.call.CallView;

public final class CallActivityBinding implements ViewBinding {
  @NonNull
  private final CallView rootView;

  @NonNull
  public final CallView callView;

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public CallView getRoot() {
    return rootView;
  }

  private CallActivityBinding(@NonNull CallView rootView, @NonNull CallView callView) {
    this.rootView = rootView;
    this.callView = callView;
  }

  @NonNull
  public static CallActivityBinding bind(@NonNull View rootView) {
    // Throws with the parameter name when given null, since no id lookup happens whose id could be
    // reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CallView makes this cast throw ClassCastException; the same object
    // backs both getRoot and the callView field.
    CallView callView = (CallView) rootView;

    return new CallActivityBinding((CallView) rootView, callView);
  }
}
