/*
 * Binds the views of the activity_special_car_report layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind resolves each required child by ID in a fixed order and, once all are found,
 * passes the ones it keeps to the constructor. If any lookup returns null, the chain stops and
 * bind throws a NullPointerException naming that ID. Every field is final and set once, so a
 * binding never changes after it is built.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivitySpecialCarReportBinding implements ViewBinding {
    /**
     * The layout's top view, typed as ConstraintLayout because bind casts the inflated root to
     * that type; getRoot hands back this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat detail;

    @NonNull
    public final LinearLayoutCompat detail2;

    @NonNull
    public final RecyclerView faultCodeRecyclerView;

    @NonNull
    public final AppCompatTextView multiDevice;

    @NonNull
    public final AppCompatTextView multiDiagnosisMethod;

    @NonNull
    public final AppCompatTextView multiMake;

    @NonNull
    public final AppCompatTextView multiName;

    @NonNull
    public final AppCompatTextView multiTime;

    @NonNull
    public final AppCompatTextView multiVin;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView testResult;

    @NonNull
    public final AppCompatImageView testResultImage;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final RecyclerView systemRecycler;

    @NonNull
    public final RecyclerView systemRecyclerModule;

    @NonNull
    public final AppCompatTextView faultDetails;

    @NonNull
    public final AppCompatTextView faultTotalCount;

    /**
     * Stores each argument unchanged and does no lookup or check of its own, so views from any
     * tree are accepted as given when called outside bind.
     */
    public ActivitySpecialCarReportBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull LinearLayoutCompat detail,
                                           @NonNull LinearLayoutCompat detail2,
                                           @NonNull RecyclerView faultCodeRecyclerView,
                                           @NonNull AppCompatTextView multiDevice,
                                           @NonNull AppCompatTextView multiDiagnosisMethod,
                                           @NonNull AppCompatTextView multiMake,
                                           @NonNull AppCompatTextView multiName,
                                           @NonNull AppCompatTextView multiTime,
                                           @NonNull AppCompatTextView multiVin,
                                           @NonNull NestedScrollView scrollView,
                                           @NonNull AppCompatTextView testResult,
                                           @NonNull AppCompatImageView testResultImage,
                                           @NonNull TitleBar titleBar,
                                           @NonNull RecyclerView systemRecycler,
                                           @NonNull RecyclerView systemRecyclerModule,
                                           @NonNull AppCompatTextView faultDetails,
                                           @NonNull AppCompatTextView faultTotalCount) {
        this.rootView = rootView;
        this.detail = detail;
        this.detail2 = detail2;
        this.faultCodeRecyclerView = faultCodeRecyclerView;
        this.multiDevice = multiDevice;
        this.multiDiagnosisMethod = multiDiagnosisMethod;
        this.multiMake = multiMake;
        this.multiName = multiName;
        this.multiTime = multiTime;
        this.multiVin = multiVin;
        this.scrollView = scrollView;
        this.testResult = testResult;
        this.testResultImage = testResultImage;
        this.titleBar = titleBar;
        this.systemRecycler = systemRecycler;
        this.systemRecyclerModule = systemRecyclerModule;
        this.faultDetails = faultDetails;
        this.faultTotalCount = faultTotalCount;
    }

    /**
     * Returns rootView, the view that was inflated or given to bind, on every call.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * parent and the caller must place it in a hierarchy itself.
     */
    @NonNull
    public static ActivitySpecialCarReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Handing parent to the inflater with attach set to false lets the root take layout parameters
     * from parent without being added; attaching, when asked, is a separate addView step done
     * before bind. With attachToParent true, parent must be non-null because addView is called on
     * it.
     */
    @NonNull
    public static ActivitySpecialCarReportBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_special_car_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarReportBinding bind(@NonNull View rootView) {
        // Holds the ID last tried, so after a break the error can name the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this block, skips the return and falls through to the
        // throw below. Because lookups run in a fixed order, only the first missing ID is
        // reported: if afcr_detail is absent, id still equals R.id.afcr_detail at the throw, even
        // when later views are also missing.
        missingId: {
            // afcr_c1_1 and afcr_c1_2 must be present, but the binding keeps neither, so a layout
            // lacking either still fails here.
            id = R.id.afcr_c1_1;
            TextView c11 = ViewBindings.findChildViewById(rootView, id);
            if (c11 == null) {
                break missingId;
            }

            id = R.id.afcr_c1_2;
            TextView c12 = ViewBindings.findChildViewById(rootView, id);
            if (c12 == null) {
                break missingId;
            }

            id = R.id.afcr_detail;
            LinearLayoutCompat detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.afcr_detail2;
            LinearLayoutCompat detail2 = ViewBindings.findChildViewById(rootView, id);
            if (detail2 == null) {
                break missingId;
            }

            id = R.id.afcr_fault_code_recycler_view;
            RecyclerView faultCodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (faultCodeRecyclerView == null) {
                break missingId;
            }

            // afcr_multi must exist for bind to succeed, though no field receives it.
            id = R.id.afcr_multi;
            LinearLayoutCompat multi = ViewBindings.findChildViewById(rootView, id);
            if (multi == null) {
                break missingId;
            }

            id = R.id.afcr_multi_device;
            AppCompatTextView multiDevice = ViewBindings.findChildViewById(rootView, id);
            if (multiDevice == null) {
                break missingId;
            }

            id = R.id.afcr_multi_diagnosis_method;
            AppCompatTextView multiDiagnosisMethod = ViewBindings.findChildViewById(rootView, id);
            if (multiDiagnosisMethod == null) {
                break missingId;
            }

            id = R.id.afcr_multi_make;
            AppCompatTextView multiMake = ViewBindings.findChildViewById(rootView, id);
            if (multiMake == null) {
                break missingId;
            }

            id = R.id.afcr_multi_name;
            AppCompatTextView multiName = ViewBindings.findChildViewById(rootView, id);
            if (multiName == null) {
                break missingId;
            }

            id = R.id.afcr_multi_time;
            AppCompatTextView multiTime = ViewBindings.findChildViewById(rootView, id);
            if (multiTime == null) {
                break missingId;
            }

            id = R.id.afcr_multi_vin;
            AppCompatTextView multiVin = ViewBindings.findChildViewById(rootView, id);
            if (multiVin == null) {
                break missingId;
            }

            id = R.id.afcr_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.afcr_test_result;
            AppCompatTextView testResult = ViewBindings.findChildViewById(rootView, id);
            if (testResult == null) {
                break missingId;
            }

            id = R.id.afcr_test_result_image;
            AppCompatImageView testResultImage = ViewBindings.findChildViewById(rootView, id);
            if (testResultImage == null) {
                break missingId;
            }

            id = R.id.afcr_title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // affr_multi_title and cl_system_table_title are likewise required but not kept.
            id = R.id.affr_multi_title;
            AppCompatTextView multiTitle = ViewBindings.findChildViewById(rootView, id);
            if (multiTitle == null) {
                break missingId;
            }

            id = R.id.cl_system_table_title;
            ConstraintLayout clSystemTableTitle = ViewBindings.findChildViewById(rootView, id);
            if (clSystemTableTitle == null) {
                break missingId;
            }

            // The cast runs only after eighteen lookups have succeeded, so a missing view among
            // them is reported before a root of the wrong type can raise ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.system_recycler;
            RecyclerView systemRecycler = ViewBindings.findChildViewById(rootView, id);
            if (systemRecycler == null) {
                break missingId;
            }

            id = R.id.system_recycler_module;
            RecyclerView systemRecyclerModule = ViewBindings.findChildViewById(rootView, id);
            if (systemRecyclerModule == null) {
                break missingId;
            }

            id = R.id.tv_fault_details;
            AppCompatTextView faultDetails = ViewBindings.findChildViewById(rootView, id);
            if (faultDetails == null) {
                break missingId;
            }

            id = R.id.tv_fault_total_count;
            AppCompatTextView faultTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (faultTotalCount == null) {
                break missingId;
            }

            // The root comes first, then seventeen of the twenty-two views looked up, in field
            // order; the five presence-only views are left out.
            return new ActivitySpecialCarReportBinding(rootLayout, detail, detail2,
                    faultCodeRecyclerView, multiDevice, multiDiagnosisMethod, multiMake, multiName,
                    multiTime, multiVin, scrollView, testResult, testResultImage, titleBar,
                    systemRecycler, systemRecyclerModule, faultDetails, faultTotalCount);
        }
        // getResourceName turns the int ID into its full name, of the form package:id/entry, so
        // the message names the view in text rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns a partly filled binding; every non-null field it
        // promises is set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
