/*
 * Gives typed access to the report schedule screen: a bound header include, a NestedScrollView, a
 * TitleBar, a RelativeLayout and eleven text views. inflate builds
 * R.layout.activity_report_schedule, and bind looks up twenty-seven ids under the root in order,
 * stopping at the first absent one. Twelve of those lookups, seven image views and five
 * RelativeLayouts, only check presence and are not stored. The header is wrapped in its own
 * binding class, so its children are reached through headerBinding instead of through fields here.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityReportScheduleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Wraps the view found under include_header; the header's children are reached through this
   * binding, not through fields of this class.
   */
  @NonNull
  public final LayoutReportHeaderBinding headerBinding;

  /**
   * Bound from ll_number_of_speeding, which the lookup types as a RelativeLayout; a different
   * class at that id fails the cast in bind.
   */
  @NonNull
  public final RelativeLayout speedingLayout;

  /**
   * Comes from part_func_title_bar, not the title_bar id other screens use, so lookup code copied
   * between bindings needs the id changed too.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final NestedScrollView reportScrollView;

  @NonNull
  public final AppCompatTextView endTimeText;

  @NonNull
  public final AppCompatTextView maxRpmText;

  @NonNull
  public final AppCompatTextView maxWaterTempText;

  @NonNull
  public final AppCompatTextView maxSpeedText;

  @NonNull
  public final AppCompatTextView minWaterTempText;

  @NonNull
  public final AppCompatTextView idleTimeText;

  @NonNull
  public final AppCompatTextView wholeJourneyText;

  @NonNull
  public final AppCompatTextView startTimeText;

  @NonNull
  public final AppCompatTextView averageSpeedText;

  @NonNull
  public final AppCompatTextView modeNineText;

  /**
   * Declared as plain TextView, unlike the other text fields, so the tvchangewhitemodeten lookup
   * accepts any TextView subclass.
   */
  @NonNull
  public final TextView modeTenText;

  public ActivityReportScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutReportHeaderBinding headerBinding,
      @NonNull RelativeLayout speedingLayout, @NonNull TitleBar titleBar,
      @NonNull NestedScrollView reportScrollView, @NonNull AppCompatTextView endTimeText,
      @NonNull AppCompatTextView maxRpmText, @NonNull AppCompatTextView maxWaterTempText,
      @NonNull AppCompatTextView maxSpeedText, @NonNull AppCompatTextView minWaterTempText,
      @NonNull AppCompatTextView idleTimeText, @NonNull AppCompatTextView wholeJourneyText,
      @NonNull AppCompatTextView startTimeText, @NonNull AppCompatTextView averageSpeedText,
      @NonNull AppCompatTextView modeNineText, @NonNull TextView modeTenText) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.speedingLayout = speedingLayout;
    this.titleBar = titleBar;
    this.reportScrollView = reportScrollView;
    this.endTimeText = endTimeText;
    this.maxRpmText = maxRpmText;
    this.maxWaterTempText = maxWaterTempText;
    this.maxSpeedText = maxSpeedText;
    this.minWaterTempText = minWaterTempText;
    this.idleTimeText = idleTimeText;
    this.wholeJourneyText = wholeJourneyText;
    this.startTimeText = startTimeText;
    this.averageSpeedText = averageSpeedText;
    this.modeNineText = modeNineText;
    this.modeTenText = modeTenText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attachment, if requested, is done below
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before looking it up, so a break carries the first missing id out of the
    // block.
    missingId: {
      id = R.id.include_header;
      // The include's root is fetched as a plain View and then handed to
      // LayoutReportHeaderBinding.bind, so the header is resolved before any other view here.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      LayoutReportHeaderBinding headerBinding = LayoutReportHeaderBinding.bind(includeHeader);

      // These seven image views are required for bind to succeed but are not kept. Changing or
      // removing one in the layout breaks binding even though no field refers to it.
      id = R.id.iv_max_rpm;
      AppCompatImageView ivMaxRpm = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxRpm == null) {
        break missingId;
      }

      id = R.id.iv_max_water_temperature;
      AppCompatImageView ivMaxWaterTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxWaterTemperature == null) {
        break missingId;
      }

      id = R.id.iv_maximum_speed;
      AppCompatImageView ivMaximumSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivMaximumSpeed == null) {
        break missingId;
      }

      id = R.id.iv_min_water_temperature;
      AppCompatImageView ivMinWaterTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivMinWaterTemperature == null) {
        break missingId;
      }

      id = R.id.iv_tripviewtwo_showone;
      AppCompatImageView ivTripviewtwoShowone = ViewBindings.findChildViewById(rootView, id);
      if (ivTripviewtwoShowone == null) {
        break missingId;
      }

      id = R.id.iv_tvchangewhitemodeten_title;
      AppCompatImageView ivTvchangewhitemodetenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTvchangewhitemodetenTitle == null) {
        break missingId;
      }

      id = R.id.ivchangewhitemodefour;
      AppCompatImageView ivchangewhitemodefour = ViewBindings.findChildViewById(rootView, id);
      if (ivchangewhitemodefour == null) {
        break missingId;
      }

      // This is a RelativeLayout despite the ll_ prefix, and it becomes the speedingLayout field.
      id = R.id.ll_number_of_speeding;
      RelativeLayout llNumberOfSpeeding = ViewBindings.findChildViewById(rootView, id);
      if (llNumberOfSpeeding == null) {
        break missingId;
      }

      id = R.id.part_func_title_bar;
      TitleBar partFuncTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (partFuncTitleBar == null) {
        break missingId;
      }

      // reaveragespeed and the four rl_ rows below are required RelativeLayouts that are not
      // stored.
      id = R.id.reaveragespeed;
      RelativeLayout reaveragespeed = ViewBindings.findChildViewById(rootView, id);
      if (reaveragespeed == null) {
        break missingId;
      }

      id = R.id.report_schedule;
      NestedScrollView reportSchedule = ViewBindings.findChildViewById(rootView, id);
      if (reportSchedule == null) {
        break missingId;
      }

      id = R.id.rl_max_rpm;
      RelativeLayout rlMaxRpm = ViewBindings.findChildViewById(rootView, id);
      if (rlMaxRpm == null) {
        break missingId;
      }

      id = R.id.rl_max_water_temperature;
      RelativeLayout rlMaxWaterTemperature = ViewBindings.findChildViewById(rootView, id);
      if (rlMaxWaterTemperature == null) {
        break missingId;
      }

      id = R.id.rl_maximum_speed;
      RelativeLayout rlMaximumSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlMaximumSpeed == null) {
        break missingId;
      }

      id = R.id.rl_min_water_temperature;
      RelativeLayout rlMinWaterTemperature = ViewBindings.findChildViewById(rootView, id);
      if (rlMinWaterTemperature == null) {
        break missingId;
      }

      // From here on, each text view is stored. Ids differ from field names: for example,
      // tv_tripviewtwo_averagespeed fills averageSpeedText and tvchangewhitemodenine fills
      // modeNineText.
      id = R.id.tv_end_report_schedule_time;
      AppCompatTextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.tv_max_rpm;
      AppCompatTextView maxRpmText = ViewBindings.findChildViewById(rootView, id);
      if (maxRpmText == null) {
        break missingId;
      }

      id = R.id.tv_max_water_temperature;
      AppCompatTextView maxWaterTempText = ViewBindings.findChildViewById(rootView, id);
      if (maxWaterTempText == null) {
        break missingId;
      }

      id = R.id.tv_maximum_speed;
      AppCompatTextView maxSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedText == null) {
        break missingId;
      }

      id = R.id.tv_min_water_temperature;
      AppCompatTextView minWaterTempText = ViewBindings.findChildViewById(rootView, id);
      if (minWaterTempText == null) {
        break missingId;
      }

      id = R.id.tv_report_idle_time;
      AppCompatTextView idleTimeText = ViewBindings.findChildViewById(rootView, id);
      if (idleTimeText == null) {
        break missingId;
      }

      id = R.id.tv_report_whole_journey;
      AppCompatTextView wholeJourneyText = ViewBindings.findChildViewById(rootView, id);
      if (wholeJourneyText == null) {
        break missingId;
      }

      id = R.id.tv_start_report_schedule_time;
      AppCompatTextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tv_tripviewtwo_averagespeed;
      AppCompatTextView averageSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedText == null) {
        break missingId;
      }

      id = R.id.tvchangewhitemodenine;
      AppCompatTextView modeNineText = ViewBindings.findChildViewById(rootView, id);
      if (modeNineText == null) {
        break missingId;
      }

      id = R.id.tvchangewhitemodeten;
      // findChildViewById infers its return type from this assignment, so if the view at this id
      // is not a TextView, a ClassCastException is thrown here instead of returning null.
      TextView modeTenText = ViewBindings.findChildViewById(rootView, id);
      if (modeTenText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Most constructor parameters are AppCompatTextView,
      // so the order here must match the constructor exactly; swapping two of them still compiles
      // but binds each field to the wrong view.
      return new ActivityReportScheduleBinding((ConstraintLayout) rootView, headerBinding,
          llNumberOfSpeeding, partFuncTitleBar, reportSchedule, endTimeText, maxRpmText,
          maxWaterTempText, maxSpeedText, minWaterTempText, idleTimeText, wholeJourneyText,
          startTimeText, averageSpeedText, modeNineText, modeTenText);
    }
    // The name comes back as package:type/entry, so a missing idle time view reports a name ending
    // in id/tv_report_idle_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
