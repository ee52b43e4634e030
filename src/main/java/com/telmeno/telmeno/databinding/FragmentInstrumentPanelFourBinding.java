/*
 * Binds the fragment_instrument_panel_four layout: two circular dashboards, two long progress
 * dashboards, icons and text readouts on a ConstraintLayout root. inflate creates the tree and
 * hands its root to bind. bind checks eighteen views in a fixed order and throws on the first one
 * missing. Only nine of the views it finds become fields; the guidelines, side layouts and text
 * clocks must exist but are not kept.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.CircleDashBoardView;
import com.telmeno.telmeno.widget.dashboard.LongProgressDashBoardView;

public final class FragmentInstrumentPanelFourBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both circle dashboards share a type, so only their IDs tell rev from speed; a swapped lookup
   * would compile unchanged.
   */
  @NonNull
  public final CircleDashBoardView circleDashBoardViewRev;

  @NonNull
  public final CircleDashBoardView circleDashBoardViewSpeed;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  /**
   * Bound from longprogressdashboardview_fuel_pressure; the field below comes from the
   * water-temperature ID.
   */
  @NonNull
  public final LongProgressDashBoardView longprogressdashboardviewFuelPressure;

  @NonNull
  public final LongProgressDashBoardView longprogressdashboardviewWaterTemperature;

  @NonNull
  public final TextView tvAirMassFlow;

  @NonNull
  public final TextView tvLeftText;

  /**
   * A text readout bound separately from the water-temperature progress view.
   */
  @NonNull
  public final TextView tvWaterTemperature;

  public FragmentInstrumentPanelFourBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleDashBoardView circleDashBoardViewRev,
      @NonNull CircleDashBoardView circleDashBoardViewSpeed, @NonNull ImageView ivLeftIcon,
      @NonNull ImageView ivRightIcon,
      @NonNull LongProgressDashBoardView longprogressdashboardviewFuelPressure,
      @NonNull LongProgressDashBoardView longprogressdashboardviewWaterTemperature,
      @NonNull TextView tvAirMassFlow, @NonNull TextView tvLeftText,
      @NonNull TextView tvWaterTemperature) {
    this.rootView = rootView;
    this.circleDashBoardViewRev = circleDashBoardViewRev;
    this.circleDashBoardViewSpeed = circleDashBoardViewSpeed;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.longprogressdashboardviewFuelPressure = longprogressdashboardviewFuelPressure;
    this.longprogressdashboardviewWaterTemperature = longprogressdashboardviewWaterTemperature;
    this.tvAirMassFlow = tvAirMassFlow;
    this.tvLeftText = tvLeftText;
    this.tvWaterTemperature = tvWaterTemperature;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstrumentPanelFourBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstrumentPanelFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, so bind searches it; true would
    // make LayoutInflater return the parent instead.
    View root = inflater.inflate(R.layout.fragment_instrument_panel_four, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstrumentPanelFourBinding bind(@NonNull View rootView) {
    // Required views are checked in layout order; the first missing one is reported by ID.
    int id;
    missingId: {
      // Checks run in this order and stop at the first null, so only the earliest missing view is
      // reported; with both the guidelines and the clocks absent, the message names
      // bottom_guideline.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, R.id.bottom_guideline);
      if (bottomGuideline == null) {
        id = R.id.bottom_guideline;
        break missingId;
      }

      CircleDashBoardView circleDashBoardViewRev = ViewBindings.findChildViewById(rootView, R.id.circle_dashboard_view_rev);
      if (circleDashBoardViewRev == null) {
        id = R.id.circle_dashboard_view_rev;
        break missingId;
      }

      CircleDashBoardView circleDashBoardViewSpeed = ViewBindings.findChildViewById(rootView, R.id.circle_dashboard_view_speed);
      if (circleDashBoardViewSpeed == null) {
        id = R.id.circle_dashboard_view_speed;
        break missingId;
      }

      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, R.id.iv_left_icon);
      if (ivLeftIcon == null) {
        id = R.id.iv_left_icon;
        break missingId;
      }

      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, R.id.iv_right_icon);
      if (ivRightIcon == null) {
        id = R.id.iv_right_icon;
        break missingId;
      }

      // Layout-only elements such as this guideline are checked but never stored; removing one
      // from the layout breaks binding at runtime even though nothing reads it.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_guideline);
      if (leftGuideline == null) {
        id = R.id.left_guideline;
        break missingId;
      }

      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, R.id.left_layout);
      if (leftLayout == null) {
        id = R.id.left_layout;
        break missingId;
      }

      LongProgressDashBoardView longprogressdashboardviewFuelPressure = ViewBindings.findChildViewById(rootView, R.id.longprogressdashboardview_fuel_pressure);
      if (longprogressdashboardviewFuelPressure == null) {
        id = R.id.longprogressdashboardview_fuel_pressure;
        break missingId;
      }

      LongProgressDashBoardView longprogressdashboardviewWaterTemperature = ViewBindings.findChildViewById(rootView, R.id.longprogressdashboardview_water_temperature);
      if (longprogressdashboardviewWaterTemperature == null) {
        id = R.id.longprogressdashboardview_water_temperature;
        break missingId;
      }

      Guideline middleTopGuideline = ViewBindings.findChildViewById(rootView, R.id.middle_top_guideline);
      if (middleTopGuideline == null) {
        id = R.id.middle_top_guideline;
        break missingId;
      }

      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);
      if (rightGuideline == null) {
        id = R.id.right_guideline;
        break missingId;
      }

      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, R.id.right_layout);
      if (rightLayout == null) {
        id = R.id.right_layout;
        break missingId;
      }

      // The panel-five binding also requires the text_clock_data ID; here too the clock is only
      // checked.
      TextClock textClockData = ViewBindings.findChildViewById(rootView, R.id.text_clock_data);
      if (textClockData == null) {
        id = R.id.text_clock_data;
        break missingId;
      }

      TextClock textClockTime = ViewBindings.findChildViewById(rootView, R.id.text_clock_time);
      if (textClockTime == null) {
        id = R.id.text_clock_time;
        break missingId;
      }

      Guideline topGuideline = ViewBindings.findChildViewById(rootView, R.id.top_guideline);
      if (topGuideline == null) {
        id = R.id.top_guideline;
        break missingId;
      }

      TextView tvAirMassFlow = ViewBindings.findChildViewById(rootView, R.id.tv_air_mass_flow);
      if (tvAirMassFlow == null) {
        id = R.id.tv_air_mass_flow;
        break missingId;
      }

      TextView tvLeftText = ViewBindings.findChildViewById(rootView, R.id.tv_left_text);
      if (tvLeftText == null) {
        id = R.id.tv_left_text;
        break missingId;
      }

      TextView tvWaterTemperature = ViewBindings.findChildViewById(rootView, R.id.tv_water_temperature);
      if (tvWaterTemperature == null) {
        id = R.id.tv_water_temperature;
        break missingId;
      }

      // Reached only after all eighteen checks pass; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new FragmentInstrumentPanelFourBinding((ConstraintLayout) rootView,
          circleDashBoardViewRev, circleDashBoardViewSpeed, ivLeftIcon, ivRightIcon,
          longprogressdashboardviewFuelPressure, longprogressdashboardviewWaterTemperature,
          tvAirMassFlow, tvLeftText, tvWaterTemperature);
    }
    // Converts the stored ID to its qualified resource name so the exception names the view, for
    // example ending in id/tv_left_text when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
