/*
 * Binds the vehicle self-check report layout to typed view references, so callers reach its
 * sections without repeated id lookups. inflate builds the view tree from
 * R.layout.activity_vehicle_self_check_report and hands it to bind. bind resolves each required id
 * in a fixed order, then either constructs the binding from the found views or throws naming the
 * first id it could not find. The constructor only stores its arguments into public final fields,
 * so a binding never changes which views it points at after creation. Several title ids are
 * required by bind even though no field holds them, so removing them from the layout makes bind
 * fail.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityVehicleSelfCheckReportBinding implements ViewBinding {
  /**
   * Root of the layout, obtained by casting the view given to bind; getRoot returns this same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike the other fields, this is a nested binding produced by LayoutReportHeaderBinding.bind
   * on the view with id include_report_header, so header views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final LayoutReportHeaderBinding includeReportHeader;

  @NonNull
  public final LinearLayoutCompat llComponentTest;

  @NonNull
  public final LinearLayoutCompat llErrorCode;

  @NonNull
  public final LinearLayoutCompat llEvap1;

  @NonNull
  public final LinearLayoutCompat llEvap2;

  @NonNull
  public final LinearLayoutCompat llFreezeFrame;

  @NonNull
  public final LinearLayoutCompat llMode6Monitor;

  @NonNull
  public final LinearLayoutCompat llO2Monitor;

  @NonNull
  public final LinearLayoutCompat llPidData;

  @NonNull
  public final LinearLayoutCompat llReadyState;

  /**
   * Plain LinearLayout, unlike the LinearLayoutCompat type of the other ll fields.
   */
  @NonNull
  public final LinearLayout llReadyStateContent;

  @NonNull
  public final LinearLayoutCompat llReadyStateSummary;

  @NonNull
  public final LinearLayoutCompat llVehicleInfo;

  @NonNull
  public final RecyclerView rvErrorCodes;

  @NonNull
  public final RecyclerView rvFreezeFrame;

  @NonNull
  public final RecyclerView rvMode6Monitor;

  @NonNull
  public final RecyclerView rvO2Monitor;

  @NonNull
  public final RecyclerView rvPidData;

  @NonNull
  public final RecyclerView rvReadyState;

  @NonNull
  public final RecyclerView rvVehicleInfo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvComponentTestStatus;

  @NonNull
  public final TextView tvDtcCount;

  /**
   * Typed as AppCompatTextView while the other status and count views are TextView; bind assigns
   * the found view to this type, so the layout must declare such a view under tv_error_code_count.
   */
  @NonNull
  public final AppCompatTextView tvErrorCodeCount;

  @NonNull
  public final TextView tvErrorCodeStatus;

  @NonNull
  public final TextView tvEvap1;

  @NonNull
  public final TextView tvEvap1Title;

  @NonNull
  public final TextView tvEvap2;

  @NonNull
  public final TextView tvEvap2Title;

  @NonNull
  public final TextView tvFreezeFrameStatus;

  @NonNull
  public final TextView tvHeaderCycle;

  @NonNull
  public final TextView tvHeaderSince;

  @NonNull
  public final TextView tvMilStatus;

  @NonNull
  public final TextView tvMode6MonitorStatus;

  @NonNull
  public final TextView tvO2MonitorStatus;

  @NonNull
  public final TextView tvPidDataStatus;

  @NonNull
  public final TextView tvReadyStateStatus;

  @NonNull
  public final TextView tvVehicleInfoStatus;

  /**
   * Stores each argument into the field of the same name with no checks; bind is the caller in
   * this file and has already confirmed every view is non-null. The argument order in bind must
   * match this parameter order, because many neighbouring parameters share a type and a swap would
   * still compile while wiring the wrong view.
   */
  public ActivityVehicleSelfCheckReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutReportHeaderBinding includeReportHeader,
      @NonNull LinearLayoutCompat llComponentTest, @NonNull LinearLayoutCompat llErrorCode,
      @NonNull LinearLayoutCompat llEvap1, @NonNull LinearLayoutCompat llEvap2,
      @NonNull LinearLayoutCompat llFreezeFrame, @NonNull LinearLayoutCompat llMode6Monitor,
      @NonNull LinearLayoutCompat llO2Monitor, @NonNull LinearLayoutCompat llPidData,
      @NonNull LinearLayoutCompat llReadyState, @NonNull LinearLayout llReadyStateContent,
      @NonNull LinearLayoutCompat llReadyStateSummary, @NonNull LinearLayoutCompat llVehicleInfo,
      @NonNull RecyclerView rvErrorCodes, @NonNull RecyclerView rvFreezeFrame,
      @NonNull RecyclerView rvMode6Monitor, @NonNull RecyclerView rvO2Monitor,
      @NonNull RecyclerView rvPidData, @NonNull RecyclerView rvReadyState,
      @NonNull RecyclerView rvVehicleInfo, @NonNull NestedScrollView scrollView,
      @NonNull TitleBar titleBar, @NonNull TextView tvComponentTestStatus,
      @NonNull TextView tvDtcCount, @NonNull AppCompatTextView tvErrorCodeCount,
      @NonNull TextView tvErrorCodeStatus, @NonNull TextView tvEvap1,
      @NonNull TextView tvEvap1Title, @NonNull TextView tvEvap2,
      @NonNull TextView tvEvap2Title, @NonNull TextView tvFreezeFrameStatus,
      @NonNull TextView tvHeaderCycle, @NonNull TextView tvHeaderSince,
      @NonNull TextView tvMilStatus, @NonNull TextView tvMode6MonitorStatus,
      @NonNull TextView tvO2MonitorStatus, @NonNull TextView tvPidDataStatus,
      @NonNull TextView tvReadyStateStatus, @NonNull TextView tvVehicleInfoStatus) {
    this.rootView = rootView;
    this.includeReportHeader = includeReportHeader;
    this.llComponentTest = llComponentTest;
    this.llErrorCode = llErrorCode;
    this.llEvap1 = llEvap1;
    this.llEvap2 = llEvap2;
    this.llFreezeFrame = llFreezeFrame;
    this.llMode6Monitor = llMode6Monitor;
    this.llO2Monitor = llO2Monitor;
    this.llPidData = llPidData;
    this.llReadyState = llReadyState;
    this.llReadyStateContent = llReadyStateContent;
    this.llReadyStateSummary = llReadyStateSummary;
    this.llVehicleInfo = llVehicleInfo;
    this.rvErrorCodes = rvErrorCodes;
    this.rvFreezeFrame = rvFreezeFrame;
    this.rvMode6Monitor = rvMode6Monitor;
    this.rvO2Monitor = rvO2Monitor;
    this.rvPidData = rvPidData;
    this.rvReadyState = rvReadyState;
    this.rvVehicleInfo = rvVehicleInfo;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvComponentTestStatus = tvComponentTestStatus;
    this.tvDtcCount = tvDtcCount;
    this.tvErrorCodeCount = tvErrorCodeCount;
    this.tvErrorCodeStatus = tvErrorCodeStatus;
    this.tvEvap1 = tvEvap1;
    this.tvEvap1Title = tvEvap1Title;
    this.tvEvap2 = tvEvap2;
    this.tvEvap2Title = tvEvap2Title;
    this.tvFreezeFrameStatus = tvFreezeFrameStatus;
    this.tvHeaderCycle = tvHeaderCycle;
    this.tvHeaderSince = tvHeaderSince;
    this.tvMilStatus = tvMilStatus;
    this.tvMode6MonitorStatus = tvMode6MonitorStatus;
    this.tvO2MonitorStatus = tvO2MonitorStatus;
    this.tvPidDataStatus = tvPidDataStatus;
    this.tvReadyStateStatus = tvReadyStateStatus;
    this.tvVehicleInfoStatus = tvVehicleInfoStatus;
  }

  /**
   * Returns the ConstraintLayout given at construction, which is the view that inflate produced
   * and bind received.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityVehicleSelfCheckReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater generate layout params for the root
   * from parent while still returning the inflated root rather than parent. When attachToParent is
   * true the root is then added with addView, so in that case parent must be non-null.
   */
  @NonNull
  public static ActivityVehicleSelfCheckReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This one layout resource must define every id that bind checks below; adding or renaming an
    // id there without matching lookups here makes bind throw for every caller.
    View root = inflater.inflate(R.layout.activity_vehicle_self_check_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleSelfCheckReportBinding bind(@NonNull View rootView) {
    // Every required view must be present; the id of the first missing one is reported.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and falling to the
    // throw. Lookup order therefore decides which id is reported when several are missing: with
    // both ll_evap1 and tv_mil_status absent, ll_evap1 is named.
    missingId: {
      id = R.id.include_report_header;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an id placed on the root view would not be found.
      View includeReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeReportHeader == null) {
        break missingId;
      }
      // The header binding is created before any other id is checked, so an exception from
      // LayoutReportHeaderBinding.bind propagates ahead of a missing-id error for the views below.
      LayoutReportHeaderBinding binding_includeReportHeader = LayoutReportHeaderBinding.bind(includeReportHeader);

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

      id = R.id.ll_ready_state_content;
      // The assignment to LinearLayout casts the found view; a view of an unrelated type under
      // this id throws ClassCastException here instead of reaching the null check.
      LinearLayout llReadyStateContent = ViewBindings.findChildViewById(rootView, id);
      if (llReadyStateContent == null) {
        break missingId;
      }

      id = R.id.ll_ready_state_summary;
      LinearLayoutCompat llReadyStateSummary = ViewBindings.findChildViewById(rootView, id);
      if (llReadyStateSummary == null) {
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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // TitleBar is an app widget, so the layout must declare that class or a subclass under
      // title_bar for this assignment to succeed.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_component_test_status;
      TextView tvComponentTestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentTestStatus == null) {
        break missingId;
      }

      // tv_component_test_title must exist for bind to succeed, but the found view is not passed
      // to the constructor and no field exposes it. The same holds for the other title ids checked
      // below and for tvHeaderItem.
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

      // This id and tvHeaderSince use camelCase resource names unlike their neighbours, so the
      // layout must spell them exactly this way.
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

      // Last required lookup; reaching the return below means all ids were found and every
      // constructor argument is non-null.
      id = R.id.tv_vehicle_info_title;
      AppCompatTextView tvVehicleInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleInfoTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a different root type throws
      // ClassCastException here after all ids were found.
      return new ActivityVehicleSelfCheckReportBinding((ConstraintLayout) rootView,
          binding_includeReportHeader, llComponentTest, llErrorCode, llEvap1, llEvap2,
          llFreezeFrame, llMode6Monitor, llO2Monitor, llPidData, llReadyState,
          llReadyStateContent, llReadyStateSummary, llVehicleInfo, rvErrorCodes, rvFreezeFrame,
          rvMode6Monitor, rvO2Monitor, rvPidData, rvReadyState, rvVehicleInfo, scrollView,
          titleBar, tvComponentTestStatus, tvDtcCount, tvErrorCodeCount, tvErrorCodeStatus,
          tvEvap1, tvEvap1Title, tvEvap2, tvEvap2Title, tvFreezeFrameStatus, tvHeaderCycle,
          tvHeaderSince, tvMilStatus, tvMode6MonitorStatus, tvO2MonitorStatus, tvPidDataStatus,
          tvReadyStateStatus, tvVehicleInfoStatus);
    }
    // id still holds the value set just before the failed check. getResourceName returns the
    // "package:type/entry" form, so if only rv_pid_data is absent the message ends in
    // "com.telmeno.telmeno:id/rv_pid_data".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by leaving a field null, so callers get
    // either a fully populated binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
