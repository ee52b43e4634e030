/*
 * Gives the fault detail screen typed access to the views of R.layout.activity_fault_scan_deatail:
 * two buttons, a level icon and its container, a title bar and twelve text views. inflate inflates
 * that layout and passes the root to bind. bind requires all seventeen child views, throws naming
 * the first missing one, and otherwise casts the root to LinearLayoutCompat and calls the
 * constructor. getRoot returns that root, and no view is optional, so every instance built by bind
 * has all fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.google.android.material.button.MaterialButton;

public final class ActivityFaultScanDeatailBinding implements ViewBinding {
  /**
   * This is the layout's root, typed by the LinearLayoutCompat cast in bind, and getRoot returns
   * it.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnFaultFreezeFrame;

  @NonNull
  public final MaterialButton btnFaultQueryMore;

  @NonNull
  public final AppCompatImageView ivFailureLevel;

  @NonNull
  public final LinearLayoutCompat llFailureLevelContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvFailureLevelContent;

  @NonNull
  public final AppCompatTextView tvFailureLevelTitle;

  @NonNull
  public final AppCompatTextView tvFaultBgKnowledge;

  @NonNull
  public final AppCompatTextView tvFaultCodeVariateContent;

  @NonNull
  public final AppCompatTextView tvFaultDefinition;

  @NonNull
  public final AppCompatTextView tvFaultFailureDescription;

  @NonNull
  public final AppCompatTextView tvFaultFailureDescriptionTitle;

  @NonNull
  public final AppCompatTextView tvFaultFaultCause;

  @NonNull
  public final AppCompatTextView tvFaultFaultCauseTitle;

  @NonNull
  public final AppCompatTextView tvFaultProposedMaintenance;

  @NonNull
  public final AppCompatTextView tvFaultProposedMaintenanceTitle;

  @NonNull
  public final AppCompatTextView tvReportMakeContent;

  /**
   * Twelve parameters share the type AppCompatTextView and two share MaterialButton, so swapping
   * two in a call still compiles and binds text to the wrong view. bind passes them in field
   * declaration order.
   */
  public ActivityFaultScanDeatailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnFaultFreezeFrame, @NonNull MaterialButton btnFaultQueryMore,
      @NonNull AppCompatImageView ivFailureLevel, @NonNull LinearLayoutCompat llFailureLevelContent,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvFailureLevelContent,
      @NonNull AppCompatTextView tvFailureLevelTitle, @NonNull AppCompatTextView tvFaultBgKnowledge,
      @NonNull AppCompatTextView tvFaultCodeVariateContent,
      @NonNull AppCompatTextView tvFaultDefinition,
      @NonNull AppCompatTextView tvFaultFailureDescription,
      @NonNull AppCompatTextView tvFaultFailureDescriptionTitle,
      @NonNull AppCompatTextView tvFaultFaultCause,
      @NonNull AppCompatTextView tvFaultFaultCauseTitle,
      @NonNull AppCompatTextView tvFaultProposedMaintenance,
      @NonNull AppCompatTextView tvFaultProposedMaintenanceTitle,
      @NonNull AppCompatTextView tvReportMakeContent) {
    this.rootView = rootView;
    this.btnFaultFreezeFrame = btnFaultFreezeFrame;
    this.btnFaultQueryMore = btnFaultQueryMore;
    this.ivFailureLevel = ivFailureLevel;
    this.llFailureLevelContent = llFailureLevelContent;
    this.titleBar = titleBar;
    this.tvFailureLevelContent = tvFailureLevelContent;
    this.tvFailureLevelTitle = tvFailureLevelTitle;
    this.tvFaultBgKnowledge = tvFaultBgKnowledge;
    this.tvFaultCodeVariateContent = tvFaultCodeVariateContent;
    this.tvFaultDefinition = tvFaultDefinition;
    this.tvFaultFailureDescription = tvFaultFailureDescription;
    this.tvFaultFailureDescriptionTitle = tvFaultFailureDescriptionTitle;
    this.tvFaultFaultCause = tvFaultFaultCause;
    this.tvFaultFaultCauseTitle = tvFaultFaultCauseTitle;
    this.tvFaultProposedMaintenance = tvFaultProposedMaintenance;
    this.tvFaultProposedMaintenanceTitle = tvFaultProposedMaintenanceTitle;
    this.tvReportMakeContent = tvReportMakeContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaultScanDeatailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to build LayoutParams from,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaultScanDeatailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when attaching, so LayoutParams come from
    // parent but the addView below does the attaching. attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_fault_scan_deatail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaultScanDeatailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Before each lookup, id is set to the view sought, so a break reaches the throw below with
    // the right name. If both btn_fault_freeze_frame and tv_report_make_content are missing, the
    // message names only btn_fault_freeze_frame, the first one checked.
    missingId: {
      id = R.id.btn_fault_freeze_frame;
      // findChildViewById searches the root's descendants, not the root itself, and the result is
      // cast to the assignment's type. A view of another class under this id throws
      // ClassCastException rather than breaking to the missing-view exception.
      MaterialButton btnFaultFreezeFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultFreezeFrame == null) {
        break missingId;
      }

      id = R.id.btn_fault_query_more;
      MaterialButton btnFaultQueryMore = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultQueryMore == null) {
        break missingId;
      }

      id = R.id.iv_failure_level;
      AppCompatImageView ivFailureLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivFailureLevel == null) {
        break missingId;
      }

      id = R.id.ll_failure_level_content;
      LinearLayoutCompat llFailureLevelContent = ViewBindings.findChildViewById(rootView, id);
      if (llFailureLevelContent == null) {
        break missingId;
      }

      // The same title_bar id appears in the other screens' bindings; the lookup is scoped to this
      // rootView, so it cannot pick up another layout's view.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_failure_level_content;
      AppCompatTextView tvFailureLevelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureLevelContent == null) {
        break missingId;
      }

      id = R.id.tv_failure_level_title;
      AppCompatTextView tvFailureLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_fault_bg_knowledge;
      AppCompatTextView tvFaultBgKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultBgKnowledge == null) {
        break missingId;
      }

      id = R.id.tv_fault_code_variate_content;
      AppCompatTextView tvFaultCodeVariateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCodeVariateContent == null) {
        break missingId;
      }

      id = R.id.tv_fault_definition;
      AppCompatTextView tvFaultDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultDefinition == null) {
        break missingId;
      }

      id = R.id.tv_fault_failure_description;
      AppCompatTextView tvFaultFailureDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultFailureDescription == null) {
        break missingId;
      }

      id = R.id.tv_fault_failure_description_title;
      AppCompatTextView tvFaultFailureDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultFailureDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_fault_fault_cause;
      AppCompatTextView tvFaultFaultCause = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultFaultCause == null) {
        break missingId;
      }

      id = R.id.tv_fault_fault_cause_title;
      AppCompatTextView tvFaultFaultCauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultFaultCauseTitle == null) {
        break missingId;
      }

      id = R.id.tv_fault_proposed_maintenance;
      AppCompatTextView tvFaultProposedMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultProposedMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_fault_proposed_maintenance_title;
      AppCompatTextView tvFaultProposedMaintenanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultProposedMaintenanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_report_make_content;
      AppCompatTextView tvReportMakeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReportMakeContent == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type surfaces as ClassCastException only
      // when every one of the seventeen required views was found.
      return new ActivityFaultScanDeatailBinding((LinearLayoutCompat) rootView,
          btnFaultFreezeFrame, btnFaultQueryMore, ivFailureLevel, llFailureLevelContent, titleBar,
          tvFailureLevelContent, tvFailureLevelTitle, tvFaultBgKnowledge,
          tvFaultCodeVariateContent, tvFaultDefinition, tvFaultFailureDescription,
          tvFaultFailureDescriptionTitle, tvFaultFaultCause, tvFaultFaultCauseTitle,
          tvFaultProposedMaintenance, tvFaultProposedMaintenanceTitle, tvReportMakeContent);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.telmeno.telmeno:id/tv_report_make_content".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that no longer matches this class fails when the screen is
    // first inflated, rather than when a field is later used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
