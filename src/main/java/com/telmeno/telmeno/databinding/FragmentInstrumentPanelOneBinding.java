/*
 * Wraps the instrument panel layout that has two ShowyDashBoardView gauges, two
 * IrregularityBoardView gauges, left and right icon and text groups, and two TextClocks, and gives
 * typed, non-null references to the children. inflate builds the view tree from
 * R.layout.fragment_instrument_panel_one and hands it to bind. bind looks up twelve ids in a fixed
 * order and throws on the first one that is absent. Only nine child views plus the root are kept
 * in fields, but the other checked views must still exist. Fields never change after construction,
 * so a new view tree needs a new inflate or bind call.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.IrregularityBoardView;
import com.telmeno.telmeno.widget.dashboard.ShowyDashBoardView;

/**
 * Each field is final and set once in the constructor; bind keeps every one non-null by throwing
 * before construction when a lookup fails.
 */
public final class FragmentInstrumentPanelOneBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the given view to ConstraintLayout, so a layout whose
   * root is another type ends in ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IrregularityBoardView fuelPressureView;

  @NonNull
  public final IrregularityBoardView waterTemperatureView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final LinearLayoutCompat leftLayout;

  @NonNull
  public final LinearLayoutCompat rightLayout;

  @NonNull
  public final ShowyDashBoardView rotateSpeedDashBoard;

  @NonNull
  public final ShowyDashBoardView speedDashBoard;

  @NonNull
  public final AppCompatTextView leftText;

  @NonNull
  public final AppCompatTextView rightText;

  public FragmentInstrumentPanelOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull IrregularityBoardView fuelPressureView,
      @NonNull IrregularityBoardView waterTemperatureView, @NonNull AppCompatImageView leftIcon,
      @NonNull LinearLayoutCompat leftLayout, @NonNull LinearLayoutCompat rightLayout,
      @NonNull ShowyDashBoardView rotateSpeedDashBoard,
      @NonNull ShowyDashBoardView speedDashBoard, @NonNull AppCompatTextView leftText,
      @NonNull AppCompatTextView rightText) {
    this.rootView = rootView;
    this.fuelPressureView = fuelPressureView;
    this.waterTemperatureView = waterTemperatureView;
    this.leftIcon = leftIcon;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.rotateSpeedDashBoard = rotateSpeedDashBoard;
    this.speedDashBoard = speedDashBoard;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  /**
   * Returns the root passed to the constructor; callers attach or return this view rather than the
   * individual children.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, so the root is not attached anywhere and gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentInstrumentPanelOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstrumentPanelOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent is used only to build layout params and
    // the returned view is the layout's own root rather than parent; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.fragment_instrument_panel_one, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstrumentPanelOneBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only falling
    // through every check reaches the constructor. Lookups use ViewBindings.findChildViewById,
    // which searches the descendants of rootView.
    missingId: {
      id = R.id.irregularityboardview_fuel_pressure;
      IrregularityBoardView fuelPressureView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPressureView == null) {
        break missingId;
      }

      id = R.id.irregularityboardview_water_temperature;
      IrregularityBoardView waterTemperatureView = ViewBindings.findChildViewById(rootView, id);
      if (waterTemperatureView == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // iv_right_icon, like the two TextClocks below, must be present for bind to succeed even
      // though no field keeps it.
      id = R.id.iv_right_icon;
      AppCompatImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayoutCompat leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayoutCompat rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.showydashboardview_rotate_speed;
      ShowyDashBoardView rotateSpeedDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (rotateSpeedDashBoard == null) {
        break missingId;
      }

      id = R.id.showydashboardview_speed;
      ShowyDashBoardView speedDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (speedDashBoard == null) {
        break missingId;
      }

      id = R.id.text_clock_data;
      TextClock textClockData = ViewBindings.findChildViewById(rootView, id);
      if (textClockData == null) {
        break missingId;
      }

      id = R.id.text_clock_time;
      TextClock textClockTime = ViewBindings.findChildViewById(rootView, id);
      if (textClockTime == null) {
        break missingId;
      }

      id = R.id.tv_left_text;
      AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast of rootView happens here, after
      // every id check.
      return new FragmentInstrumentPanelOneBinding((ConstraintLayout) rootView, fuelPressureView,
          waterTemperatureView, leftIcon, leftLayout, rightLayout, rotateSpeedDashBoard,
          speedDashBoard, leftText, rightText);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the layout child; for example, a missing tv_right_text gives a message ending in
    // id/tv_right_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
