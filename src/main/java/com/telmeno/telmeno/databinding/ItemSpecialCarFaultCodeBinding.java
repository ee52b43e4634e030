/*
 * Gives typed access to the item_special_car_fault_code layout: a ConstraintLayout root whose
 * exposed children are two LinearLayoutCompat rows for level and status, plus four text views for
 * the code and its definition, level and status values. bind requires ten child ids in a fixed
 * order and throws on the first that is absent. The constructor then takes six child views plus
 * the cast root. Callers normally go through inflate, which inflates the layout and then calls
 * bind, but bind also accepts a view inflated by other means.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarFaultCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llFaultCodeLevel;

  @NonNull
  public final LinearLayoutCompat llFaultCodeStatus;

  @NonNull
  public final AppCompatTextView tvFaultCodeDefinitionValue;

  @NonNull
  public final AppCompatTextView tvFaultCodeLevelValue;

  @NonNull
  public final AppCompatTextView tvFaultCodeStatusValue;

  @NonNull
  public final AppCompatTextView tvSpecialCarFaultCode;

  /**
   * Takes the root first, then the six child views in the order bind passes them. The constructor
   * does no null check itself, so the non-null state of the fields depends on bind.
   */
  public ItemSpecialCarFaultCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llFaultCodeLevel,
      @NonNull LinearLayoutCompat llFaultCodeStatus,
      @NonNull AppCompatTextView tvFaultCodeDefinitionValue,
      @NonNull AppCompatTextView tvFaultCodeLevelValue,
      @NonNull AppCompatTextView tvFaultCodeStatusValue,
      @NonNull AppCompatTextView tvSpecialCarFaultCode) {
    this.rootView = rootView;
    this.llFaultCodeLevel = llFaultCodeLevel;
    this.llFaultCodeStatus = llFaultCodeStatus;
    this.tvFaultCodeDefinitionValue = tvFaultCodeDefinitionValue;
    this.tvFaultCodeLevelValue = tvFaultCodeLevelValue;
    this.tvFaultCodeStatusValue = tvFaultCodeStatusValue;
    this.tvSpecialCarFaultCode = tvSpecialCarFaultCode;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarFaultCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, parent, when given, only supplies layout params here; that keeps
    // root as the inflated item for bind. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_special_car_fault_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarFaultCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names exactly the view that was not
    // found. For example, if ll_fault_code_level is absent, the exception names it and the later
    // seven ids are never searched.
    missingId: {
      id = R.id.iv_special_car_fault_code;
      AppCompatImageView ivSpecialCarFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialCarFaultCode == null) {
        break missingId;
      }

      id = R.id.ll_fault_code_definition;
      LinearLayoutCompat llFaultCodeDefinition = ViewBindings.findChildViewById(rootView, id);
      if (llFaultCodeDefinition == null) {
        break missingId;
      }

      id = R.id.ll_fault_code_level;
      LinearLayoutCompat llFaultCodeLevel = ViewBindings.findChildViewById(rootView, id);
      if (llFaultCodeLevel == null) {
        break missingId;
      }

      id = R.id.ll_fault_code_status;
      LinearLayoutCompat llFaultCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (llFaultCodeStatus == null) {
        break missingId;
      }

      id = R.id.riv_next;
      AppCompatImageView rivNext = ViewBindings.findChildViewById(rootView, id);
      if (rivNext == null) {
        break missingId;
      }

      id = R.id.rl_special_car_fault_code;
      RelativeLayout rlSpecialCarFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (rlSpecialCarFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_fault_code_definition_value;
      AppCompatTextView tvFaultCodeDefinitionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCodeDefinitionValue == null) {
        break missingId;
      }

      id = R.id.tv_fault_code_level_value;
      AppCompatTextView tvFaultCodeLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCodeLevelValue == null) {
        break missingId;
      }

      id = R.id.tv_fault_code_status_value;
      AppCompatTextView tvFaultCodeStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCodeStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_special_car_fault_code;
      AppCompatTextView tvSpecialCarFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialCarFaultCode == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemSpecialCarFaultCodeBinding((ConstraintLayout) rootView, llFaultCodeLevel,
          llFaultCodeStatus, tvFaultCodeDefinitionValue, tvFaultCodeLevelValue,
          tvFaultCodeStatusValue, tvSpecialCarFaultCode);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
