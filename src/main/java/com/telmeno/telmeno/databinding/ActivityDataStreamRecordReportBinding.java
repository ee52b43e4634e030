/*
 * Holds typed references to the chart, seek bar, record button, title bar and three top text views
 * of the activity_data_stream_record_report layout. inflate builds the view tree and passes its
 * root to bind, which looks up each child by ID in a fixed order. The first lookup that finds
 * nothing ends the process with a NullPointerException naming that ID. The constructor runs only
 * after every lookup succeeds, so the public fields are never null on a built binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public final class ActivityDataStreamRecordReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AAChartView chartView;

  @NonNull
  public final AppCompatSeekBar customSeekBar;

  @NonNull
  public final AppCompatTextView dataTimeText;

  @NonNull
  public final AppCompatButton startRecordButton;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView topTitleText;

  @NonNull
  public final AppCompatTextView topUnitText;

  @NonNull
  public final AppCompatTextView topValueText;

  /**
   * Parameter order differs from field declaration order: the title bar comes second and the
   * record button third, which the positional call in bind relies on.
   */
  public ActivityDataStreamRecordReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar titleBar, @NonNull AppCompatButton startRecordButton,
      @NonNull AAChartView chartView, @NonNull AppCompatSeekBar customSeekBar,
      @NonNull AppCompatTextView dataTimeText, @NonNull AppCompatTextView topTitleText,
      @NonNull AppCompatTextView topUnitText, @NonNull AppCompatTextView topValueText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.startRecordButton = startRecordButton;
    this.chartView = chartView;
    this.customSeekBar = customSeekBar;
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
  public static ActivityDataStreamRecordReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataStreamRecordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so a non-null parent only lends layout params here
    // and attaching happens in one place.
    View root = inflater.inflate(R.layout.activity_data_stream_record_report, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataStreamRecordReportBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the missing view's ID, which is
    // used for the error message below.
    missingId: {
      id = R.id.bat_scroll_view;
      NestedScrollView batScrollView = ViewBindings.findChildViewById(rootView, id);
      if (batScrollView == null) {
        break missingId;
      }

      id = R.id.bat_title_bar;
      // The view with ID bat_title_bar is what ends up in the titleBar field, so field names and
      // layout IDs differ in this binding.
      TitleBar batTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (batTitleBar == null) {
        break missingId;
      }

      // The button with ID btn_start_record is stored as startRecordButton.
      id = R.id.btn_start_record;
      AppCompatButton btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.chart_view;
      AAChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.customSeekBar;
      AppCompatSeekBar customSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (customSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_chart;
      LinearLayoutCompat llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      // The root cast sits after several lookups, so a root that is not a ConstraintLayout fails
      // with a ClassCastException only once those earlier views have been found.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.tv_data_time;
      AppCompatTextView tvDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTime == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      AppCompatTextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_unit;
      AppCompatTextView tvTopUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUnit == null) {
        break missingId;
      }

      id = R.id.tv_top_value;
      AppCompatTextView tvTopValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTopValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order; swapping two text views of
      // the same type would compile but bind the wrong views.
      return new ActivityDataStreamRecordReportBinding(constraintRoot, batTitleBar, btnStartRecord,
          chartView, customSeekBar, tvDataTime, tvTopTitle, tvTopUnit, tvTopValue);
    }
    // getResourceName gives the package:type/name form, so if tv_top_unit is the first to fail the
    // message ends in id/tv_top_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
