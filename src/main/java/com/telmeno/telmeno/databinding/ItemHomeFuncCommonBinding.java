/*
 * Binds the common home-screen function panel: four containers for battery test, diagnosis,
 * diagnosis report and engine inspection, plus an included OTG priority layout wrapped in its own
 * LayoutHomeOtgPriorityBinding. bind checks that each required view exists, in a fixed order,
 * before building the instance, and throws naming the first one it cannot find. The root is kept
 * as a plain View, so the layout's root type is not constrained.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemHomeFuncCommonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Nested binding for the include_otg_priority view; its fields are resolved by
   * LayoutHomeOtgPriorityBinding.bind, not here.
   */
  @NonNull
  public final LayoutHomeOtgPriorityBinding otgPriority;

  @NonNull
  public final LinearLayoutCompat llBatteryTest;

  @NonNull
  public final LinearLayoutCompat llDiagnosis;

  @NonNull
  public final ConstraintLayout llDiagnosisReport;

  @NonNull
  public final ConstraintLayout llEngineInspection;

  public ItemHomeFuncCommonBinding(@NonNull View rootView,
      @NonNull LayoutHomeOtgPriorityBinding otgPriority,
      @NonNull LinearLayoutCompat llBatteryTest, @NonNull LinearLayoutCompat llDiagnosis,
      @NonNull ConstraintLayout llDiagnosisReport,
      @NonNull ConstraintLayout llEngineInspection) {
    this.rootView = rootView;
    this.otgPriority = otgPriority;
    this.llBatteryTest = llBatteryTest;
    this.llDiagnosis = llDiagnosis;
    this.llDiagnosisReport = llDiagnosisReport;
    this.llEngineInspection = llEngineInspection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFuncCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFuncCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, so root is the panel itself and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_home_func_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFuncCommonBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found when the block is left early.
    int id;
    missingId: {
      // The three guideline lookups have no null check and set no id, so a layout without them
      // still binds and they never appear in the error message.
      Guideline commonPrimaryEnd = ViewBindings.findChildViewById(rootView, R.id.common_primary_end);
      Guideline commonRowSplit = ViewBindings.findChildViewById(rootView, R.id.common_row_split);
      Guideline commonSecondaryMiddle = ViewBindings.findChildViewById(rootView, R.id.common_secondary_middle);
      id = R.id.include_otg_priority;
      // Found through the include's id; the view returned is handed whole to the nested binding.
      View includeOtgPriority = ViewBindings.findChildViewById(rootView, id);
      if (includeOtgPriority == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so anything it throws leaves
      // before they run.
      LayoutHomeOtgPriorityBinding binding_includeOtgPriority = LayoutHomeOtgPriorityBinding.bind(includeOtgPriority);

      // Checked for presence only; bind fails if this view is absent.
      id = R.id.iv_dignosis_history;
      AppCompatImageView ivDignosisHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDignosisHistory == null) {
        break missingId;
      }

      id = R.id.iv_engine_inspection;
      AppCompatImageView ivEngineInspection = ViewBindings.findChildViewById(rootView, id);
      if (ivEngineInspection == null) {
        break missingId;
      }

      id = R.id.ll_battery_test;
      LinearLayoutCompat llBatteryTest = ViewBindings.findChildViewById(rootView, id);
      if (llBatteryTest == null) {
        break missingId;
      }

      id = R.id.ll_diagnosis;
      LinearLayoutCompat llDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (llDiagnosis == null) {
        break missingId;
      }

      id = R.id.ll_diagnosis_report;
      ConstraintLayout llDiagnosisReport = ViewBindings.findChildViewById(rootView, id);
      if (llDiagnosisReport == null) {
        break missingId;
      }

      id = R.id.ll_engine_inspection;
      ConstraintLayout llEngineInspection = ViewBindings.findChildViewById(rootView, id);
      if (llEngineInspection == null) {
        break missingId;
      }

      id = R.id.tv_battery_test;
      AppCompatTextView tvBatteryTest = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTest == null) {
        break missingId;
      }

      id = R.id.tv_diagnosis;
      AppCompatTextView tvDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_diagnosis_report;
      AppCompatTextView tvDiagnosisReport = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosisReport == null) {
        break missingId;
      }

      id = R.id.tv_engine_inspection;
      AppCompatTextView tvEngineInspection = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineInspection == null) {
        break missingId;
      }

      // rootView is passed uncast, as the field type is View.
      return new ItemHomeFuncCommonBinding(rootView, binding_includeOtgPriority, llBatteryTest,
          llDiagnosis, llDiagnosisReport, llEngineInspection);
    }
    // Example: with ll_diagnosis and tv_diagnosis both absent, the message names ll_diagnosis, the
    // earlier of the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
