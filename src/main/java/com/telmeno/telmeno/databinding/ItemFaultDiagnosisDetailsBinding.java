/*
 * Binds the item_fault_diagnosis_details layout, whose root is a ConstraintLayout. bind checks
 * four ids in a fixed order and keeps ivFaultType, tvFaultCode and tvFaultDefinition as fields
 * with the root. iv_line must exist but is not exposed. Either inflate overload passes its new
 * root to bind, so the check is the same as for a root given directly.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemFaultDiagnosisDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFaultType;

  @NonNull
  public final AppCompatTextView tvFaultCode;

  @NonNull
  public final AppCompatTextView tvFaultDefinition;

  /**
   * Takes the views as given; only bind verifies them before calling this.
   */
  public ItemFaultDiagnosisDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFaultType, @NonNull AppCompatTextView tvFaultCode,
      @NonNull AppCompatTextView tvFaultDefinition) {
    this.rootView = rootView;
    this.ivFaultType = ivFaultType;
    this.tvFaultCode = tvFaultCode;
    this.tvFaultDefinition = tvFaultDefinition;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultDiagnosisDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultDiagnosisDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fault_diagnosis_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultDiagnosisDetailsBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_fault_type;
      AppCompatImageView ivFaultType = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultType == null) {
        break missingId;
      }

      // iv_line is looked up only to fail early if it is absent; the found view is not stored.
      id = R.id.iv_line;
      AppCompatImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tv_fault_code;
      AppCompatTextView tvFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_fault_definition;
      AppCompatTextView tvFaultDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultDefinition == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or it throws a ClassCastException
      // instead of the missing-view error.
      return new ItemFaultDiagnosisDetailsBinding((ConstraintLayout) rootView, ivFaultType,
          tvFaultCode, tvFaultDefinition);
    }
    // The message names the id assigned just before the failed lookup. For example, a missing
    // tv_fault_code is reported by that id and not by the iv_line checked before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
