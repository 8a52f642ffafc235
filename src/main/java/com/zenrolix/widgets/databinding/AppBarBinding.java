/*
 * Binds the app_bar views. inflate adds the layout's contents straight into the given parent and
 * then binds that parent, so getRoot returns the caller's own ViewGroup rather than a new root.
 * bind looks up the button row, the end button, the screen-sharing end button, the title and the
 * toolbar by id, in that order, and throws on the first one it does not find. The five views are
 * kept in public final fields.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.R;
import com.zenrolix.widgets.view.header.button.GliaEndButton;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final GliaEndButton endButton;

  @NonNull
  public final AppCompatImageButton endScreenSharingButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private AppBarBinding(@NonNull View rootView, @NonNull LinearLayout buttonLayout,
      @NonNull GliaEndButton endButton, @NonNull AppCompatImageButton endScreenSharingButton,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.endButton = endButton;
    this.endScreenSharingButton = endScreenSharingButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.end_button;
      GliaEndButton endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.end_screen_sharing_button;
      AppCompatImageButton endScreenSharingButton = ViewBindings.findChildViewById(rootView, id);
      if (endScreenSharingButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarBinding(rootView, buttonLayout, endButton, endScreenSharingButton, title,
          toolbar);
    }
    // getResourceName turns the int id into its resource name, so the message shows the missing
    // entry's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, because the layout is inflated into it and it becomes the
    // bound root; this class has no inflate variant that works without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.app_bar, parent);
    // Binds the parent, not the inflater's return value, so the ids are searched among everything
    // the parent holds, including any children it already had.
    return bind(parent);
  }
}
