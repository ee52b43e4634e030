/*
 * Gives typed access to the activity_real_time_chart layout. A LinearLayoutCompat root holds a
 * NestedScrollView, an AAChartView from the AAChartModel library, a record button, a TitleBar and
 * four AppCompatTextViews for a time, a title, a unit and a value. inflate creates the tree and
 * calls bind. bind checks nine IDs in a fixed order and throws for the first missing one;
 * otherwise it passes the root and eight found views to the constructor.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public final class ActivityRealTimeChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Filled from the btn_start_record ID.
   */
  @NonNull
  public final AppCompatButton startRecordButton;

  @NonNull
  public final AAChartView chartView;

  /**
   * Filled from the sv_content ID.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView dataTimeText;

  @NonNull
  public final AppCompatTextView topTitleText;

  @NonNull
  public final AppCompatTextView topUnitText;

  @NonNull
  public final AppCompatTextView topValueText;

  public ActivityRealTimeChartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton startRecordButton, @NonNull AAChartView chartView,
      @NonNull NestedScrollView contentScrollView, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView dataTimeText, @NonNull AppCompatTextView topTitleText,
      @NonNull AppCompatTextView topUnitText, @NonNull AppCompatTextView topValueText) {
    this.rootView = rootView;
    this.startRecordButton = startRecordButton;
    this.chartView = chartView;
    this.contentScrollView = contentScrollView;
    this.titleBar = titleBar;
    this.dataTimeText = dataTimeText;
    this.topTitleText = topTitleText;
    this.topUnitText = topUnitText;
    this.topValueText = topValueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTimeChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTimeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; the addView step below decides whether the
    // root joins it.
    View root = inflater.inflate(R.layout.activity_real_time_chart, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealTimeChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_start_record;
      AppCompatButton startRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (startRecordButton == null) {
        break missingId;
      }

      id = R.id.chart_view;
      // The view found under chart_view must be an AAChartView. The generic lookup result is cast
      // on this assignment, so a view of another class at that ID throws ClassCastException.
      AAChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.ll_chart;
      // ll_chart has to be present for bind to succeed, although the constructor receives no
      // parameter for it.
      LinearLayoutCompat llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_data_time;
      AppCompatTextView dataTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dataTimeText == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      AppCompatTextView topTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topTitleText == null) {
        break missingId;
      }

      id = R.id.tv_top_unit;
      AppCompatTextView topUnitText = ViewBindings.findChildViewById(rootView, id);
      if (topUnitText == null) {
        break missingId;
      }

      id = R.id.tv_top_value;
      AppCompatTextView topValueText = ViewBindings.findChildViewById(rootView, id);
      if (topValueText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat for this cast to succeed.
      return new ActivityRealTimeChartBinding((LinearLayoutCompat) rootView, startRecordButton,
          chartView, contentScrollView, titleBar, dataTimeText, topTitleText, topUnitText,
          topValueText);
    }
    // Reports only the first missing ID in check order. If btn_start_record is absent, nothing
    // after it is looked up and the name ends in id/btn_start_record.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
