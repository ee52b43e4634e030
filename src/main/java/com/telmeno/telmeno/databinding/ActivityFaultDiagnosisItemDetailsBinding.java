/*
 * Wraps the activity_fault_diagnosis_item_details layout, exposing a clear button, a frozen-frame
 * text view, a RecyclerView and the title bar as final fields. Both inflate overloads lead to
 * bind, which checks five child IDs in order and keeps four of them. If any lookup returns null,
 * bind throws with that view's resource name, so a returned instance has no null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityFaultDiagnosisItemDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton clearFaultCodeButton;

    /**
     * Bound from R.id.btn_view_frozen_frame and typed as AppCompatTextView, matching what bind
     * assigns from that lookup.
     */
    @NonNull
    public final AppCompatTextView viewFrozenFrameButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    public ActivityFaultDiagnosisItemDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton clearFaultCodeButton, @NonNull AppCompatTextView viewFrozenFrameButton, @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
        this.root = rootView;
        this.clearFaultCodeButton = clearFaultCodeButton;
        this.viewFrozenFrameButton = viewFrozenFrameButton;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFaultDiagnosisItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root's layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaultDiagnosisItemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses false so the returned view is the layout root that bind casts; a true
        // attachToParent adds it afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_fault_diagnosis_item_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaultDiagnosisItemDetailsBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks here with id still holding the ID just tried, which the code after
        // the block reports.
        missingId: {
            id = R.id.btn_clear_fault_code;
            AppCompatButton clearFaultCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (clearFaultCodeButton == null) {
                break missingId;
            }

            id = R.id.btn_view_frozen_frame;
            // The generic lookup casts on assignment, so a view with this ID that is not an
            // AppCompatTextView throws ClassCastException here rather than breaking.
            AppCompatTextView viewFrozenFrameButton = ViewBindings.findChildViewById(rootView, id);
            if (viewFrozenFrameButton == null) {
                break missingId;
            }

            // Must be present for binding to succeed, but the found container is not passed to the
            // constructor.
            id = R.id.ll_bt;
            LinearLayoutCompat llBt = ViewBindings.findChildViewById(rootView, id);
            if (llBt == null) {
                break missingId;
            }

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

            // Requires the layout root to be a ConstraintLayout; another root type throws
            // ClassCastException.
            return new ActivityFaultDiagnosisItemDetailsBinding((ConstraintLayout) rootView,
                    clearFaultCodeButton, viewFrozenFrameButton, recyclerView, titleBar);
        }
        // Reached only after a break, turning the numeric ID into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
