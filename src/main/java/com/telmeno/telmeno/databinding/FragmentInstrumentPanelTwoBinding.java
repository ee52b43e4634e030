/*
 * Wraps the instrument panel layout that pairs ShineDashBoardView and ArcGapDashBoardView gauges
 * for rev and speed, plus an air mass flow row and two TextClocks, under a FrameLayout root.
 * inflate builds the tree from R.layout.fragment_instrument_panel_two and passes it to bind. bind
 * checks eleven ids in a fixed order and throws on the first missing one. Seven child views and
 * the root end up in final fields, and the other checked views must exist but are not exposed.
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
import com.telmeno.telmeno.widget.dashboard.ShineDashBoardView;

/**
 * Each instance ties one inflated tree to its typed children; the fields never change, so
 * rebinding means a new bind call.
 */
public final class FragmentInstrumentPanelTwoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout airMassFlowLayout;

  @NonNull
  public final ArcGapDashBoardView revArcGapDashBoard;

  /**
   * Found under shine_dash_board_view_rev; the speed counterpart below comes from
   * shine_dash_board_view_speed.
   */
  @NonNull
  public final ShineDashBoardView revShineDashBoard;

  @NonNull
  public final ShineDashBoardView speedShineDashBoard;

  @NonNull
  public final ArcGapDashBoardView speedArcGapDashBoard;

  @NonNull
  public final TextView airMassFlowUnitText;

  @NonNull
  public final TextView airMassFlowValueText;

  public FragmentInstrumentPanelTwoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout airMassFlowLayout,
      @NonNull ArcGapDashBoardView revArcGapDashBoard,
      @NonNull ShineDashBoardView revShineDashBoard,
      @NonNull ShineDashBoardView speedShineDashBoard,
      @NonNull ArcGapDashBoardView speedArcGapDashBoard, @NonNull TextView airMassFlowUnitText,
      @NonNull TextView airMassFlowValueText) {
    this.rootView = rootView;
    this.airMassFlowLayout = airMassFlowLayout;
    this.revArcGapDashBoard = revArcGapDashBoard;
    this.revShineDashBoard = revShineDashBoard;
    this.speedShineDashBoard = speedShineDashBoard;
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
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given a container's layout params.
   */
  @NonNull
  public static FragmentInstrumentPanelTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstrumentPanelTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root, not
    // parent; attachment happens only through the explicit addView.
    View root = inflater.inflate(R.layout.fragment_instrument_panel_two, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstrumentPanelTwoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup uses ViewBindings.findChildViewById on rootView; a null result breaks to the
    // error path with id naming that view.
    missingId: {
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

      // The RelativeLayout holding the speed gauge is a required child here, although the
      // constructor does not take it.
      id = R.id.rl_shine_dash_board_view_speed;
      RelativeLayout rlShineDashBoardViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlShineDashBoardViewSpeed == null) {
        break missingId;
      }

      id = R.id.shine_dash_board_view_rev;
      ShineDashBoardView revShineDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (revShineDashBoard == null) {
        break missingId;
      }

      id = R.id.shine_dash_board_view_speed;
      ShineDashBoardView speedShineDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (speedShineDashBoard == null) {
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

      // rootView is cast to FrameLayout only at this point, after all ids were found.
      return new FragmentInstrumentPanelTwoBinding((FrameLayout) rootView, airMassFlowLayout,
          revArcGapDashBoard, revShineDashBoard, speedShineDashBoard, speedArcGapDashBoard,
          airMassFlowUnitText, airMassFlowValueText);
    }
    // getResourceName converts the id to package:id/entry form; for example, a missing
    // text_clock_time produces a message ending in id/text_clock_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
