/*
 * Binds the performance test layout activity_performance_test. Its LinearLayoutCompat root holds a
 * content container, two SpeedDashBoardView gauges, two BgDashBoardView backgrounds, a TitleBar,
 * and text views for an end-of-test tip, the state and the time. Screen code drives these widgets
 * through the public final fields once an instance exists. Instances come either from inflate,
 * which inflates and optionally attaches the tree before calling bind, or from bind on an existing
 * tree. bind resolves all nine children by id and throws if any is missing, so a binding it
 * returns has no null field.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.dashboard.BgDashBoardView;
import com.telmeno.telmeno.widget.dashboard.SpeedDashBoardView;

public final class ActivityPerformanceTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final SpeedDashBoardView revDashboardView;

  @NonNull
  public final BgDashBoardView shineDashBoardViewRev;

  @NonNull
  public final BgDashBoardView shineDashBoardViewSpeed;

  @NonNull
  public final SpeedDashBoardView speedDashboardView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvEndTestTip;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * The dashboards come in pairs with matching parameter types: a speed gauge and a background for
   * rev, and the same for speed. Argument order in bind therefore decides which field gets which
   * view.
   */
  public ActivityPerformanceTestBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llContent, @NonNull SpeedDashBoardView revDashboardView,
      @NonNull BgDashBoardView shineDashBoardViewRev,
      @NonNull BgDashBoardView shineDashBoardViewSpeed,
      @NonNull SpeedDashBoardView speedDashboardView, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvEndTestTip, @NonNull AppCompatTextView tvState,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.revDashboardView = revDashboardView;
    this.shineDashBoardViewRev = shineDashBoardViewRev;
    this.shineDashBoardViewSpeed = shineDashBoardViewSpeed;
    this.speedDashboardView = speedDashboardView;
    this.titleBar = titleBar;
    this.tvEndTestTip = tvEndTestTip;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerformanceTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerformanceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the flag is applied only once. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_performance_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerformanceTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this order: ll_content, rev_dashboard_view, shine_dash_board_view_rev,
    // shine_dash_board_view_speed, speed_dashboard_view, title_bar, tv_end_test_tip, tv_state,
    // tv_time. If both tv_state and tv_time were absent, the message would name tv_state, because
    // the first failure exits the block.
    missingId: {
      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rev_dashboard_view;
      SpeedDashBoardView revDashboardView = ViewBindings.findChildViewById(rootView, id);
      if (revDashboardView == null) {
        break missingId;
      }

      id = R.id.shine_dash_board_view_rev;
      BgDashBoardView shineDashBoardViewRev = ViewBindings.findChildViewById(rootView, id);
      if (shineDashBoardViewRev == null) {
        break missingId;
      }

      id = R.id.shine_dash_board_view_speed;
      BgDashBoardView shineDashBoardViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (shineDashBoardViewSpeed == null) {
        break missingId;
      }

      id = R.id.speed_dashboard_view;
      SpeedDashBoardView speedDashboardView = ViewBindings.findChildViewById(rootView, id);
      if (speedDashboardView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_end_test_tip;
      AppCompatTextView tvEndTestTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTestTip == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityPerformanceTestBinding((LinearLayoutCompat) rootView, llContent,
          revDashboardView, shineDashBoardViewRev, shineDashBoardViewSpeed, speedDashboardView,
          titleBar, tvEndTestTip, tvState, tvTime);
    }
    // getResourceName expands the int id to its full resource name, so the NullPointerException
    // message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
