/*
 * Binds outlined_option_view, which has a card view, an icon, a title, a caption and a guideline.
 * Unlike the dialog bindings, inflate requires a parent, attaches the layout straight into it, and
 * binds the parent itself. So getRoot returns the parent passed in, and the five views are found
 * under it. The root is kept as a plain View with no cast, so any parent class is accepted.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.zenrolix.widgets.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OutlinedOptionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private OutlinedOptionViewBinding(@NonNull View rootView, @NonNull TextView captionView,
      @NonNull MaterialCardView cardView, @NonNull Guideline endGuideline,
      @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.captionView = captionView;
    this.cardView = cardView;
    this.endGuideline = endGuideline;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlinedOptionViewBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the block can name the one that was missing.
    int id;
    // The first null lookup breaks out of this block, and later ids are not checked. Order here is
    // caption, card, guideline, icon, title.
    missingId: {
      id = R.id.caption_view;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new OutlinedOptionViewBinding(rootView, captionView, cardView, endGuideline, iconView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OutlinedOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime check, because the annotation alone does not stop a null. It fails here with the
    // message parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Its return value, the parent, is ignored, and
    // bind(parent) then searches the newly added children from the parent.
    inflater.inflate(R.layout.outlined_option_view, parent);
    return bind(parent);
  }
}
