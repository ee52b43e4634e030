/*
 * Binds the special variant of the home-screen function panel: an included OTG priority layout
 * wrapped as LayoutHomeOtgPriorityBinding, a diagnosis-report container, and four special
 * containers for battery test, diagnosis, engine inspection and an extra function. inflate builds
 * item_home_func_special and delegates to bind, which verifies each required view in a fixed
 * order. It then either returns an instance holding these fields or throws naming the first
 * missing id. The root is kept as a plain View, so bind places no type requirement on it.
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

public final class ItemHomeFuncSpecialBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Nested binding resolved from the included view rather than from separate lookups in this
   * class.
   */
  @NonNull
  public final LayoutHomeOtgPriorityBinding otgPriority;

  @NonNull
  public final ConstraintLayout llDiagnosisReport;

  @NonNull
  public final LinearLayoutCompat llSpecialBatteryTest;

  @NonNull
  public final LinearLayoutCompat llSpecialDiagnosis;

  @NonNull
  public final LinearLayoutCompat llSpecialEngineInspection;

  @NonNull
  public final LinearLayoutCompat llSpecialFun;

  public ItemHomeFuncSpecialBinding(@NonNull View rootView,
      @NonNull LayoutHomeOtgPriorityBinding otgPriority,
      @NonNull ConstraintLayout llDiagnosisReport,
      @NonNull LinearLayoutCompat llSpecialBatteryTest,
      @NonNull LinearLayoutCompat llSpecialDiagnosis,
      @NonNull LinearLayoutCompat llSpecialEngineInspection,
      @NonNull LinearLayoutCompat llSpecialFun) {
    this.rootView = rootView;
    this.otgPriority = otgPriority;
    this.llDiagnosisReport = llDiagnosisReport;
    this.llSpecialBatteryTest = llSpecialBatteryTest;
    this.llSpecialDiagnosis = llSpecialDiagnosis;
    this.llSpecialEngineInspection = llSpecialEngineInspection;
    this.llSpecialFun = llSpecialFun;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFuncSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFuncSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params; the root is attached, if at all, by the check that
    // follows, which needs parent non-null.
    View root = inflater.inflate(R.layout.item_home_func_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFuncSpecialBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found when the block is left early.
    int id;
    missingId: {
      // The include is resolved first, so if it is missing the message names include_otg_priority
      // even when other views are missing too.
      id = R.id.include_otg_priority;
      View includeOtgPriority = ViewBindings.findChildViewById(rootView, id);
      if (includeOtgPriority == null) {
        break missingId;
      }
      // Built before the later lookups, so anything the nested bind throws surfaces before this
      // panel's own views are checked.
      LayoutHomeOtgPriorityBinding binding_includeOtgPriority = LayoutHomeOtgPriorityBinding.bind(includeOtgPriority);

      // Must be present for bind to succeed.
      id = R.id.iv_dignosis_history;
      AppCompatImageView ivDignosisHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDignosisHistory == null) {
        break missingId;
      }

      id = R.id.ll_diagnosis_report;
      ConstraintLayout llDiagnosisReport = ViewBindings.findChildViewById(rootView, id);
      if (llDiagnosisReport == null) {
        break missingId;
      }

      id = R.id.ll_special_battery_test;
      LinearLayoutCompat llSpecialBatteryTest = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialBatteryTest == null) {
        break missingId;
      }

      id = R.id.ll_special_diagnosis;
      LinearLayoutCompat llSpecialDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialDiagnosis == null) {
        break missingId;
      }

      id = R.id.ll_special_engine_inspection;
      LinearLayoutCompat llSpecialEngineInspection = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialEngineInspection == null) {
        break missingId;
      }

      id = R.id.ll_special_fun;
      LinearLayoutCompat llSpecialFun = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialFun == null) {
        break missingId;
      }

      // The four guideline lookups are optional: they are not null-checked and do not touch id, so
      // their absence never fails binding or appears in the error.
      Guideline specialPrimaryEnd = ViewBindings.findChildViewById(rootView, R.id.special_primary_end);
      Guideline specialRightRowSplit = ViewBindings.findChildViewById(rootView, R.id.special_right_row_split);
      Guideline specialRowSplit = ViewBindings.findChildViewById(rootView, R.id.special_row_split);
      Guideline specialSecondaryMiddle = ViewBindings.findChildViewById(rootView, R.id.special_secondary_middle);
      // Order matters for reporting: tv_diagnosis_report is checked before the tv_special_* views,
      // so if it and tv_special_fun are both absent, only tv_diagnosis_report is named.
      id = R.id.tv_diagnosis_report;
      AppCompatTextView tvDiagnosisReport = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosisReport == null) {
        break missingId;
      }

      id = R.id.tv_special_battery_test;
      AppCompatTextView tvSpecialBatteryTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialBatteryTest == null) {
        break missingId;
      }

      id = R.id.tv_special_diagnosis;
      AppCompatTextView tvSpecialDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_special_engine_inspection;
      AppCompatTextView tvSpecialEngineInspection = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialEngineInspection == null) {
        break missingId;
      }

      id = R.id.tv_special_fun;
      AppCompatTextView tvSpecialFun = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialFun == null) {
        break missingId;
      }

      // All required views were found; rootView passes through uncast into the View field.
      return new ItemHomeFuncSpecialBinding(rootView, binding_includeOtgPriority, llDiagnosisReport,
          llSpecialBatteryTest, llSpecialDiagnosis, llSpecialEngineInspection, llSpecialFun);
    }
    // Resolves the failed numeric id into its resource name so the exception text identifies the
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
