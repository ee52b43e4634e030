/*
 * Binds the views of the fragment_special_car_custome_ds_main_menu layout to typed final fields,
 * so callers reach them without repeated lookups. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up each required id under the root and builds the instance through the constructor. A
 * lookup that returns null stops bind and throws a NullPointerException naming the missing
 * resource, so a returned instance always has every field set. The root must be a
 * ConstraintLayout, because bind casts it to that type.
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

/**
 * Instances hold only the references handed in by bind, and no field changes after construction,
 * so one instance stays tied to the view tree it was bound from.
 */
public final class FragmentSpecialCarCustomeDsMainMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.cl_header.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * Scroll container found under R.id.nsv_content. The field name differs from the id, so search
   * the layout by the id when renaming either one.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * List found under R.id.rv_func.
   */
  @NonNull
  public final RecyclerView functionList;

  /**
   * Image found under R.id.special_menu_root_iv.
   */
  @NonNull
  public final AppCompatImageView rootImage;

  /**
   * The four pressure fields come from tv_left_front_pressure, tv_left_rear_pressure,
   * tv_right_front_pressure and tv_right_rear_pressure, in that order of declaration.
   */
  @NonNull
  public final TextView leftFrontPressure;

  @NonNull
  public final TextView leftRearPressure;

  @NonNull
  public final TextView rightFrontPressure;

  @NonNull
  public final TextView rightRearPressure;

  /**
   * Speed, throttle opening, voltage and water each get a label, unit and value TextView, bound
   * from ids of the form tv_<name>_label, tv_<name>_unit and tv_<name>_value.
   */
  @NonNull
  public final TextView speedLabel;

  @NonNull
  public final TextView speedUnit;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final TextView throttleOpeningLabel;

  @NonNull
  public final TextView throttleOpeningUnit;

  @NonNull
  public final TextView throttleOpeningValue;

  @NonNull
  public final TextView tirePressureTitle;

  @NonNull
  public final TextView voltageLabel;

  @NonNull
  public final TextView voltageUnit;

  @NonNull
  public final TextView voltageValue;

  @NonNull
  public final TextView waterLabel;

  @NonNull
  public final TextView waterUnit;

  @NonNull
  public final TextView waterValue;

  /**
   * Stores each argument unchanged. The parameter order must match the argument order in bind,
   * because many parameters share the TextView type and a swap would still compile while binding
   * the wrong views.
   */
  public FragmentSpecialCarCustomeDsMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull NestedScrollView contentScroll,
      @NonNull RecyclerView functionList, @NonNull AppCompatImageView rootImage,
      @NonNull TextView leftFrontPressure, @NonNull TextView leftRearPressure,
      @NonNull TextView rightFrontPressure, @NonNull TextView rightRearPressure,
      @NonNull TextView speedLabel, @NonNull TextView speedUnit, @NonNull TextView speedValue,
      @NonNull TextView throttleOpeningLabel, @NonNull TextView throttleOpeningUnit,
      @NonNull TextView throttleOpeningValue, @NonNull TextView tirePressureTitle,
      @NonNull TextView voltageLabel, @NonNull TextView voltageUnit, @NonNull TextView voltageValue,
      @NonNull TextView waterLabel, @NonNull TextView waterUnit, @NonNull TextView waterValue) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.contentScroll = contentScroll;
    this.functionList = functionList;
    this.rootImage = rootImage;
    this.leftFrontPressure = leftFrontPressure;
    this.leftRearPressure = leftRearPressure;
    this.rightFrontPressure = rightFrontPressure;
    this.rightRearPressure = rightRearPressure;
    this.speedLabel = speedLabel;
    this.speedUnit = speedUnit;
    this.speedValue = speedValue;
    this.throttleOpeningLabel = throttleOpeningLabel;
    this.throttleOpeningUnit = throttleOpeningUnit;
    this.throttleOpeningValue = throttleOpeningValue;
    this.tirePressureTitle = tirePressureTitle;
    this.voltageLabel = voltageLabel;
    this.voltageUnit = voltageUnit;
    this.voltageValue = voltageValue;
    this.waterLabel = waterLabel;
    this.waterUnit = waterUnit;
    this.waterValue = waterValue;
  }

  /**
   * Returns the root passed to the constructor, which bind takes directly from its own argument.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentSpecialCarCustomeDsMainMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarCustomeDsMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is always left to the next step. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_special_car_custome_ds_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object refers to the same root that was
    // added.
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarCustomeDsMainMenuBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break this still holds the id that returned
    // null, and the error names that view.
    int id;
    // Labeled block: success returns from inside it, and any break falls through to the throw
    // below. Ids are checked in the order shown, so when several are missing only the first is
    // reported.
    missingId: {
      id = R.id.cl_header;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when
      // nothing matches. The result is cast to the declared type, so a view of another class under
      // this id throws ClassCastException.
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // Checked only for presence: a missing guideline_head stops binding, and the found view is
      // not stored.
      id = R.id.guideline_head;
      Guideline guidelineHead = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHead == null) {
        break missingId;
      }

      // Optional view: its absence is not an error.
      id = R.id.guideline_vertical_50;
      // A null here is ignored, and id is overwritten by the next lookup, so this id never appears
      // in the error message.
      Guideline guidelineVertical50 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layout_speed;
      ConstraintLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_throttle_opening;
      ConstraintLayout layoutThrottleOpening = ViewBindings.findChildViewById(rootView, id);
      if (layoutThrottleOpening == null) {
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

      id = R.id.nsv_content;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.rv_func;
      RecyclerView functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.special_menu_root_iv;
      AppCompatImageView rootImage = ViewBindings.findChildViewById(rootView, id);
      if (rootImage == null) {
        break missingId;
      }

      id = R.id.tv_left_front_pressure;
      TextView leftFrontPressure = ViewBindings.findChildViewById(rootView, id);
      if (leftFrontPressure == null) {
        break missingId;
      }

      id = R.id.tv_left_rear_pressure;
      TextView leftRearPressure = ViewBindings.findChildViewById(rootView, id);
      if (leftRearPressure == null) {
        break missingId;
      }

      id = R.id.tv_right_front_pressure;
      TextView rightFrontPressure = ViewBindings.findChildViewById(rootView, id);
      if (rightFrontPressure == null) {
        break missingId;
      }

      id = R.id.tv_right_rear_pressure;
      TextView rightRearPressure = ViewBindings.findChildViewById(rootView, id);
      if (rightRearPressure == null) {
        break missingId;
      }

      id = R.id.tv_speed_label;
      TextView speedLabel = ViewBindings.findChildViewById(rootView, id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.tv_speed_unit;
      TextView speedUnit = ViewBindings.findChildViewById(rootView, id);
      if (speedUnit == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.tv_throttle_opening_label;
      TextView throttleOpeningLabel = ViewBindings.findChildViewById(rootView, id);
      if (throttleOpeningLabel == null) {
        break missingId;
      }

      id = R.id.tv_throttle_opening_unit;
      TextView throttleOpeningUnit = ViewBindings.findChildViewById(rootView, id);
      if (throttleOpeningUnit == null) {
        break missingId;
      }

      id = R.id.tv_throttle_opening_value;
      TextView throttleOpeningValue = ViewBindings.findChildViewById(rootView, id);
      if (throttleOpeningValue == null) {
        break missingId;
      }

      id = R.id.tv_tire_pressure_title;
      TextView tirePressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tirePressureTitle == null) {
        break missingId;
      }

      // tv_vin is required as well, and like guideline_head and the four layout_* containers, the
      // found view is only checked, not stored.
      id = R.id.tv_vin;
      AppCompatTextView tvVin = ViewBindings.findChildViewById(rootView, id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_voltage_label;
      TextView voltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (voltageLabel == null) {
        break missingId;
      }

      id = R.id.tv_voltage_unit;
      TextView voltageUnit = ViewBindings.findChildViewById(rootView, id);
      if (voltageUnit == null) {
        break missingId;
      }

      id = R.id.tv_voltage_value;
      TextView voltageValue = ViewBindings.findChildViewById(rootView, id);
      if (voltageValue == null) {
        break missingId;
      }

      id = R.id.tv_water_label;
      TextView waterLabel = ViewBindings.findChildViewById(rootView, id);
      if (waterLabel == null) {
        break missingId;
      }

      id = R.id.tv_water_unit;
      TextView waterUnit = ViewBindings.findChildViewById(rootView, id);
      if (waterUnit == null) {
        break missingId;
      }

      id = R.id.tv_water_value;
      TextView waterValue = ViewBindings.findChildViewById(rootView, id);
      if (waterValue == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentSpecialCarCustomeDsMainMenuBinding((ConstraintLayout) rootView, clHeader,
          contentScroll, functionList, rootImage, leftFrontPressure, leftRearPressure,
          rightFrontPressure, rightRearPressure, speedLabel, speedUnit, speedValue,
          throttleOpeningLabel, throttleOpeningUnit, throttleOpeningValue, tirePressureTitle,
          voltageLabel, voltageUnit, voltageValue, waterLabel, waterUnit, waterValue);
    }
    // getResourceName turns the failing id into its package:type/name form; for example, a missing
    // tv_vin gives a name ending in id/tv_vin.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
