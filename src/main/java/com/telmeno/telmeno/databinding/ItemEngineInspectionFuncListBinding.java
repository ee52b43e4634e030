/*
 * Binds the item_engine_inspection_func_list layout, a row whose root is a ConstraintLayout. bind
 * checks five ids under the root in a fixed order. It keeps only iv_func and tv_func_name as
 * fields alongside the root. guideline_right, ir_next and ll_content must exist but are not
 * exposed. Both inflate overloads end in bind, so inflated roots and roots passed in directly go
 * through the same check.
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

public final class ItemEngineInspectionFuncListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFunc;

  @NonNull
  public final AppCompatTextView tvFuncName;

  /**
   * Takes the three views unchecked; bind calls this only after each of the five lookups returned
   * non-null.
   */
  public ItemEngineInspectionFuncListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFunc, @NonNull AppCompatTextView tvFuncName) {
    this.rootView = rootView;
    this.ivFunc = ivFunc;
    this.tvFuncName = tvFuncName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngineInspectionFuncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngineInspectionFuncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent when attachToParent is true; that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_engine_inspection_func_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngineInspectionFuncListBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      // A Guideline is found through the view tree like any other child, so it has to be present
      // as a view in the layout for this check to pass.
      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.ir_next;
      AppCompatImageView irNext = ViewBindings.findChildViewById(rootView, id);
      if (irNext == null) {
        break missingId;
      }

      id = R.id.iv_func;
      AppCompatImageView ivFunc = ViewBindings.findChildViewById(rootView, id);
      if (ivFunc == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_func_name;
      AppCompatTextView tvFuncName = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemEngineInspectionFuncListBinding((ConstraintLayout) rootView, ivFunc,
          tvFuncName);
    }
    // id holds the last id tried, which is the one whose lookup returned null, so the message
    // points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
