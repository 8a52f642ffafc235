/*
 * Binds the call screen from call_view. inflate places the layout into a caller-supplied parent
 * and binds that parent, so the parent becomes the root. bind resolves each view by id in a fixed
 * order and throws on the first required one it cannot find. It hands the buttons_layout subtree
 * to CallButtonsLayoutBinding, so those controls are reached through the nested buttonsLayout
 * field. Two views, the space above the buttons and the operator data barrier, may be absent and
 * are then null; all other views are required, and every field is final.
 */
package com.zenrolix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolix.widgets.R;
import com.zenrolix.widgets.call.ThemedStateText;
import com.zenrolix.widgets.view.OperatorStatusView;
import com.zenrolix.widgets.view.floatingvisitorvideoview.FloatingVisitorVideoContainer;
import com.zenrolix.widgets.view.header.AppBarView;

public final class CallViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Holds a nested binding rather than a view; the buttons' own root view is available through its
   * getRoot.
   */
  @NonNull
  public final CallButtonsLayoutBinding buttonsLayout;

  @NonNull
  public final View buttonsLayoutBg;

  /**
   * Null when the inflated layout has no buttons_top_space, so callers must check it before use.
   */
  @Nullable
  public final Space buttonsTopSpace;

  @NonNull
  public final ThemedStateText callTimerView;

  @NonNull
  public final TextView companyNameView;

  @NonNull
  public final ThemedStateText connectingView;

  @NonNull
  public final TextView continueBrowsingView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FloatingVisitorVideoContainer floatingVisitorVideo;

  @NonNull
  public final TextView msrView;

  @NonNull
  public final ThemedStateText onHoldText;

  /**
   * Null when the layout has no operator_data_barrier; check it before use.
   */
  @Nullable
  public final Barrier operatorDataBarrier;

  @NonNull
  public final ThemedStateText operatorNameView;

  @NonNull
  public final OperatorStatusView operatorStatusView;

  @NonNull
  public final FrameLayout operatorVideoContainer;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppBarView topAppBar;

  private CallViewBinding(@NonNull View rootView, @NonNull Guideline bottomGuideline,
      @NonNull CallButtonsLayoutBinding buttonsLayout,@NonNull View buttonsLayoutBg,
      @Nullable Space buttonsTopSpace, @NonNull ThemedStateText callTimerView,
      @NonNull TextView companyNameView, @NonNull ThemedStateText connectingView,
      @NonNull TextView continueBrowsingView, @NonNull Guideline endGuideline,
      @NonNull FloatingVisitorVideoContainer floatingVisitorVideo, @NonNull TextView msrView,
      @NonNull ThemedStateText onHoldText, @Nullable Barrier operatorDataBarrier,
      @NonNull ThemedStateText operatorNameView, @NonNull OperatorStatusView operatorStatusView,
      @NonNull FrameLayout operatorVideoContainer, @NonNull Guideline startGuideline,
      @NonNull AppBarView topAppBar) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buttonsLayout = buttonsLayout;
    this.buttonsLayoutBg = buttonsLayoutBg;
    this.buttonsTopSpace = buttonsTopSpace;
    this.callTimerView = callTimerView;
    this.companyNameView = companyNameView;
    this.connectingView = connectingView;
    this.continueBrowsingView = continueBrowsingView;
    this.endGuideline = endGuideline;
    this.floatingVisitorVideo = floatingVisitorVideo;
    this.msrView = msrView;
    this.onHoldText = onHoldText;
    this.operatorDataBarrier = operatorDataBarrier;
    this.operatorNameView = operatorNameView;
    this.operatorStatusView = operatorStatusView;
    this.operatorVideoContainer = operatorVideoContainer;
    this.startGuideline = startGuideline;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      // Found as a plain View, then handed to CallButtonsLayoutBinding.bind, which casts it to
      // ConstraintLayout.
      View buttonsLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutRoot == null) {
        break missingId;
      }
      // A missing view inside the buttons layout throws from the nested bind with its own id, not
      // through missingId, so the error can name a button or label rather than buttons_layout.
      CallButtonsLayoutBinding buttonsLayout = CallButtonsLayoutBinding.bind(buttonsLayoutRoot);

      id = R.id.buttons_layout_bg;
      View buttonsLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutBg == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      Space buttonsTopSpace = ViewBindings.findChildViewById(rootView, R.id.buttons_top_space);

      // The optional lookup just before this does not assign id, so a failure from here on still
      // reports the view being checked, for example call_timer_view.
      id = R.id.call_timer_view;
      ThemedStateText callTimerView = ViewBindings.findChildViewById(rootView, id);
      if (callTimerView == null) {
        break missingId;
      }

      id = R.id.company_name_view;
      TextView companyNameView = ViewBindings.findChildViewById(rootView, id);
      if (companyNameView == null) {
        break missingId;
      }

      id = R.id.connecting_view;
      ThemedStateText connectingView = ViewBindings.findChildViewById(rootView, id);
      if (connectingView == null) {
        break missingId;
      }

      id = R.id.continue_browsing_view;
      TextView continueBrowsingView = ViewBindings.findChildViewById(rootView, id);
      if (continueBrowsingView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.floating_visitor_video;
      FloatingVisitorVideoContainer floatingVisitorVideo = ViewBindings.findChildViewById(rootView, id);
      if (floatingVisitorVideo == null) {
        break missingId;
      }

      id = R.id.msr_view;
      TextView msrView = ViewBindings.findChildViewById(rootView, id);
      if (msrView == null) {
        break missingId;
      }

      id = R.id.on_hold_text;
      ThemedStateText onHoldText = ViewBindings.findChildViewById(rootView, id);
      if (onHoldText == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      Barrier operatorDataBarrier = ViewBindings.findChildViewById(rootView,
          R.id.operator_data_barrier);

      id = R.id.operator_name_view;
      ThemedStateText operatorNameView = ViewBindings.findChildViewById(rootView, id);
      if (operatorNameView == null) {
        break missingId;
      }

      id = R.id.operator_status_view;
      OperatorStatusView operatorStatusView = ViewBindings.findChildViewById(rootView, id);
      if (operatorStatusView == null) {
        break missingId;
      }

      id = R.id.operator_video_container;
      FrameLayout operatorVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (operatorVideoContainer == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_app_bar;
      AppBarView topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Both optional views are passed on as found, possibly null, while every other argument was
      // checked to be non-null above. The root is kept as a plain View, so no cast can fail here.
      return new CallViewBinding(rootView, bottomGuideline, buttonsLayout, buttonsLayoutBg,
          buttonsTopSpace, callTimerView, companyNameView, connectingView, continueBrowsingView,
          endGuideline, floatingVisitorVideo, msrView, onHoldText, operatorDataBarrier,
          operatorNameView, operatorStatusView, operatorVideoContainer, startGuideline, topAppBar);
    }
    // id is the last required id assigned before the break; for example, it is R.id.top_app_bar
    // when only the app bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked here because it is both the inflation target and the view that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates directly into the parent. bind then searches the parent, so any children it already
    // had are searched too.
    inflater.inflate(R.layout.call_view, parent);
    return bind(parent);
  }
}
