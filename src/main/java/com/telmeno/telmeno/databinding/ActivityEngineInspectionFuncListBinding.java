/*
 * Gives typed access to the activity_engine_inspection_func_list layout, keeping only its function
 * list and the special_menu_root_anim image. Both inflate overloads inflate the layout and pass
 * its root to bind. bind requires five child IDs and throws on the first absent one. It does not
 * cast the root, so any root view type is accepted.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityEngineInspectionFuncListBinding implements ViewBinding {
  /**
   * rootView is typed as a plain View, unlike the bindings that cast their root, so getRoot
   * returns the inflated root whatever its class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final AppCompatImageView specialMenuRootAnim;

  public ActivityEngineInspectionFuncListBinding(@NonNull View rootView,
      @NonNull RecyclerView rvFunc, @NonNull AppCompatImageView specialMenuRootAnim) {
    this.rootView = rootView;
    this.rvFunc = rvFunc;
    this.specialMenuRootAnim = specialMenuRootAnim;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngineInspectionFuncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngineInspectionFuncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and the addView call below attaches it only on
    // request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_engine_inspection_func_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEngineInspectionFuncListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Failed required lookups break out of this block to the error path, with id naming the view
    // that was not found.
    missingId: {
      // Optional views, may be null.
      Guideline guidelineVertical50 = ViewBindings.findChildViewById(rootView, R.id.guideline_vertical_50);
      // Like the guideline above, nsv_header is looked up without setting id, so its absence never
      // causes a failure.
      NestedScrollView nsvHeader = ViewBindings.findChildViewById(rootView, R.id.nsv_header);

      // rv_func is the first required lookup, so with no required views present the error names
      // rv_func.
      id = R.id.rv_func;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      id = R.id.special_menu_root_anim;
      AppCompatImageView specialMenuRootAnim = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootAnim == null) {
        break missingId;
      }

      // special_menu_root_iv, special_menu_root_iv_bottom and title_bar are all required but not
      // stored in the binding.
      id = R.id.special_menu_root_iv;
      AppCompatImageView specialMenuRootIv = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootIv == null) {
        break missingId;
      }

      id = R.id.special_menu_root_iv_bottom;
      AppCompatImageView specialMenuRootIvBottom = ViewBindings.findChildViewById(rootView, id);
      if (specialMenuRootIvBottom == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is passed as it is, with no cast.
      return new ActivityEngineInspectionFuncListBinding(rootView, rvFunc, specialMenuRootAnim);
    }
    // The failed ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
