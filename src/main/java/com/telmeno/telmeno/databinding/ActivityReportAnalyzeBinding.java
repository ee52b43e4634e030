/*
 * Binds the report analysis screen's layout to typed view references through the same
 * inflate-then-bind path as the register binding. inflate produces the root, and bind walks a
 * fixed list of 53 child ids, stopping at the first one it cannot find and throwing with its
 * resource name. Of those ids, 32 end up in final fields beside the root; the remaining 21 must
 * exist but are not kept. Because most fields share the type AppCompatTextView, the mapping from
 * id to field rests on argument order in the constructor call at the end of bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * Every field is final, so one instance stays tied to one inflated tree; binding another root
 * needs a new call to bind or inflate.
 */
@SuppressWarnings("all")
public final class ActivityReportAnalyzeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id ara_2, the one field whose id does not follow its name.
   */
  @NonNull
  public final ConstraintLayout analyzeLayout;

  /**
   * Each of the seven *SystemText fields comes from the matching ara_*_system id; the *_cell
   * container checked right after each one in bind is not kept.
   */
  @NonNull
  public final AppCompatTextView coolingSystemText;

  /**
   * Filled from ara_detail_analyze; the layout field below comes from ara_detail_analyze_more.
   */
  @NonNull
  public final RecyclerView detailAnalyzeList;

  @NonNull
  public final LinearLayoutCompat detailAnalyzeMoreLayout;

  @NonNull
  public final AppCompatTextView detailConclusionText;

  /**
   * Filled from ara_detail_maintenance_recommendations.
   */
  @NonNull
  public final AppCompatTextView detailMaintenanceText;

  @NonNull
  public final AppCompatTextView emissionSystemText;

  /**
   * Filled from ara_fault_code_recycler_view; the count text below comes from
   * ara_fault_total_count.
   */
  @NonNull
  public final RecyclerView faultCodeList;

  @NonNull
  public final AppCompatTextView faultTotalCountText;

  @NonNull
  public final AppCompatTextView ignitionSystemText;

  @NonNull
  public final AppCompatTextView intakeSystemText;

  /**
   * Filled from ara_multi. The five multi*Text fields that follow come from the ara_multi_* ids
   * with the same suffix, while ara_multi_name, though required, has no field.
   */
  @NonNull
  public final LinearLayoutCompat multiLayout;

  @NonNull
  public final AppCompatTextView multiBeginTimeText;

  @NonNull
  public final AppCompatTextView multiDeviceText;

  @NonNull
  public final AppCompatTextView multiEndTimeText;

  @NonNull
  public final AppCompatTextView multiMakeText;

  @NonNull
  public final AppCompatTextView multiVinText;

  @NonNull
  public final AppCompatTextView networkSystemText;

  @NonNull
  public final AppCompatTextView powerSystemText;

  @NonNull
  public final AppCompatTextView startingSystemText;

  /**
   * Filled from ara_vs. The left and right groups after it each hold device, make, name, time and
   * vin text, taken from the ara_vs_left_* and ara_vs_right_* ids.
   */
  @NonNull
  public final AppCompatTextView vsText;

  @NonNull
  public final AppCompatTextView vsLeftDeviceText;

  @NonNull
  public final AppCompatTextView vsLeftMakeText;

  @NonNull
  public final AppCompatTextView vsLeftNameText;

  @NonNull
  public final AppCompatTextView vsLeftTimeText;

  @NonNull
  public final AppCompatTextView vsLeftVinText;

  @NonNull
  public final AppCompatTextView vsRightDeviceText;

  @NonNull
  public final AppCompatTextView vsRightMakeText;

  @NonNull
  public final AppCompatTextView vsRightNameText;

  @NonNull
  public final AppCompatTextView vsRightTimeText;

  @NonNull
  public final AppCompatTextView vsRightVinText;

  /**
   * Typed as plain View, so whatever view class sits at ara_vs_round passes bind's lookup without
   * a cast failure.
   */
  @NonNull
  public final View vsRoundView;

  /**
   * Takes 33 arguments in a fixed order and stores them unchecked. Since 26 of them are
   * AppCompatTextView, swapping two of those in a call still compiles and silently binds the wrong
   * views. Any new field must therefore be added here, in the field list and in bind's constructor
   * call, at matching positions.
   */
  public ActivityReportAnalyzeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout analyzeLayout, @NonNull AppCompatTextView coolingSystemText,
      @NonNull RecyclerView detailAnalyzeList,
      @NonNull LinearLayoutCompat detailAnalyzeMoreLayout,
      @NonNull AppCompatTextView detailConclusionText,
      @NonNull AppCompatTextView detailMaintenanceText,
      @NonNull AppCompatTextView emissionSystemText, @NonNull RecyclerView faultCodeList,
      @NonNull AppCompatTextView faultTotalCountText,
      @NonNull AppCompatTextView ignitionSystemText, @NonNull AppCompatTextView intakeSystemText,
      @NonNull LinearLayoutCompat multiLayout, @NonNull AppCompatTextView multiBeginTimeText,
      @NonNull AppCompatTextView multiDeviceText, @NonNull AppCompatTextView multiEndTimeText,
      @NonNull AppCompatTextView multiMakeText, @NonNull AppCompatTextView multiVinText,
      @NonNull AppCompatTextView networkSystemText, @NonNull AppCompatTextView powerSystemText,
      @NonNull AppCompatTextView startingSystemText, @NonNull AppCompatTextView vsText,
      @NonNull AppCompatTextView vsLeftDeviceText, @NonNull AppCompatTextView vsLeftMakeText,
      @NonNull AppCompatTextView vsLeftNameText, @NonNull AppCompatTextView vsLeftTimeText,
      @NonNull AppCompatTextView vsLeftVinText, @NonNull AppCompatTextView vsRightDeviceText,
      @NonNull AppCompatTextView vsRightMakeText, @NonNull AppCompatTextView vsRightNameText,
      @NonNull AppCompatTextView vsRightTimeText, @NonNull AppCompatTextView vsRightVinText,
      @NonNull View vsRoundView) {
    this.rootView = rootView;
    this.analyzeLayout = analyzeLayout;
    this.coolingSystemText = coolingSystemText;
    this.detailAnalyzeList = detailAnalyzeList;
    this.detailAnalyzeMoreLayout = detailAnalyzeMoreLayout;
    this.detailConclusionText = detailConclusionText;
    this.detailMaintenanceText = detailMaintenanceText;
    this.emissionSystemText = emissionSystemText;
    this.faultCodeList = faultCodeList;
    this.faultTotalCountText = faultTotalCountText;
    this.ignitionSystemText = ignitionSystemText;
    this.intakeSystemText = intakeSystemText;
    this.multiLayout = multiLayout;
    this.multiBeginTimeText = multiBeginTimeText;
    this.multiDeviceText = multiDeviceText;
    this.multiEndTimeText = multiEndTimeText;
    this.multiMakeText = multiMakeText;
    this.multiVinText = multiVinText;
    this.networkSystemText = networkSystemText;
    this.powerSystemText = powerSystemText;
    this.startingSystemText = startingSystemText;
    this.vsText = vsText;
    this.vsLeftDeviceText = vsLeftDeviceText;
    this.vsLeftMakeText = vsLeftMakeText;
    this.vsLeftNameText = vsLeftNameText;
    this.vsLeftTimeText = vsLeftTimeText;
    this.vsLeftVinText = vsLeftVinText;
    this.vsRightDeviceText = vsRightDeviceText;
    this.vsRightMakeText = vsRightMakeText;
    this.vsRightNameText = vsRightNameText;
    this.vsRightTimeText = vsRightTimeText;
    this.vsRightVinText = vsRightVinText;
    this.vsRoundView = vsRoundView;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, the same tree the other fields
   * point into.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the inflater has no container to derive layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent, yet still return the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_report_analyze, parent, false);
    if (attachToParent) {
      // Attaching afterwards builds the same tree while bind still receives the root; this branch
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportAnalyzeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Every lookup sets id first, so a break out of this block leaves id naming the view that was
    // null and skips straight past the constructor call to the exception.
    missingId: {
      // The ids are checked in alphabetical order of their names. When several are absent, the
      // message names the alphabetically first one, e.g. ara_2 before any ara_barrier_* id.
      id = R.id.ara_2;
      // Assigning to a typed local casts the found view, so a view with the right id but another
      // class throws ClassCastException here instead of the missing-view exception.
      ConstraintLayout ara2 = ViewBindings.findChildViewById(rootView, id);
      if (ara2 == null) {
        break missingId;
      }

      // The five barriers here and the two guidelines further on must be present for bind to
      // succeed, but the binding keeps no reference to them.
      id = R.id.ara_barrier_device;
      Barrier araBarrierDevice = ViewBindings.findChildViewById(rootView, id);
      if (araBarrierDevice == null) {
        break missingId;
      }

      id = R.id.ara_barrier_make;
      Barrier araBarrierMake = ViewBindings.findChildViewById(rootView, id);
      if (araBarrierMake == null) {
        break missingId;
      }

      id = R.id.ara_barrier_name;
      Barrier araBarrierName = ViewBindings.findChildViewById(rootView, id);
      if (araBarrierName == null) {
        break missingId;
      }

      id = R.id.ara_barrier_time;
      Barrier araBarrierTime = ViewBindings.findChildViewById(rootView, id);
      if (araBarrierTime == null) {
        break missingId;
      }

      id = R.id.ara_barrier_vin;
      Barrier araBarrierVin = ViewBindings.findChildViewById(rootView, id);
      if (araBarrierVin == null) {
        break missingId;
      }

      id = R.id.ara_cooling_system;
      AppCompatTextView araCoolingSystem = ViewBindings.findChildViewById(rootView, id);
      if (araCoolingSystem == null) {
        break missingId;
      }

      // Each *_system text is followed by its *_cell container; the cell is required, but only the
      // text reaches the constructor.
      id = R.id.ara_cooling_system_cell;
      ConstraintLayout araCoolingSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (araCoolingSystemCell == null) {
        break missingId;
      }

      // ara_date and its cell are required and then dropped, so code wanting them must look them
      // up under getRoot.
      id = R.id.ara_date;
      AppCompatTextView araDate = ViewBindings.findChildViewById(rootView, id);
      if (araDate == null) {
        break missingId;
      }

      id = R.id.ara_date_cell;
      ConstraintLayout araDateCell = ViewBindings.findChildViewById(rootView, id);
      if (araDateCell == null) {
        break missingId;
      }

      // ara_detail, ara_detail_analyze_head and ara_detail_table are likewise only required. Of
      // the detail views, just the analyze list, the more layout, the conclusion text and the
      // maintenance text are kept.
      id = R.id.ara_detail;
      LinearLayoutCompat araDetail = ViewBindings.findChildViewById(rootView, id);
      if (araDetail == null) {
        break missingId;
      }

      id = R.id.ara_detail_analyze;
      RecyclerView araDetailAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (araDetailAnalyze == null) {
        break missingId;
      }

      id = R.id.ara_detail_analyze_head;
      LinearLayoutCompat araDetailAnalyzeHead = ViewBindings.findChildViewById(rootView, id);
      if (araDetailAnalyzeHead == null) {
        break missingId;
      }

      id = R.id.ara_detail_analyze_more;
      LinearLayoutCompat araDetailAnalyzeMore = ViewBindings.findChildViewById(rootView, id);
      if (araDetailAnalyzeMore == null) {
        break missingId;
      }

      id = R.id.ara_detail_conclusion;
      AppCompatTextView araDetailConclusion = ViewBindings.findChildViewById(rootView, id);
      if (araDetailConclusion == null) {
        break missingId;
      }

      id = R.id.ara_detail_maintenance_recommendations;
      AppCompatTextView araDetailMaintenanceRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (araDetailMaintenanceRecommendations == null) {
        break missingId;
      }

      id = R.id.ara_detail_table;
      ConstraintLayout araDetailTable = ViewBindings.findChildViewById(rootView, id);
      if (araDetailTable == null) {
        break missingId;
      }

      id = R.id.ara_emission_system;
      AppCompatTextView araEmissionSystem = ViewBindings.findChildViewById(rootView, id);
      if (araEmissionSystem == null) {
        break missingId;
      }

      id = R.id.ara_emission_system_cell;
      ConstraintLayout araEmissionSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (araEmissionSystemCell == null) {
        break missingId;
      }

      id = R.id.ara_fault_code_recycler_view;
      RecyclerView araFaultCodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (araFaultCodeRecyclerView == null) {
        break missingId;
      }

      id = R.id.ara_fault_total_count;
      AppCompatTextView araFaultTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (araFaultTotalCount == null) {
        break missingId;
      }

      id = R.id.ara_guideline_left;
      Guideline araGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (araGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.ara_guideline_right;
      Guideline araGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (araGuidelineRight == null) {
        break missingId;
      }

      id = R.id.ara_ignition_system;
      AppCompatTextView araIgnitionSystem = ViewBindings.findChildViewById(rootView, id);
      if (araIgnitionSystem == null) {
        break missingId;
      }

      id = R.id.ara_ignition_system_cell;
      ConstraintLayout araIgnitionSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (araIgnitionSystemCell == null) {
        break missingId;
      }

      id = R.id.ara_intake_system;
      AppCompatTextView araIntakeSystem = ViewBindings.findChildViewById(rootView, id);
      if (araIntakeSystem == null) {
        break missingId;
      }

      id = R.id.ara_intake_system_cell;
      ConstraintLayout araIntakeSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (araIntakeSystemCell == null) {
        break missingId;
      }

      id = R.id.ara_multi;
      LinearLayoutCompat araMulti = ViewBindings.findChildViewById(rootView, id);
      if (araMulti == null) {
        break missingId;
      }

      id = R.id.ara_multi_begin_time;
      AppCompatTextView araMultiBeginTime = ViewBindings.findChildViewById(rootView, id);
      if (araMultiBeginTime == null) {
        break missingId;
      }

      id = R.id.ara_multi_device;
      AppCompatTextView araMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (araMultiDevice == null) {
        break missingId;
      }

      id = R.id.ara_multi_end_time;
      AppCompatTextView araMultiEndTime = ViewBindings.findChildViewById(rootView, id);
      if (araMultiEndTime == null) {
        break missingId;
      }

      id = R.id.ara_multi_make;
      AppCompatTextView araMultiMake = ViewBindings.findChildViewById(rootView, id);
      if (araMultiMake == null) {
        break missingId;
      }

      // Required like its siblings, yet unlike them it is not passed to the constructor.
      id = R.id.ara_multi_name;
      AppCompatTextView araMultiName = ViewBindings.findChildViewById(rootView, id);
      if (araMultiName == null) {
        break missingId;
      }

      id = R.id.ara_multi_vin;
      AppCompatTextView araMultiVin = ViewBindings.findChildViewById(rootView, id);
      if (araMultiVin == null) {
        break missingId;
      }

      id = R.id.ara_network_system;
      AppCompatTextView araNetworkSystem = ViewBindings.findChildViewById(rootView, id);
      if (araNetworkSystem == null) {
        break missingId;
      }

      id = R.id.ara_network_system_cell;
      ConstraintLayout araNetworkSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (araNetworkSystemCell == null) {
        break missingId;
      }

      id = R.id.ara_power_system;
      AppCompatTextView araPowerSystem = ViewBindings.findChildViewById(rootView, id);
      if (araPowerSystem == null) {
        break missingId;
      }

      id = R.id.ara_power_system_cell;
      ConstraintLayout araPowerSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (araPowerSystemCell == null) {
        break missingId;
      }

      id = R.id.ara_starting_system;
      AppCompatTextView araStartingSystem = ViewBindings.findChildViewById(rootView, id);
      if (araStartingSystem == null) {
        break missingId;
      }

      id = R.id.ara_starting_system_cell;
      ConstraintLayout araStartingSystemCell = ViewBindings.findChildViewById(rootView, id);
      if (araStartingSystemCell == null) {
        break missingId;
      }

      // The title bar must exist but is not exposed as a field.
      id = R.id.ara_title_bar;
      TitleBar araTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (araTitleBar == null) {
        break missingId;
      }

      id = R.id.ara_vs;
      AppCompatTextView araVs = ViewBindings.findChildViewById(rootView, id);
      if (araVs == null) {
        break missingId;
      }

      id = R.id.ara_vs_left_device;
      AppCompatTextView araVsLeftDevice = ViewBindings.findChildViewById(rootView, id);
      if (araVsLeftDevice == null) {
        break missingId;
      }

      id = R.id.ara_vs_left_make;
      AppCompatTextView araVsLeftMake = ViewBindings.findChildViewById(rootView, id);
      if (araVsLeftMake == null) {
        break missingId;
      }

      id = R.id.ara_vs_left_name;
      AppCompatTextView araVsLeftName = ViewBindings.findChildViewById(rootView, id);
      if (araVsLeftName == null) {
        break missingId;
      }

      id = R.id.ara_vs_left_time;
      AppCompatTextView araVsLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (araVsLeftTime == null) {
        break missingId;
      }

      id = R.id.ara_vs_left_vin;
      AppCompatTextView araVsLeftVin = ViewBindings.findChildViewById(rootView, id);
      if (araVsLeftVin == null) {
        break missingId;
      }

      id = R.id.ara_vs_right_device;
      AppCompatTextView araVsRightDevice = ViewBindings.findChildViewById(rootView, id);
      if (araVsRightDevice == null) {
        break missingId;
      }

      id = R.id.ara_vs_right_make;
      AppCompatTextView araVsRightMake = ViewBindings.findChildViewById(rootView, id);
      if (araVsRightMake == null) {
        break missingId;
      }

      id = R.id.ara_vs_right_name;
      AppCompatTextView araVsRightName = ViewBindings.findChildViewById(rootView, id);
      if (araVsRightName == null) {
        break missingId;
      }

      id = R.id.ara_vs_right_time;
      AppCompatTextView araVsRightTime = ViewBindings.findChildViewById(rootView, id);
      if (araVsRightTime == null) {
        break missingId;
      }

      id = R.id.ara_vs_right_vin;
      AppCompatTextView araVsRightVin = ViewBindings.findChildViewById(rootView, id);
      if (araVsRightVin == null) {
        break missingId;
      }

      // Last check; reaching the return below means all 53 ids were found.
      id = R.id.ara_vs_round;
      View araVsRound = ViewBindings.findChildViewById(rootView, id);
      if (araVsRound == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, mapping ids to differently named
      // fields, e.g. ara_2 to analyzeLayout and ara_fault_code_recycler_view to faultCodeList. The
      // cast needs the root to be a ConstraintLayout.
      return new ActivityReportAnalyzeBinding((ConstraintLayout) rootView, ara2, araCoolingSystem,
          araDetailAnalyze, araDetailAnalyzeMore, araDetailConclusion,
          araDetailMaintenanceRecommendations, araEmissionSystem, araFaultCodeRecyclerView,
          araFaultTotalCount, araIgnitionSystem, araIntakeSystem, araMulti, araMultiBeginTime,
          araMultiDevice, araMultiEndTime, araMultiMake, araMultiVin, araNetworkSystem,
          araPowerSystem, araStartingSystem, araVs, araVsLeftDevice, araVsLeftMake, araVsLeftName,
          araVsLeftTime, araVsLeftVin, araVsRightDevice, araVsRightMake, araVsRightName,
          araVsRightTime, araVsRightVin, araVsRound);
    }
    // Converts the failing id to its resource name, so a layout without ara_vs_round yields a
    // message ending in id/ara_vs_round after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
