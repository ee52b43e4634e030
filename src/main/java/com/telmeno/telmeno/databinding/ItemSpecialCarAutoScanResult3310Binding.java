/*
 * Binds item_special_car_auto_scan_result_3310, a LinearLayout root holding a nested scroll view,
 * a RecyclerView, several text views, two FrameLayouts and a plain View. inflate creates the tree,
 * and bind resolves eleven child IDs in a fixed order, each required, throwing at the first one
 * absent. Ten of the found views become final fields; the aswm_btn_fault_detail view must exist
 * but is not stored.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarAutoScanResult3310Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.aswm_btn_clear_code; clearCodeLayout comes from R.id.aswm_fl_clear_code.
   */
  @NonNull
  public final AppCompatTextView clearCodeButton;

  @NonNull
  public final FrameLayout clearCodeLayout;

  @NonNull
  public final FrameLayout faultDetailLayout;

  /**
   * Bound from R.id.aswm_nl_content; resultList comes from R.id.aswm_rv_result.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final AppCompatTextView failSystemNum;

  @NonNull
  public final AppCompatTextView failTotalNum;

  @NonNull
  public final AppCompatTextView normalSystemNum;

  /**
   * Declared as a plain TextView, unlike the AppCompatTextView fields. The layout may therefore
   * use either type for aswm_tv_proposed_maintenance.
   */
  @NonNull
  public final TextView proposedMaintenance;

  /**
   * Typed as View, so any widget with the ID aswm_view_interval satisfies bind.
   */
  @NonNull
  public final View viewInterval;

  /**
   * Takes rootView first, then the fields in declaration order; bind passes them in that same
   * order.
   */
  public ItemSpecialCarAutoScanResult3310Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView clearCodeButton,
      @NonNull FrameLayout clearCodeLayout, @NonNull FrameLayout faultDetailLayout,
      @NonNull NestedScrollView contentScroll, @NonNull RecyclerView resultList,
      @NonNull AppCompatTextView failSystemNum, @NonNull AppCompatTextView failTotalNum,
      @NonNull AppCompatTextView normalSystemNum, @NonNull TextView proposedMaintenance,
      @NonNull View viewInterval) {
    this.rootView = rootView;
    this.clearCodeButton = clearCodeButton;
    this.clearCodeLayout = clearCodeLayout;
    this.faultDetailLayout = faultDetailLayout;
    this.contentScroll = contentScroll;
    this.resultList = resultList;
    this.failSystemNum = failSystemNum;
    this.failTotalNum = failTotalNum;
    this.normalSystemNum = normalSystemNum;
    this.proposedMaintenance = proposedMaintenance;
    this.viewInterval = viewInterval;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanResult3310Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanResult3310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root itself. attachToParent then adds it
    // to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_result_3310, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanResult3310Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For instance, a layout lacking both
      // aswm_view_interval and aswm_btn_clear_code reports aswm_btn_clear_code.
      id = R.id.aswm_btn_clear_code;
      AppCompatTextView clearCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCodeButton == null) {
        break missingId;
      }

      // Required for binding to succeed, but not passed to the constructor, so no field exposes
      // it.
      id = R.id.aswm_btn_fault_detail;
      AppCompatTextView faultDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (faultDetailButton == null) {
        break missingId;
      }

      id = R.id.aswm_fl_clear_code;
      FrameLayout clearCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCodeLayout == null) {
        break missingId;
      }

      id = R.id.aswm_fl_fault_detail;
      FrameLayout faultDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultDetailLayout == null) {
        break missingId;
      }

      id = R.id.aswm_nl_content;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.aswm_rv_result;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.aswm_tv_fail_system_num;
      AppCompatTextView failSystemNum = ViewBindings.findChildViewById(rootView, id);
      if (failSystemNum == null) {
        break missingId;
      }

      id = R.id.aswm_tv_fail_total_num;
      AppCompatTextView failTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (failTotalNum == null) {
        break missingId;
      }

      id = R.id.aswm_tv_normal_system_num;
      AppCompatTextView normalSystemNum = ViewBindings.findChildViewById(rootView, id);
      if (normalSystemNum == null) {
        break missingId;
      }

      id = R.id.aswm_tv_proposed_maintenance;
      TextView proposedMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (proposedMaintenance == null) {
        break missingId;
      }

      id = R.id.aswm_view_interval;
      View viewInterval = ViewBindings.findChildViewById(rootView, id);
      if (viewInterval == null) {
        break missingId;
      }

      // The cast runs after all eleven lookups, so a wrong root type surfaces as a
      // ClassCastException only when every child is present.
      return new ItemSpecialCarAutoScanResult3310Binding((LinearLayout) rootView, clearCodeButton,
          clearCodeLayout, faultDetailLayout, contentScroll, resultList,
          failSystemNum, failTotalNum, normalSystemNum, proposedMaintenance, viewInterval);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
