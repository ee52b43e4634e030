/*
 * Wraps the battery-result layout so callers get typed references to its chart and four value text
 * views instead of looking each up by id. Both inflate methods end in bind, and bind also accepts
 * a root inflated elsewhere. bind checks that every expected child exists before it builds the
 * object. The binding holds only view references, which are fixed once the constructor runs.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

/**
 * Exposes the root plus six child views; the guideline, the cards and the title texts are checked
 * in bind but not kept as fields.
 */
public final class LayoutBatteryResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSubtitleBg;

  @NonNull
  public final AAChartView lineChart;

  @NonNull
  public final AppCompatTextView tvFlameoutVol;

  @NonNull
  public final AppCompatTextView tvMaxvalue;

  @NonNull
  public final AppCompatTextView tvMinvalue;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  /**
   * Stores the views as given without checking them; bind calls it only after it has found each
   * one.
   */
  public LayoutBatteryResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSubtitleBg, @NonNull AAChartView lineChart,
      @NonNull AppCompatTextView tvFlameoutVol, @NonNull AppCompatTextView tvMaxvalue,
      @NonNull AppCompatTextView tvMinvalue, @NonNull AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.ivSubtitleBg = ivSubtitleBg;
    this.lineChart = lineChart;
    this.tvFlameoutVol = tvFlameoutVol;
    this.tvMaxvalue = tvMaxvalue;
    this.tvMinvalue = tvMinvalue;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  @NonNull
  public static LayoutBatteryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBatteryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always passing false lets LayoutInflater build layout params for
    // that parent without attaching the view; the attach is then done by hand, so it happens only
    // on request.
    View root = inflater.inflate(R.layout.layout_battery_result, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root view, but the root must be a ConstraintLayout, because a successful check
   * ends in a cast that otherwise throws ClassCastException.
   */
  @NonNull
  public static LayoutBatteryResultBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw below; id is set before each lookup, so it still holds the id of the first view not
    // found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_bg;
      AppCompatImageView ivSubtitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleBg == null) {
        break missingId;
      }

      id = R.id.line_chart;
      AAChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // The four cards, like the guideline and the title texts, must be present but are only
      // checked, not passed to the constructor.
      id = R.id.ll_flameout_vol;
      CardView llFlameoutVol = ViewBindings.findChildViewById(rootView, id);
      if (llFlameoutVol == null) {
        break missingId;
      }

      id = R.id.ll_maxvalue;
      CardView llMaxvalue = ViewBindings.findChildViewById(rootView, id);
      if (llMaxvalue == null) {
        break missingId;
      }

      id = R.id.ll_minvalue;
      CardView llMinvalue = ViewBindings.findChildViewById(rootView, id);
      if (llMinvalue == null) {
        break missingId;
      }

      id = R.id.ll_total_time;
      CardView llTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (llTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_flameout_vol;
      AppCompatTextView tvFlameoutVol = ViewBindings.findChildViewById(rootView, id);
      if (tvFlameoutVol == null) {
        break missingId;
      }

      id = R.id.tv_flameout_vol_title;
      AppCompatTextView tvFlameoutVolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFlameoutVolTitle == null) {
        break missingId;
      }

      id = R.id.tv_maxvalue;
      AppCompatTextView tvMaxvalue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxvalue == null) {
        break missingId;
      }

      id = R.id.tv_maxvalue_title;
      AppCompatTextView tvMaxvalueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxvalueTitle == null) {
        break missingId;
      }

      id = R.id.tv_minvalue;
      AppCompatTextView tvMinvalue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinvalue == null) {
        break missingId;
      }

      id = R.id.tv_minvalue_title;
      AppCompatTextView tvMinvalueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinvalueTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      AppCompatTextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time_title;
      AppCompatTextView tvTotalTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimeTitle == null) {
        break missingId;
      }

      return new LayoutBatteryResultBinding((ConstraintLayout) rootView, ivSubtitleBg, lineChart,
          tvFlameoutVol, tvMaxvalue, tvMinvalue, tvTotalTime);
    }
    // For example, if line_chart is absent, the walk stops at that lookup and the message names
    // that resource; the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
