/*
 * Binds the fragment_instrument_panel_five layout around a FrameLayout root. bind requires a
 * rotate-speed dashboard and two text clocks, but only the dashboard is kept as a field; the
 * clocks must still exist for binding to succeed. inflate produces the root and passes it to bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.RotateSpeedDashBoardView;

public final class FragmentInstrumentPanelFiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The only child view this binding exposes.
   */
  @NonNull
  public final RotateSpeedDashBoardView rotateSpeedDashBoardView;

  public FragmentInstrumentPanelFiveBinding(@NonNull FrameLayout rootView,
      @NonNull RotateSpeedDashBoardView rotateSpeedDashBoardView) {
    this.rootView = rootView;
    this.rotateSpeedDashBoardView = rotateSpeedDashBoardView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstrumentPanelFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstrumentPanelFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind searches; a true
    // flag attaches it below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_instrument_panel_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstrumentPanelFiveBinding bind(@NonNull View rootView) {
    // Required views are checked in layout order; the first missing one is reported by ID.
    int id;
    missingId: {
      RotateSpeedDashBoardView rotateSpeedDashBoardView = ViewBindings.findChildViewById(rootView, R.id.rotatespeeddashboardview);
      if (rotateSpeedDashBoardView == null) {
        id = R.id.rotatespeeddashboardview;
        break missingId;
      }

      // Checked for presence only: a layout without text_clock_data fails binding even though no
      // field keeps the reference.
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

      // The root is cast to FrameLayout, so the layout's top element must be one or a
      // ClassCastException follows.
      return new FragmentInstrumentPanelFiveBinding((FrameLayout) rootView,
          rotateSpeedDashBoardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
