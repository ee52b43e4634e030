/*
 * Binds the activity_start_schedule_analysis layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up the three required children by id and builds the
 * binding only when all are found. The fields are final and set once, so re-inflating the layout
 * needs a new binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.baselibrary.widget.magicindicator.MagicIndicator;

public final class ActivityStartScheduleAnalysisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator dashboardsMianBootomLl;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Bound from R.id.vp_obd_trip_main, so the field name and the layout id differ; search for that
   * id when editing the layout.
   */
  @NonNull
  public final ViewPager2 tripPager;

  public ActivityStartScheduleAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator dashboardsMianBootomLl, @NonNull TitleBar titleBar,
      @NonNull ViewPager2 tripPager) {
    this.rootView = rootView;
    this.dashboardsMianBootomLl = dashboardsMianBootomLl;
    this.titleBar = titleBar;
    this.tripPager = tripPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartScheduleAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartScheduleAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left false here and done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_schedule_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartScheduleAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id holds the first missing view and the error below
    // names it; lookups stop at the first gap.
    missingId: {
      id = R.id.dashboards_mian_bootom_ll;
      MagicIndicator dashboardsMianBootomLl = ViewBindings.findChildViewById(rootView, id);
      if (dashboardsMianBootomLl == null) {
        break missingId;
      }
      // The cast runs after the first lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only once that child is found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vp_obd_trip_main;
      ViewPager2 tripPager = ViewBindings.findChildViewById(rootView, id);
      if (tripPager == null) {
        break missingId;
      }

      return new ActivityStartScheduleAnalysisBinding(root,
          dashboardsMianBootomLl, titleBar, tripPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
