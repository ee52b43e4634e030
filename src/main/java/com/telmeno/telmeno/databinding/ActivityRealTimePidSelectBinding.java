/*
 * Gives typed access to the activity_real_time_pid_select layout. Its LinearLayout root holds its
 * own back-title row, a search field, a select-all checkbox, a list container with a RecyclerView
 * and a bottom confirm row. Unlike the other bindings here, it checks no TitleBar. inflate builds
 * the tree and calls bind. bind checks thirteen IDs in a fixed order and throws for the first one
 * missing; otherwise it passes the root and eight found views to the constructor.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ActivityRealTimePidSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * Filled from the cb_all_select ID.
   */
  @NonNull
  public final AppCompatCheckBox selectAllCheckBox;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final AppCompatImageView titleBackImage;

  @NonNull
  public final RelativeLayout bottomConfirmLayout;

  /**
   * Filled from the rlTopRight ID.
   */
  @NonNull
  public final RelativeLayout topRightLayout;

  /**
   * Filled from the rv_show ID.
   */
  @NonNull
  public final RecyclerView pidRecyclerView;

  public ActivityRealTimePidSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatCheckBox selectAllCheckBox,
      @NonNull AppCompatEditText searchEditText, @NonNull FrameLayout listContainer,
      @NonNull AppCompatImageView titleBackImage, @NonNull RelativeLayout bottomConfirmLayout,
      @NonNull RelativeLayout topRightLayout, @NonNull RecyclerView pidRecyclerView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.selectAllCheckBox = selectAllCheckBox;
    this.searchEditText = searchEditText;
    this.listContainer = listContainer;
    this.titleBackImage = titleBackImage;
    this.bottomConfirmLayout = bottomConfirmLayout;
    this.topRightLayout = topRightLayout;
    this.pidRecyclerView = pidRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTimePidSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTimePidSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated layout's own root rather than
    // the parent. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_real_time_pid_select, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealTimePidSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cb_all_select;
      AppCompatCheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.fl_list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Five IDs from here on (iv_search, iv_top_show, ll_content, mainbacktitle, rl_title_back)
      // are required, though the constructor takes none of them.
      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      AppCompatImageView titleBackImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBackImage == null) {
        break missingId;
      }

      id = R.id.iv_top_show;
      AppCompatImageView ivTopShow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopShow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // ll_content is sought among the descendants of the root, so it must be a LinearLayout
      // nested inside the root, not the root itself.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mainbacktitle;
      RelativeLayout mainbacktitle = ViewBindings.findChildViewById(rootView, id);
      if (mainbacktitle == null) {
        break missingId;
      }

      id = R.id.rl_bottom_confirm;
      RelativeLayout bottomConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomConfirmLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_back;
      RelativeLayout rlTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBack == null) {
        break missingId;
      }

      id = R.id.rlTopRight;
      RelativeLayout topRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRightLayout == null) {
        break missingId;
      }

      id = R.id.rv_show;
      RecyclerView pidRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pidRecyclerView == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new ActivityRealTimePidSelectBinding((LinearLayout) rootView, confirmButton,
          selectAllCheckBox, searchEditText, listContainer, titleBackImage, bottomConfirmLayout,
          topRightLayout, pidRecyclerView);
    }
    // The message names the first missing view in check order. A layout missing only rv_show
    // passes all twelve earlier lookups and yields a name ending in id/rv_show.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
