/*
 * Binds item_pid_chart: a LinearLayoutCompat root holding an AAChartView from the AAChartModel
 * library, an ImageView, three name text views and three LinearLayoutCompat icon containers. bind
 * checks twelve child IDs in a fixed order and throws on the first one missing. Only eight of them
 * become fields. The three AppCompatImageView icons and view_chart must be present but can be
 * reached only through their containers or the root. The inflate overloads inflate the layout,
 * optionally attach it and hand the root to bind, so every binding passes the same checks.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public final class ItemPidChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * The chart widget found under chart_view; bind fails before construction if it is absent.
   */
  @NonNull
  public final AAChartView chartView;

  @NonNull
  public final ImageView ivChartSet;

  @NonNull
  public final AppCompatTextView tvChartPidName1;

  @NonNull
  public final AppCompatTextView tvChartPidName2;

  @NonNull
  public final AppCompatTextView tvChartPidName3;

  /**
   * First of three icon containers, each matched by number with the tvChartPidName field of the
   * same index.
   */
  @NonNull
  public final LinearLayoutCompat viewTopChartIcon1;

  @NonNull
  public final LinearLayoutCompat viewTopChartIcon2;

  @NonNull
  public final LinearLayoutCompat viewTopChartIcon3;

  public ItemPidChartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AAChartView chartView, @NonNull ImageView ivChartSet,
      @NonNull AppCompatTextView tvChartPidName1, @NonNull AppCompatTextView tvChartPidName2,
      @NonNull AppCompatTextView tvChartPidName3,
      @NonNull LinearLayoutCompat viewTopChartIcon1,
      @NonNull LinearLayoutCompat viewTopChartIcon2,
      @NonNull LinearLayoutCompat viewTopChartIcon3) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.ivChartSet = ivChartSet;
    this.tvChartPidName1 = tvChartPidName1;
    this.tvChartPidName2 = tvChartPidName2;
    this.tvChartPidName3 = tvChartPidName3;
    this.viewTopChartIcon1 = viewTopChartIcon1;
    this.viewTopChartIcon2 = viewTopChartIcon2;
    this.viewTopChartIcon3 = viewTopChartIcon3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPidChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the result is detached and its root layout
    // attributes get no container params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPidChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens separately so that bind
    // inspects the new root.
    View root = inflater.inflate(R.layout.item_pid_chart, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent cannot attach; callers must pair true with a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPidChartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id before searching, so a break leaves id naming exactly the view
    // that was not found.
    missingId: {
      id = R.id.chart_view;
      AAChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.iv_chart_set;
      ImageView ivChartSet = ViewBindings.findChildViewById(rootView, id);
      if (ivChartSet == null) {
        break missingId;
      }

      // These three image IDs are required by bind even though the binding keeps no field for
      // them. Removing one from the layout makes bind throw.
      id = R.id.iv_top_chart_icon_1;
      AppCompatImageView ivTopChartIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopChartIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_top_chart_icon_2;
      AppCompatImageView ivTopChartIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopChartIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_top_chart_icon_3;
      AppCompatImageView ivTopChartIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopChartIcon3 == null) {
        break missingId;
      }

      id = R.id.tv_chart_pid_name_1;
      AppCompatTextView tvChartPidName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChartPidName1 == null) {
        break missingId;
      }

      id = R.id.tv_chart_pid_name_2;
      AppCompatTextView tvChartPidName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChartPidName2 == null) {
        break missingId;
      }

      id = R.id.tv_chart_pid_name_3;
      AppCompatTextView tvChartPidName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvChartPidName3 == null) {
        break missingId;
      }

      // view_chart is also required here; the check order means an absent chart_view is reported
      // before any absent view_chart.
      id = R.id.view_chart;
      LinearLayoutCompat viewChart = ViewBindings.findChildViewById(rootView, id);
      if (viewChart == null) {
        break missingId;
      }

      id = R.id.view_top_chart_icon_1;
      LinearLayoutCompat viewTopChartIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTopChartIcon1 == null) {
        break missingId;
      }

      id = R.id.view_top_chart_icon_2;
      LinearLayoutCompat viewTopChartIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTopChartIcon2 == null) {
        break missingId;
      }

      id = R.id.view_top_chart_icon_3;
      LinearLayoutCompat viewTopChartIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTopChartIcon3 == null) {
        break missingId;
      }

      // The constructor takes the eight stored views in declaration order. The cast needs a
      // LinearLayoutCompat root, or it throws ClassCastException.
      return new ItemPidChartBinding((LinearLayoutCompat) rootView, chartView, ivChartSet,
          tvChartPidName1, tvChartPidName2, tvChartPidName3, viewTopChartIcon1, viewTopChartIcon2,
          viewTopChartIcon3);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // text, e.g. ending in id/view_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
