/*
 * Wraps the activity_fault_diagnosis_details layout, exposing two buttons, a failure-level icon
 * and its container, the title bar and nine text views as final fields. Both inflate overloads end
 * in bind, which checks eighteen child IDs in a fixed order and passes fourteen of the found views
 * to the constructor. The other four must still exist, because any null lookup makes bind throw
 * with that view's resource name. A returned instance therefore has every field set and implies
 * that all eighteen views were present.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityFaultDiagnosisDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * Bound from R.id.btn_fault_freeze_frame.
     */
    @NonNull
    public final AppCompatButton freezeFrameButton;

    @NonNull
    public final AppCompatButton queryMoreButton;

    /**
     * Bound from R.id.iv_failure_level; failureLevelLayout below comes from R.id.ll_failure_level.
     */
    @NonNull
    public final AppCompatImageView failureLevelIcon;

    @NonNull
    public final LinearLayoutCompat failureLevelLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final AppCompatTextView failureLevel;

    @NonNull
    public final AppCompatTextView failureLevelContent;

    @NonNull
    public final AppCompatTextView faultBgKnowledge;

    @NonNull
    public final AppCompatTextView faultCodeVariateContent;

    @NonNull
    public final AppCompatTextView faultDefinition;

    @NonNull
    public final AppCompatTextView faultFailureDescription;

    /**
     * Bound from R.id.tv_fault_fault_cause.
     */
    @NonNull
    public final AppCompatTextView faultCause;

    @NonNull
    public final AppCompatTextView faultProposedMaintenance;

    /**
     * Bound from R.id.tv_report_make_content; the neighbouring R.id.tv_report_make is checked in
     * bind but kept in no field.
     */
    @NonNull
    public final AppCompatTextView reportMakeContent;

    /**
     * Takes the root and the fourteen kept views; the four views that bind only checks have no
     * parameter here.
     */
    public ActivityFaultDiagnosisDetailsBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton freezeFrameButton, @NonNull AppCompatButton queryMoreButton, @NonNull AppCompatImageView failureLevelIcon, @NonNull LinearLayoutCompat failureLevelLayout, @NonNull TitleBar titleBar, @NonNull AppCompatTextView failureLevel, @NonNull AppCompatTextView failureLevelContent, @NonNull AppCompatTextView faultBgKnowledge, @NonNull AppCompatTextView faultCodeVariateContent, @NonNull AppCompatTextView faultDefinition, @NonNull AppCompatTextView faultFailureDescription, @NonNull AppCompatTextView faultCause, @NonNull AppCompatTextView faultProposedMaintenance, @NonNull AppCompatTextView reportMakeContent) {
        this.root = rootView;
        this.freezeFrameButton = freezeFrameButton;
        this.queryMoreButton = queryMoreButton;
        this.failureLevelIcon = failureLevelIcon;
        this.failureLevelLayout = failureLevelLayout;
        this.titleBar = titleBar;
        this.failureLevel = failureLevel;
        this.failureLevelContent = failureLevelContent;
        this.faultBgKnowledge = faultBgKnowledge;
        this.faultCodeVariateContent = faultCodeVariateContent;
        this.faultDefinition = faultDefinition;
        this.faultFailureDescription = faultFailureDescription;
        this.faultCause = faultCause;
        this.faultProposedMaintenance = faultProposedMaintenance;
        this.reportMakeContent = reportMakeContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFaultDiagnosisDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root's layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaultDiagnosisDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses false here so that inflate returns the layout root that bind casts; a true
        // attachToParent then adds it manually and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_fault_diagnosis_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaultDiagnosisDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id holding the ID just tried, so the
        // message after the block names the first missing view in this order.
        missingId: {
            id = R.id.btn_fault_freeze_frame;
            AppCompatButton freezeFrameButton = ViewBindings.findChildViewById(rootView, id);
            if (freezeFrameButton == null) {
                break missingId;
            }

            id = R.id.btn_fault_query_more;
            AppCompatButton queryMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (queryMoreButton == null) {
                break missingId;
            }

            // The Guideline must be present or bind throws, but it is only checked: neither a
            // field nor a constructor argument receives it.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_failure_level;
            AppCompatImageView failureLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (failureLevelIcon == null) {
                break missingId;
            }

            id = R.id.ll_failure_level;
            LinearLayoutCompat failureLevelLayout = ViewBindings.findChildViewById(rootView, id);
            if (failureLevelLayout == null) {
                break missingId;
            }

            // Checked like the Guideline above: the container must exist, yet only the text view
            // from R.id.tv_fault_proposed_maintenance is kept.
            id = R.id.ll_fault_proposed_maintenance;
            LinearLayoutCompat proposedMaintenanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (proposedMaintenanceLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_failure_level;
            AppCompatTextView failureLevel = ViewBindings.findChildViewById(rootView, id);
            if (failureLevel == null) {
                break missingId;
            }

            id = R.id.tv_failure_level_content;
            AppCompatTextView failureLevelContent = ViewBindings.findChildViewById(rootView, id);
            if (failureLevelContent == null) {
                break missingId;
            }

            id = R.id.tv_fault_bg_knowledge;
            AppCompatTextView faultBgKnowledge = ViewBindings.findChildViewById(rootView, id);
            if (faultBgKnowledge == null) {
                break missingId;
            }

            // Another check-only lookup; a layout without this view fails binding even though no
            // field refers to it.
            id = R.id.tv_fault_code_colon;
            AppCompatTextView faultCodeColon = ViewBindings.findChildViewById(rootView, id);
            if (faultCodeColon == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_variate_content;
            // findChildViewById returns a generic type, so a view with this ID that is not an
            // AppCompatTextView throws ClassCastException at this assignment, not a null break.
            AppCompatTextView faultCodeVariateContent = ViewBindings.findChildViewById(rootView, id);
            if (faultCodeVariateContent == null) {
                break missingId;
            }

            id = R.id.tv_fault_definition;
            AppCompatTextView faultDefinition = ViewBindings.findChildViewById(rootView, id);
            if (faultDefinition == null) {
                break missingId;
            }

            id = R.id.tv_fault_failure_description;
            AppCompatTextView faultFailureDescription = ViewBindings.findChildViewById(rootView, id);
            if (faultFailureDescription == null) {
                break missingId;
            }

            id = R.id.tv_fault_fault_cause;
            AppCompatTextView faultCause = ViewBindings.findChildViewById(rootView, id);
            if (faultCause == null) {
                break missingId;
            }

            id = R.id.tv_fault_proposed_maintenance;
            AppCompatTextView faultProposedMaintenance = ViewBindings.findChildViewById(rootView, id);
            if (faultProposedMaintenance == null) {
                break missingId;
            }

            // Check-only as well: required for bind to succeed but not passed to the constructor.
            id = R.id.tv_report_make;
            AppCompatTextView reportMake = ViewBindings.findChildViewById(rootView, id);
            if (reportMake == null) {
                break missingId;
            }

            id = R.id.tv_report_make_content;
            AppCompatTextView reportMakeContent = ViewBindings.findChildViewById(rootView, id);
            if (reportMakeContent == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayoutCompat; another root type throws
            // ClassCastException here.
            return new ActivityFaultDiagnosisDetailsBinding((LinearLayoutCompat) rootView, freezeFrameButton,
                    queryMoreButton, failureLevelIcon, failureLevelLayout, titleBar, failureLevel,
                    failureLevelContent, faultBgKnowledge, faultCodeVariateContent, faultDefinition,
                    faultFailureDescription, faultCause, faultProposedMaintenance, reportMakeContent);
        }
        // Reached only after a break; the resource name of the first missing ID becomes part of
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
