/*
 * Wraps the instrument panel layout built around one GradientDashBoardView and exposes that gauge
 * and the ConstraintLayout root. inflate creates the tree from
 * R.layout.fragment_instrument_panel_six and passes it to bind. bind checks four ids in order and
 * throws on the first one that is missing. The guideline and both TextClocks are required but are
 * not kept in fields.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.GradientDashBoardView;

public final class FragmentInstrumentPanelSixBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GradientDashBoardView gradientDashBoard;

  public FragmentInstrumentPanelSixBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientDashBoardView gradientDashBoard) {
    this.rootView = rootView;
    this.gradientDashBoard = gradientDashBoard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstrumentPanelSixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstrumentPanelSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; parent still
    // supplies layout params, and attachment is done by addView only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_instrument_panel_six, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstrumentPanelSixBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id still set to the failing view's id. For example, a
    // layout lacking R.id.guideline makes bind throw with that name even though the gauge was
    // found.
    missingId: {
      id = R.id.gradientdashboardview;
      GradientDashBoardView gradientDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (gradientDashBoard == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // Reached only after all four views are found; the root is cast here, so a root that is not
      // a ConstraintLayout throws ClassCastException.
      return new FragmentInstrumentPanelSixBinding((ConstraintLayout) rootView, gradientDashBoard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
