/*
 * Wraps the activity_fault_diagnosis_result layout, exposing a details button, two
 * LinearLayoutCompat containers, a RecyclerView, the title bar and a result text view as final
 * fields. Both inflate overloads lead to bind, which looks up six child IDs in order and passes
 * every found view to the constructor. If any lookup returns null, bind throws with the resource
 * name of the first missing view, so a returned instance has no null field.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityFaultDiagnosisResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final AppCompatButton faultDetailsButton;

    /**
     * Bound from R.id.ll_diagnosis_result.
     */
    @NonNull
    public final LinearLayoutCompat diagnosisResultLayout;

    /**
     * Bound from R.id.ll_no_malfunction; this container and diagnosisResultLayout are separate
     * views that callers can show or hide independently.
     */
    @NonNull
    public final LinearLayoutCompat noMalfunctionLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final AppCompatTextView diagnosisResult;

    public ActivityFaultDiagnosisResultBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton faultDetailsButton, @NonNull LinearLayoutCompat diagnosisResultLayout, @NonNull LinearLayoutCompat noMalfunctionLayout, @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar, @NonNull AppCompatTextView diagnosisResult) {
        this.root = rootView;
        this.faultDetailsButton = faultDetailsButton;
        this.diagnosisResultLayout = diagnosisResultLayout;
        this.noMalfunctionLayout = noMalfunctionLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.diagnosisResult = diagnosisResult;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFaultDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root's layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaultDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses false so that inflate returns the layout root for bind to cast; a true
        // attachToParent adds it afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_fault_diagnosis_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaultDiagnosisResultBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks here with id holding the ID just tried, so only the first
        // missing view in this order is reported.
        missingId: {
            id = R.id.btn_fault_details;
            AppCompatButton faultDetailsButton = ViewBindings.findChildViewById(rootView, id);
            if (faultDetailsButton == null) {
                break missingId;
            }

            id = R.id.ll_diagnosis_result;
            LinearLayoutCompat diagnosisResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (diagnosisResultLayout == null) {
                break missingId;
            }

            id = R.id.ll_no_malfunction;
            LinearLayoutCompat noMalfunctionLayout = ViewBindings.findChildViewById(rootView, id);
            if (noMalfunctionLayout == null) {
                break missingId;
            }

            // R.id.recyclerview is one app-wide constant also used by the item-details layout; the
            // search stays under this rootView, so the two layouts do not clash.
            id = R.id.recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_diagnosis_result;
            AppCompatTextView diagnosisResult = ViewBindings.findChildViewById(rootView, id);
            if (diagnosisResult == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayoutCompat; another root type throws
            // ClassCastException here.
            return new ActivityFaultDiagnosisResultBinding((LinearLayoutCompat) rootView, faultDetailsButton,
                    diagnosisResultLayout, noMalfunctionLayout, recyclerView, titleBar,
                    diagnosisResult);
        }
        // Runs only after a break; getResourceName resolves the missing ID to its full resource
        // name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
