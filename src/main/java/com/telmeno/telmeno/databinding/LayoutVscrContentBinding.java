/*
 * Inflates or attaches the layout_vscr_content view tree and confirms that every required child
 * view is present before returning a binding. Both inflate overloads end in bind. bind walks a
 * fixed list of child IDs, checks each with ViewBindings.findChildViewById, and stops at the first
 * one that is absent. When all are found, the root is cast to NestedScrollView and stored as the
 * only field. When one is missing, its resource name goes into a NullPointerException.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

/**
 * Exposes only the root NestedScrollView, which getRoot also returns; the checks in bind add no
 * other fields to the binding.
 */
public final class LayoutVscrContentBinding implements ViewBinding {
  /**
   * Assigned once in the constructor and final, so the same root object is returned for the life
   * of the binding.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Shorthand that inflates with no parent and no attach, so the caller must add the returned root
   * to a container.
   */
  @NonNull
  public static LayoutVscrContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static LayoutVscrContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params for that
    // parent from the XML, while leaving the add step to the branch below. The returned view is
    // therefore the inflated layout itself, never the parent.
    View root = inflater.inflate(R.layout.layout_vscr_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree goes through the same checks as a view supplied from outside, so a
    // layout that lacks a required ID fails here rather than later.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first absent view ends them. If two IDs are missing, the
   * error names only the earlier one: with both ll_evap1 and tv_mil_status absent, the message
   * names ll_evap1.
   */
  @NonNull
  public static LayoutVscrContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    // The labeled block is the single exit for failures. Each failed lookup breaks out with id
    // still holding the ID that failed, and only a full pass reaches the return inside the block.
    missingId: {
      // id is reassigned before every lookup because the code after the block reads it to name the
      // missing view.
      id = R.id.include_report_header;
      View includeReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeReportHeader == null) {
        break missingId;
      }
      // The found header view is passed to its own binding's bind before the remaining lookups, so
      // whatever that call checks happens at this point in the order.
      LayoutReportHeaderBinding.bind(includeReportHeader);

      id = R.id.ll_component_test;
      LinearLayoutCompat llComponentTest = ViewBindings.findChildViewById(rootView, id);
      if (llComponentTest == null) {
        break missingId;
      }

      id = R.id.ll_error_code;
      LinearLayoutCompat llErrorCode = ViewBindings.findChildViewById(rootView, id);
      if (llErrorCode == null) {
        break missingId;
      }

      id = R.id.ll_evap1;
      LinearLayoutCompat llEvap1 = ViewBindings.findChildViewById(rootView, id);
      if (llEvap1 == null) {
        break missingId;
      }

      id = R.id.ll_evap2;
      LinearLayoutCompat llEvap2 = ViewBindings.findChildViewById(rootView, id);
      if (llEvap2 == null) {
        break missingId;
      }

      id = R.id.ll_freeze_frame;
      LinearLayoutCompat llFreezeFrame = ViewBindings.findChildViewById(rootView, id);
      if (llFreezeFrame == null) {
        break missingId;
      }

      id = R.id.ll_mode6_monitor;
      LinearLayoutCompat llMode6Monitor = ViewBindings.findChildViewById(rootView, id);
      if (llMode6Monitor == null) {
        break missingId;
      }

      id = R.id.ll_o2_monitor;
      LinearLayoutCompat llO2Monitor = ViewBindings.findChildViewById(rootView, id);
      if (llO2Monitor == null) {
        break missingId;
      }

      id = R.id.ll_pid_data;
      LinearLayoutCompat llPidData = ViewBindings.findChildViewById(rootView, id);
      if (llPidData == null) {
        break missingId;
      }

      id = R.id.ll_ready_state;
      LinearLayoutCompat llReadyState = ViewBindings.findChildViewById(rootView, id);
      if (llReadyState == null) {
        break missingId;
      }

      id = R.id.ll_vehicle_info;
      LinearLayoutCompat llVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleInfo == null) {
        break missingId;
      }

      id = R.id.rv_error_codes;
      RecyclerView rvErrorCodes = ViewBindings.findChildViewById(rootView, id);
      if (rvErrorCodes == null) {
        break missingId;
      }

      id = R.id.rv_freeze_frame;
      RecyclerView rvFreezeFrame = ViewBindings.findChildViewById(rootView, id);
      if (rvFreezeFrame == null) {
        break missingId;
      }

