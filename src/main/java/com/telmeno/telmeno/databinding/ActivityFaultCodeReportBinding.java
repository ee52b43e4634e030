/*
 * Wraps the activity_fault_code_report layout in an object whose final fields hold its views, so
 * callers reach them without their own lookups. Both inflate overloads end in bind, which looks up
 * each required child by ID in a fixed order. bind then binds the included header through
 * LayoutReportHeaderBinding and passes everything to the constructor. If any lookup comes back
 * null, bind throws rather than returning a partly filled object, so every field of an instance is
 * non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityFaultCodeReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayoutCompat detail;

    @NonNull
    public final RecyclerView faultCodeRecyclerView;

    /**
     * Holds the binding of the included header layout rather than its raw view, so the header's
     * children are reached through this object.
     */
    @NonNull
    public final LayoutReportHeaderBinding header;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView testResult;

    @NonNull
    public final AppCompatImageView testResultImage;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Bound from R.id.faultTotalCount, the only ID here without the afcr_ prefix.
     */
    @NonNull
    public final AppCompatTextView faultTotalCount;

    public ActivityFaultCodeReportBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat detail, @NonNull RecyclerView faultCodeRecyclerView, @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView testResult, @NonNull AppCompatImageView testResultImage, @NonNull TitleBar titleBar, @NonNull AppCompatTextView faultTotalCount, @NonNull LayoutReportHeaderBinding header) {
        this.root = rootView;
        this.detail = detail;
        this.faultCodeRecyclerView = faultCodeRecyclerView;
        this.scrollView = scrollView;
        this.testResult = testResult;
        this.testResultImage = testResultImage;
        this.titleBar = titleBar;
        this.faultTotalCount = faultTotalCount;
        this.header = header;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFaultCodeReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root's layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaultCodeReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that inflate returns the layout's own root, which bind must receive and
        // cast; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_fault_code_report, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaultCodeReportBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the ID just
        // tried, so the code after the block reports the first missing view in lookup order.
        missingId: {
            id = R.id.afcr_detail;
            LinearLayoutCompat detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.afcr_fault_code_recycler_view;
            RecyclerView faultCodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (faultCodeRecyclerView == null) {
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

            id = R.id.faultTotalCount;
            AppCompatTextView faultTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (faultTotalCount == null) {
                break missingId;
            }

            id = R.id.include_header;
            // Looked up as a plain View because the included layout is bound by its own binding
            // class on the next line.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            LayoutReportHeaderBinding headerBinding = LayoutReportHeaderBinding.bind(header);

            // Requires the layout root to be a ConstraintLayout; a different root type throws
            // ClassCastException here.
            return new ActivityFaultCodeReportBinding((ConstraintLayout) rootView, detail,
                    faultCodeRecyclerView, scrollView, testResult, testResultImage, titleBar,
                    faultTotalCount, headerBinding);
        }
        // Reached only after a break; getResourceName turns the numeric ID into its full resource
        // name for the message, so a missing afcr_title_bar gives a name ending in
        // "id/afcr_title_bar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
