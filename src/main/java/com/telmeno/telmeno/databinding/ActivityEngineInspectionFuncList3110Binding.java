/*
 * Gives typed access to the activity_engine_inspection_func_list_3110 layout, exposing its
 * function list, title bar, VIN text and four value text views. Both inflate overloads inflate the
 * layout and pass its root to bind. bind casts the root to ConstraintLayout after its first
 * lookup, then checks many required children in order; the first one missing makes it throw. Many
 * checked views, such as each metric's layout, label and unit, are required but not stored. Two
 * views are looked up as optional and never stop binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityEngineInspectionFuncList3110Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The four value text views are the only parts of the rpm, speed, voltage and water groups that
   * are kept; their containers, labels and units are only checked for existence.
   */
  @NonNull
  public final TextView tvRpmValue;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final AppCompatTextView tvVin;

  @NonNull
  public final TextView tvVoltageValue;

  @NonNull
  public final TextView tvWaterValue;

  public ActivityEngineInspectionFuncList3110Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFunc, @NonNull TitleBar titleBar, @NonNull TextView tvRpmValue,
      @NonNull TextView tvSpeedValue, @NonNull AppCompatTextView tvVin,
      @NonNull TextView tvVoltageValue, @NonNull TextView tvWaterValue) {
    this.rootView = rootView;
    this.rvFunc = rvFunc;
    this.titleBar = titleBar;
    this.tvRpmValue = tvRpmValue;
    this.tvSpeedValue = tvSpeedValue;
    this.tvVin = tvVin;
    this.tvVoltageValue = tvVoltageValue;
    this.tvWaterValue = tvWaterValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngineInspectionFuncList3110Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngineInspectionFuncList3110Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; the root is added to the parent below only when
    // asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_engine_inspection_func_list_3110, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEngineInspectionFuncList3110Binding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // A break from this block jumps to the error path with id set to the last ID tried, which is
    // the one that was missing.
    missingId: {
      // cl_header is the first required view: if it is absent, bind throws before the root cast is
      // attempted.
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // The root is cast here, after cl_header is found, so a non-ConstraintLayout root throws a
      // ClassCastException before any later view is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.guideline_head;
      Guideline guidelineHead = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHead == null) {
        break missingId;
      }

      // Optional view, may be null.
      Guideline guidelineVertical50 = ViewBindings.findChildViewById(rootView, R.id.guideline_vertical_50);

      // The optional guideline and scroll view lookups pass their ID directly and leave id
      // unchanged, so their absence neither breaks out of the block nor appears in the error
      // message.
      id = R.id.layout_rpm;
      ConstraintLayout layoutRpm = ViewBindings.findChildViewById(rootView, id);
      if (layoutRpm == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      ConstraintLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_voltage;
      ConstraintLayout layoutVoltage = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoltage == null) {
        break missingId;
      }

      id = R.id.layout_water;
      ConstraintLayout layoutWater = ViewBindings.findChildViewById(rootView, id);
      if (layoutWater == null) {
        break missingId;
      }

      // Optional view, may be null.
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, R.id.nsv_content);

      id = R.id.rv_func;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      // special_menu_root_iv must be present for binding to succeed, though it is not passed to
      // the constructor.
      id = R.id.special_menu_root_iv;
      AppCompatImageView specialMenuRootIv = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Each metric group is checked as label, unit, then value, so a group missing both its label
      // and its value is reported by its label ID.
      id = R.id.tv_rpm_label;
      TextView tvRpmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRpmLabel == null) {
        break missingId;
      }

      id = R.id.tv_rpm_unit;
      TextView tvRpmUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRpmUnit == null) {
        break missingId;
      }

      id = R.id.tv_rpm_value;
      TextView tvRpmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRpmValue == null) {
        break missingId;
      }

      id = R.id.tv_speed_label;
      TextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tv_speed_unit;
      TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      // tvVin is typed as AppCompatTextView, so the view in the layout must be that class or a
      // subclass.
      id = R.id.tv_vin;
      AppCompatTextView tvVin = ViewBindings.findChildViewById(rootView, id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_voltage_label;
      TextView tvVoltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageLabel == null) {
        break missingId;
      }

      id = R.id.tv_voltage_unit;
      TextView tvVoltageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageUnit == null) {
        break missingId;
      }

      id = R.id.tv_voltage_value;
      TextView tvVoltageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageValue == null) {
        break missingId;
      }

      id = R.id.tv_water_label;
      TextView tvWaterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterLabel == null) {
        break missingId;
      }

      id = R.id.tv_water_unit;
      TextView tvWaterUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterUnit == null) {
        break missingId;
      }

      id = R.id.tv_water_value;
      TextView tvWaterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterValue == null) {
        break missingId;
      }

      // This is reached only when every required lookup succeeded; the constructor receives just
      // the eight views that are kept as fields.
      return new ActivityEngineInspectionFuncList3110Binding(rootLayout, rvFunc,
          titleBar, tvRpmValue, tvSpeedValue, tvVin, tvVoltageValue, tvWaterValue);
    }
    // getResourceName converts the failing integer ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