      id = R.id.rv_mode6_monitor;
      RecyclerView rvMode6Monitor = ViewBindings.findChildViewById(rootView, id);
      if (rvMode6Monitor == null) {
        break missingId;
      }

      id = R.id.rv_o2_monitor;
      RecyclerView rvO2Monitor = ViewBindings.findChildViewById(rootView, id);
      if (rvO2Monitor == null) {
        break missingId;
      }

      id = R.id.rv_pid_data;
      RecyclerView rvPidData = ViewBindings.findChildViewById(rootView, id);
      if (rvPidData == null) {
        break missingId;
      }

      id = R.id.rv_ready_state;
      RecyclerView rvReadyState = ViewBindings.findChildViewById(rootView, id);
      if (rvReadyState == null) {
        break missingId;
      }

      id = R.id.rv_vehicle_info;
      RecyclerView rvVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvVehicleInfo == null) {
        break missingId;
      }

      id = R.id.tv_component_test_status;
      TextView tvComponentTestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentTestStatus == null) {
        break missingId;
      }

      id = R.id.tv_component_test_title;
      AppCompatTextView tvComponentTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentTestTitle == null) {
        break missingId;
      }

      id = R.id.tv_dtc_count;
      TextView tvDtcCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDtcCount == null) {
        break missingId;
      }

      id = R.id.tv_error_code_count;
      AppCompatTextView tvErrorCodeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_error_code_status;
      TextView tvErrorCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCodeStatus == null) {
        break missingId;
      }

      id = R.id.tv_error_code_title;
      AppCompatTextView tvErrorCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_evap1;
      TextView tvEvap1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEvap1 == null) {
        break missingId;
      }

      id = R.id.tv_evap1_title;
      TextView tvEvap1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvEvap1Title == null) {
        break missingId;
      }

      id = R.id.tv_evap2;
      TextView tvEvap2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEvap2 == null) {
        break missingId;
      }

      id = R.id.tv_evap2_title;
      TextView tvEvap2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvEvap2Title == null) {
        break missingId;
      }

      id = R.id.tv_freeze_frame_status;
      TextView tvFreezeFrameStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeFrameStatus == null) {
        break missingId;
      }

      id = R.id.tv_freeze_frame_title;
      AppCompatTextView tvFreezeFrameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeFrameTitle == null) {
        break missingId;
      }

      // These three IDs are camelCase in R.id, unlike the snake_case IDs around them, and must be
      // referenced exactly as they are declared.
      id = R.id.tvHeaderCycle;
      TextView tvHeaderCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCycle == null) {
        break missingId;
      }

      id = R.id.tvHeaderItem;
      TextView tvHeaderItem = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderItem == null) {
        break missingId;
      }

      id = R.id.tvHeaderSince;
      TextView tvHeaderSince = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSince == null) {
        break missingId;
      }

      id = R.id.tv_mil_status;
      TextView tvMilStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMilStatus == null) {
        break missingId;
      }

      id = R.id.tv_mode6_monitor_status;
      TextView tvMode6MonitorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMode6MonitorStatus == null) {
        break missingId;
      }

      id = R.id.tv_mode6_monitor_title;
      AppCompatTextView tvMode6MonitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMode6MonitorTitle == null) {
        break missingId;
      }

      id = R.id.tv_o2_monitor_status;
      TextView tvO2MonitorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvO2MonitorStatus == null) {
        break missingId;
      }

      id = R.id.tv_o2_monitor_title;
      AppCompatTextView tvO2MonitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvO2MonitorTitle == null) {
        break missingId;
      }

      id = R.id.tv_pid_data_status;
      TextView tvPidDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPidDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_pid_data_title;
      AppCompatTextView tvPidDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPidDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_ready_state_status;
      TextView tvReadyStateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyStateStatus == null) {
        break missingId;
      }

      id = R.id.tv_ready_state_title;
      AppCompatTextView tvReadyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyStateTitle == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_info_status;
      TextView tvVehicleInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleInfoStatus == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_info_title;
      AppCompatTextView tvVehicleInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleInfoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is ever changed from
      // NestedScrollView, even when every child check has passed.
      return new LayoutVscrContentBinding((NestedScrollView) rootView);
    }
    // Reached only through a break, so id holds the ID of the lookup that failed. getResourceName
    // turns that int into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that catch by type must expect
    // that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Public, so a binding can wrap an existing root directly, but doing so skips every child check
   * that bind performs.
   */
  public LayoutVscrContentBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the root object stored at construction, the same one on every call.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
