/*
 * Wraps the instrument panel layout with two BgDashBoardView gauges, two ArcGapDashBoardView
 * gauges, an air mass flow row and two TextClocks under a FrameLayout root. inflate creates the
 * tree from R.layout.fragment_instrument_panel_three and calls bind. bind checks eleven ids in
 * order, stops at the first missing one and reports it by resource name. Seven child views plus
 * the root are kept in final fields, while the RelativeLayout, the tv_air_mass_flow label and the
 * clocks must exist but are only checked.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.ArcGapDashBoardView;
import com.telmeno.telmeno.widget.dashboard.BgDashBoardView;

public final class FragmentInstrumentPanelThreeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the given view to FrameLayout, so this field's type
   * fixes what the layout's root must be.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BgDashBoardView revDashBoard;

  @NonNull
  public final BgDashBoardView speedDashBoard;

  @NonNull
  public final LinearLayout airMassFlowLayout;

  @NonNull
  public final ArcGapDashBoardView revArcGapDashBoard;

  @NonNull
  public final ArcGapDashBoardView speedArcGapDashBoard;

  /**
   * The unit and value texts are found under tv_air_mass_flow_unit and tv_air_mass_flow_value; the
   * plain tv_air_mass_flow id is a separate view that is not stored here.
   */
  @NonNull
  public final TextView airMassFlowUnitText;

  @NonNull
  public final TextView airMassFlowValueText;

  public FragmentInstrumentPanelThreeBinding(@NonNull FrameLayout rootView,
      @NonNull BgDashBoardView revDashBoard, @NonNull BgDashBoardView speedDashBoard,
      @NonNull LinearLayout airMassFlowLayout,
      @NonNull ArcGapDashBoardView revArcGapDashBoard,
      @NonNull ArcGapDashBoardView speedArcGapDashBoard, @NonNull TextView airMassFlowUnitText,
      @NonNull TextView airMassFlowValueText) {
    this.rootView = rootView;
    this.revDashBoard = revDashBoard;
    this.speedDashBoard = speedDashBoard;
    this.airMassFlowLayout = airMassFlowLayout;
    this.revArcGapDashBoard = revArcGapDashBoard;
    this.speedArcGapDashBoard = speedArcGapDashBoard;
    this.airMassFlowUnitText = airMassFlowUnitText;
    this.airMassFlowValueText = airMassFlowValueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static FragmentInstrumentPanelThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstrumentPanelThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself; the optional
    // attach below then adds that root to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_instrument_panel_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstrumentPanelThreeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so when a break leaves the block it still names the view
    // that was absent.
    int id;
    missingId: {
      id = R.id.bgdashboardview_rev;
      BgDashBoardView revDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (revDashBoard == null) {
        break missingId;
      }

      id = R.id.bgdashboardview_speed;
      BgDashBoardView speedDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (speedDashBoard == null) {
        break missingId;
      }

      id = R.id.ll_air_mass_flow;
      LinearLayout airMassFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (airMassFlowLayout == null) {
        break missingId;
      }

      id = R.id.rev_arcgapdashboardview;
      ArcGapDashBoardView revArcGapDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (revArcGapDashBoard == null) {
        break missingId;
      }

      // The RelativeLayout around the speed gauge is required here but is not passed to the
      // constructor.
      id = R.id.rl_bgdashboardview_speed;
      RelativeLayout rlBgdashboardviewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlBgdashboardviewSpeed == null) {
        break missingId;
      }

      id = R.id.speed_arcgapdashboardview;
      ArcGapDashBoardView speedArcGapDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (speedArcGapDashBoard == null) {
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

      id = R.id.tv_air_mass_flow;
      TextView tvAirMassFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvAirMassFlow == null) {
        break missingId;
      }

      id = R.id.tv_air_mass_flow_unit;
      TextView airMassFlowUnitText = ViewBindings.findChildViewById(rootView, id);
      if (airMassFlowUnitText == null) {
        break missingId;
      }

      id = R.id.tv_air_mass_flow_value;
      TextView airMassFlowValueText = ViewBindings.findChildViewById(rootView, id);
      if (airMassFlowValueText == null) {
        break missingId;
      }

      // Only reached when all eleven lookups returned views, which is what lets every field be
      // @NonNull.
      return new FragmentInstrumentPanelThreeBinding((FrameLayout) rootView, revDashBoard,
          speedDashBoard, airMassFlowLayout, revArcGapDashBoard, speedArcGapDashBoard,
          airMassFlowUnitText, airMassFlowValueText);
    }
    // For example, a layout lacking ll_air_mass_flow stops at the third check and the message ends
    // with id/ll_air_mass_flow; the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
