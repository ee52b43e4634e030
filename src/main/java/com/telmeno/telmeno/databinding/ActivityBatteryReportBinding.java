/*
 * Maps the activity_battery_report layout to typed references for a report screen. The screen has
 * five bat_multi text views, a scroll view, a result text and image, a title bar, and a nested
 * binding for the included result layout. inflate builds the tree detached, attaches it only on
 * request, and calls bind. bind checks twelve IDs in a fixed order and throws naming the first
 * that is absent. Two of those views are required but not stored, and the include is bound last,
 * only after every other lookup has passed.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityBatteryReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * batMultiDevice, batMultiMake, batMultiName, batMultiTime and batMultiVin hold the text views
   * whose IDs share these names in snake case.
   */
  @NonNull
  public final AppCompatTextView batMultiDevice;

  @NonNull
  public final AppCompatTextView batMultiMake;

  @NonNull
  public final AppCompatTextView batMultiName;

  @NonNull
  public final AppCompatTextView batMultiTime;

  @NonNull
  public final AppCompatTextView batMultiVin;

  @NonNull
  public final NestedScrollView batScrollView;

  @NonNull
  public final AppCompatTextView batTestResult;

  @NonNull
  public final AppCompatImageView batTestResultImage;

  @NonNull
  public final TitleBar batTitleBar;

  /**
   * Holds the binding object for the included layout, not the raw included View.
   */
  @NonNull
  public final LayoutBatteryResultBinding includeResult;

  /**
   * Arguments follow the same order as the constructor call at the end of bind; swapping two of
   * the same type would compile but bind the wrong views.
   */
  public ActivityBatteryReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView batMultiDevice, @NonNull AppCompatTextView batMultiMake,
      @NonNull AppCompatTextView batMultiName, @NonNull AppCompatTextView batMultiTime,
      @NonNull AppCompatTextView batMultiVin, @NonNull NestedScrollView batScrollView,
      @NonNull AppCompatTextView batTestResult, @NonNull AppCompatImageView batTestResultImage,
      @NonNull TitleBar batTitleBar, @NonNull LayoutBatteryResultBinding includeResult) {
    this.rootView = rootView;
    this.batMultiDevice = batMultiDevice;
    this.batMultiMake = batMultiMake;
    this.batMultiName = batMultiName;
    this.batMultiTime = batMultiTime;
    this.batMultiVin = batMultiVin;
    this.batScrollView = batScrollView;
    this.batTestResult = batTestResult;
    this.batTestResultImage = batTestResultImage;
    this.batTitleBar = batTitleBar;
    this.includeResult = includeResult;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_battery_report, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // A failed lookup leaves this block with id holding that lookup's ID and skips the constructor
    // call.
    missingId: {
      // affr_multi_title and the bat_multi container are checked for presence only and are not
      // kept.
      id = R.id.affr_multi_title;
      AppCompatTextView affrMultiTitle = ViewBindings.findChildViewById(rootView, id);
      if (affrMultiTitle == null) {
        break missingId;
      }

      id = R.id.bat_multi;
      LinearLayoutCompat batMulti = ViewBindings.findChildViewById(rootView, id);
      if (batMulti == null) {
        break missingId;
      }

      id = R.id.bat_multi_device;
      AppCompatTextView batMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (batMultiDevice == null) {
        break missingId;
      }

      id = R.id.bat_multi_make;
      AppCompatTextView batMultiMake = ViewBindings.findChildViewById(rootView, id);
      if (batMultiMake == null) {
        break missingId;
      }

      id = R.id.bat_multi_name;
      AppCompatTextView batMultiName = ViewBindings.findChildViewById(rootView, id);
      if (batMultiName == null) {
        break missingId;
      }

      id = R.id.bat_multi_time;
      AppCompatTextView batMultiTime = ViewBindings.findChildViewById(rootView, id);
      if (batMultiTime == null) {
        break missingId;
      }

      id = R.id.bat_multi_vin;
      AppCompatTextView batMultiVin = ViewBindings.findChildViewById(rootView, id);
      if (batMultiVin == null) {
        break missingId;
      }

      id = R.id.bat_scroll_view;
      NestedScrollView batScrollView = ViewBindings.findChildViewById(rootView, id);
      if (batScrollView == null) {
        break missingId;
      }

      id = R.id.bat_test_result;
      AppCompatTextView batTestResult = ViewBindings.findChildViewById(rootView, id);
      if (batTestResult == null) {
        break missingId;
      }

      id = R.id.bat_test_result_image;
      AppCompatImageView batTestResultImage = ViewBindings.findChildViewById(rootView, id);
      if (batTestResultImage == null) {
        break missingId;
      }

      id = R.id.bat_title_bar;
      TitleBar batTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (batTitleBar == null) {
        break missingId;
      }

      // The include is looked up last, so LayoutBatteryResultBinding.bind runs only once all other
      // required views are known to exist.
      id = R.id.include_result;
      View includeResult = ViewBindings.findChildViewById(rootView, id);
      if (includeResult == null) {
        break missingId;
      }
      LayoutBatteryResultBinding binding_includeResult = LayoutBatteryResultBinding.bind(includeResult);

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityBatteryReportBinding((ConstraintLayout) rootView,
          batMultiDevice, batMultiMake, batMultiName, batMultiTime, batMultiVin,
          batScrollView, batTestResult, batTestResultImage, batTitleBar, binding_includeResult);
    }
    // Example: if bat_title_bar is missing, the ten lookups from affr_multi_title to
    // bat_test_result_image pass, id holds R.id.bat_title_bar, the include is never bound, and the
    // message names bat_title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
