/*
 * Maps the activity_battery_check_result layout to typed references, including a nested binding
 * for an included sub-layout. inflate builds the tree detached, optionally attaches it, and passes
 * the root to bind. bind resolves the image, the include, the title bar and two text views in that
 * order. The include is found as a plain View and then bound through
 * LayoutBatteryResultBinding.bind, so its children are reached through includeResult rather than
 * directly.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityBatteryCheckResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgResult;

  /**
   * Holds the binding object for the included layout, not the View found under include_result.
   */
  @NonNull
  public final LayoutBatteryResultBinding includeResult;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvStatus;

  public ActivityBatteryCheckResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgResult, @NonNull LayoutBatteryResultBinding includeResult,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvResult,
      @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.imgResult = imgResult;
    this.includeResult = includeResult;
    this.titleBar = titleBar;
    this.tvResult = tvResult;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_battery_check_result, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryCheckResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.img_result;
      AppCompatImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.include_result;
      // The include is found by the ID set on it in this layout and typed as a plain View here.
      View includeResult = ViewBindings.findChildViewById(rootView, id);
      if (includeResult == null) {
        break missingId;
      }
      // The include is bound before title_bar is looked up, so whatever
      // LayoutBatteryResultBinding.bind does with a bad sub-layout happens ahead of the later
      // checks.
      LayoutBatteryResultBinding binding_includeResult = LayoutBatteryResultBinding.bind(includeResult);

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityBatteryCheckResultBinding((ConstraintLayout) rootView, imgResult,
          binding_includeResult, titleBar, tvResult, tvStatus);
    }
    // Example: if tv_status is the only missing view, id equals R.id.tv_status on exit and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
