/*
 * Binds the views of the item_special_car_auto_scan_result layout to typed public fields: a
 * LinearLayout root holding a clear-code button, two frame containers, a scroll container, a
 * result list, three count text views and an interval view. Callers either inflate the layout
 * through one of the inflate overloads, which then hands the new root to bind, or pass an already
 * inflated root straight to bind. bind looks up each required child in a fixed order and throws as
 * soon as one is missing, so a binding object only exists when every field refers to a real view.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarAutoScanResultBinding implements ViewBinding {
  /**
   * The layout root, typed as LinearLayout because bind casts the passed view to that class;
   * getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnClearCode;

  @NonNull
  public final FrameLayout flClearCode;

  @NonNull
  public final FrameLayout flFaultDetail;

  @NonNull
  public final NestedScrollView nlContent;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final AppCompatTextView tvFailSystemNum;

  @NonNull
  public final AppCompatTextView tvFailTotalNum;

  @NonNull
  public final AppCompatTextView tvNormalSystemNum;

  @NonNull
  public final View viewInterval;

  /**
   * Stores the given views without checking them, so a binding built here directly is only as
   * complete as its arguments; bind is the path that checks each view exists.
   */
  public ItemSpecialCarAutoScanResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnClearCode, @NonNull FrameLayout flClearCode,
      @NonNull FrameLayout flFaultDetail, @NonNull NestedScrollView nlContent,
      @NonNull RecyclerView rvResult, @NonNull AppCompatTextView tvFailSystemNum,
      @NonNull AppCompatTextView tvFailTotalNum, @NonNull AppCompatTextView tvNormalSystemNum,
      @NonNull View viewInterval) {
    this.rootView = rootView;
    this.btnClearCode = btnClearCode;
    this.flClearCode = flClearCode;
    this.flFaultDetail = flFaultDetail;
    this.nlContent = nlContent;
    this.rvResult = rvResult;
    this.tvFailSystemNum = tvFailSystemNum;
    this.tvFailTotalNum = tvFailTotalNum;
    this.tvNormalSystemNum = tvNormalSystemNum;
    this.viewInterval = viewInterval;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is what bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_result, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id still holds the view that was not
    // found, and the first missing view in this order is the one reported.
    missingId: {
      id = R.id.aswm_btn_clear_code;
      AppCompatTextView btnClearCode = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCode == null) {
        break missingId;
      }

      // This view must be present for bind to succeed, even though the constructor takes no view
      // for it.
      id = R.id.aswm_btn_fault_detail;
      AppCompatTextView btnFaultDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultDetail == null) {
        break missingId;
      }

      id = R.id.aswm_fl_clear_code;
      FrameLayout flClearCode = ViewBindings.findChildViewById(rootView, id);
      if (flClearCode == null) {
        break missingId;
      }

      id = R.id.aswm_fl_fault_detail;
      FrameLayout flFaultDetail = ViewBindings.findChildViewById(rootView, id);
      if (flFaultDetail == null) {
        break missingId;
      }

      id = R.id.aswm_nl_content;
      NestedScrollView nlContent = ViewBindings.findChildViewById(rootView, id);
      if (nlContent == null) {
        break missingId;
      }

      id = R.id.aswm_rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.aswm_tv_fail_system_num;
      AppCompatTextView tvFailSystemNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFailSystemNum == null) {
        break missingId;
      }

      id = R.id.aswm_tv_fail_total_num;
      AppCompatTextView tvFailTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTotalNum == null) {
        break missingId;
      }

      id = R.id.aswm_tv_normal_system_num;
      AppCompatTextView tvNormalSystemNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalSystemNum == null) {
        break missingId;
      }

      id = R.id.aswm_view_interval;
      View viewInterval = ViewBindings.findChildViewById(rootView, id);
      if (viewInterval == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ItemSpecialCarAutoScanResultBinding((LinearLayout) rootView, btnClearCode,
          flClearCode, flFaultDetail, nlContent, rvResult, tvFailSystemNum, tvFailTotalNum,
          tvNormalSystemNum, viewInterval);
    }
    // getResourceName returns the full resource name, such as "package:id/aswm_rv_result", so a
    // missing result list gives "Missing required view with ID: package:id/aswm_rv_result".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
