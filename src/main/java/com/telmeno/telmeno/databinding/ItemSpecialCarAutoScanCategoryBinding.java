/*
 * Binds item_special_car_auto_scan_category, a LinearLayout root, and exposes only the module text
 * view. bind requires both aswm_category_tv_module and cl_category_content to be present but keeps
 * only the first. The content ConstraintLayout is therefore not a field of the holder.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarAutoScanCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView moduleText;

  public ItemSpecialCarAutoScanCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView moduleText) {
    this.rootView = rootView;
    this.moduleText = moduleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only provides layout params during inflation. The root is attached
    // afterward only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.aswm_category_tv_module;
      AppCompatTextView moduleText = ViewBindings.findChildViewById(rootView, id);
      if (moduleText == null) {
        break missingId;
      }

      // Checked after moduleText, so a layout missing both views reports aswm_category_tv_module.
      // The found view is dropped once the check passes.
      id = R.id.cl_category_content;
      ConstraintLayout clCategoryContent = ViewBindings.findChildViewById(rootView, id);
      if (clCategoryContent == null) {
        break missingId;
      }

      // Cast to LinearLayout, not ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new ItemSpecialCarAutoScanCategoryBinding((LinearLayout) rootView, moduleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
