/*
 * Holds typed references to the home screen's views so callers reach them without repeated
 * lookups. Either inflate overload builds the fragment_home layout and hands its root to bind.
 * bind looks each view up by ID, checks the required ones in a fixed order, and then either
 * constructs the binding or throws on the first view that is missing. The two included sub-layouts
 * get their own binding objects, built from the include roots found here.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemHomeFuncCommonBinding commonFunc;

  @NonNull
  public final ItemHomeFuncSpecialBinding specialFunc;

  @NonNull
  public final AppCompatImageView bluetoothState;

  @NonNull
  public final AppCompatImageButton myCar;

  @NonNull
  public final AppCompatImageButton myDevice;

  @NonNull
  public final LinearLayoutCompat llHomeContent;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final View statusBarHeight;

  @NonNull
  public final AppCompatButton tvUserHelp;

  public FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemHomeFuncCommonBinding commonFunc,
      @NonNull ItemHomeFuncSpecialBinding specialFunc,
      @NonNull AppCompatImageView bluetoothState, @NonNull AppCompatImageButton myCar,
      @NonNull AppCompatImageButton myDevice, @NonNull LinearLayoutCompat llHomeContent,
      @NonNull RelativeLayout title, @NonNull View statusBarHeight,
      @NonNull AppCompatButton tvUserHelp) {
    this.rootView = rootView;
    this.commonFunc = commonFunc;
    this.specialFunc = specialFunc;
    this.bluetoothState = bluetoothState;
    this.myCar = myCar;
    this.myDevice = myDevice;
    this.llHomeContent = llHomeContent;
    this.title = title;
    this.statusBarHeight = statusBarHeight;
    this.tvUserHelp = tvUserHelp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is this layout's root; with true,
    // LayoutInflater would return the parent and bind would search the wrong tree. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Optional views are looked up without checks; the first missing required view is reported by ID.
    int id;
    missingId: {
      // These guideline and container lookups carry no null check, so their absence never stops
      // binding.
      Guideline homeActionStart = ViewBindings.findChildViewById(rootView, R.id.home_action_start);
      Guideline homeActionTop = ViewBindings.findChildViewById(rootView, R.id.home_action_top);
      ConstraintLayout homeFunctionGrid = ViewBindings.findChildViewById(
          rootView, R.id.home_function_grid);
      Guideline homeQuickActionMiddle = ViewBindings.findChildViewById(
          rootView, R.id.home_quick_action_middle);
      Guideline homeQuickActionRowSplit = ViewBindings.findChildViewById(
          rootView, R.id.home_quick_action_row_split);
      ConstraintLayout homeQuickActions = ViewBindings.findChildViewById(
          rootView, R.id.home_quick_actions);
      Guideline homeSectionMiddle = ViewBindings.findChildViewById(
          rootView, R.id.home_section_middle);
      View includeCommonFunc = ViewBindings.findChildViewById(rootView, R.id.include_common_func);
      // Each required view follows this pattern: on null, record its ID and break out of the
      // labeled block, skipping the constructor and falling through to the error path.
      if (includeCommonFunc == null) {
        id = R.id.include_common_func;
        break missingId;
      }
      // The include's root is passed to the include's own bind, so views inside it are resolved
      // within that subtree.
      ItemHomeFuncCommonBinding commonFunc = ItemHomeFuncCommonBinding.bind(includeCommonFunc);
      View includeSpecialFunc = ViewBindings.findChildViewById(rootView, R.id.include_special_func);
      if (includeSpecialFunc == null) {
        id = R.id.include_special_func;
        break missingId;
      }
      ItemHomeFuncSpecialBinding specialFunc = ItemHomeFuncSpecialBinding.bind(includeSpecialFunc);
      AppCompatImageView bluetoothState = ViewBindings.findChildViewById(
          rootView, R.id.iv_bluetooth_state);
      if (bluetoothState == null) {
        id = R.id.iv_bluetooth_state;
        break missingId;
      }
      // The logo, the duplicate logo and the scroll view must exist for binding to succeed, yet
      // they are only checked and not stored.
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, R.id.iv_logo);
      if (logo == null) {
        id = R.id.iv_logo;
        break missingId;
      }
      AppCompatImageView logoDuplicate = ViewBindings.findChildViewById(
          rootView, R.id.iv_logo_duplicate);
      if (logoDuplicate == null) {
        id = R.id.iv_logo_duplicate;
        break missingId;
      }
      AppCompatImageButton myCar = ViewBindings.findChildViewById(rootView, R.id.iv_my_car);
      if (myCar == null) {
        id = R.id.iv_my_car;
        break missingId;
      }
      AppCompatImageButton myDevice = ViewBindings.findChildViewById(rootView, R.id.iv_my_device);
      if (myDevice == null) {
        id = R.id.iv_my_device;
        break missingId;
      }
      LinearLayoutCompat llHomeContent = ViewBindings.findChildViewById(
          rootView, R.id.ll_home_content);
      if (llHomeContent == null) {
        id = R.id.ll_home_content;
        break missingId;
      }
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(
          rootView, R.id.nested_scroll_view);
      if (nestedScrollView == null) {
        id = R.id.nested_scroll_view;
        break missingId;
      }
      RelativeLayout title = ViewBindings.findChildViewById(rootView, R.id.rl_title);
      if (title == null) {
        id = R.id.rl_title;
        break missingId;
      }
      View statusBarHeight = ViewBindings.findChildViewById(rootView, R.id.status_bar_height);
      if (statusBarHeight == null) {
        id = R.id.status_bar_height;
        break missingId;
      }
      AppCompatButton tvUserHelp = ViewBindings.findChildViewById(rootView, R.id.tv_user_help);
      if (tvUserHelp == null) {
        id = R.id.tv_user_help;
        break missingId;
      }

      // Reached only when every check above passed; the cast throws ClassCastException if the top
      // element is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, commonFunc, specialFunc, bluetoothState,
          myCar, myDevice, llHomeContent, title, statusBarHeight, tvUserHelp);
    }
    // Turns the recorded integer ID into its package-qualified resource name, so a missing
    // iv_my_car gives a message ending in id/iv_my_car instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
