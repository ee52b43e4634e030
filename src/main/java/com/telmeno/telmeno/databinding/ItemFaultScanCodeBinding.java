/*
 * Keeps direct references to the views of a fault-code row so callers can fill them without
 * repeated lookups. Callers get an instance from inflate, which builds the layout and passes its
 * root to bind, or they call bind on a root they already have. bind finds each required child by
 * id in a fixed order, then either returns a filled instance or throws naming the first view it
 * could not find.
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

public final class ItemFaultScanCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFaultType;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final AppCompatTextView tvFaultCode;

  @NonNull
  public final AppCompatTextView tvFaultDefinition;

  @NonNull
  public final AppCompatTextView tvFaultLevel;

  public ItemFaultScanCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFaultType, @NonNull AppCompatImageView ivLine,
      @NonNull AppCompatTextView tvFaultCode, @NonNull AppCompatTextView tvFaultDefinition,
      @NonNull AppCompatTextView tvFaultLevel) {
    this.rootView = rootView;
    this.ivFaultType = ivFaultType;
    this.ivLine = ivLine;
    this.tvFaultCode = tvFaultCode;
    this.tvFaultDefinition = tvFaultDefinition;
    this.tvFaultLevel = tvFaultLevel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to that container. Attaching
    // is left false here and done below, so the inflated root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.item_fault_scan_code, parent, false);
    // Parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultScanCodeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found when the block is left early.
    int id;
    // Leaving this block early means a lookup failed; falling out of it without a return is the
    // only path to the exception below.
    missingId: {
      id = R.id.iv_fault_type;
      AppCompatImageView ivFaultType = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultType == null) {
        break missingId;
      }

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

      id = R.id.tv_fault_level;
      AppCompatTextView tvFaultLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultLevel == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new ItemFaultScanCodeBinding((ConstraintLayout) rootView, ivFaultType, ivLine,
          tvFaultCode, tvFaultDefinition, tvFaultLevel);
    }
    // If a layout lacks both iv_line and tv_fault_code, only iv_line is named, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
