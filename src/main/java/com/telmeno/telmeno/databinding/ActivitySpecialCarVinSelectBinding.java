/*
 * Binds the activity_special_car_vin_select layout: a ConstraintLayout root holding a RecyclerView
 * found under rv_vin. inflate builds the tree and passes its root to bind. bind casts the root,
 * then requires both rv_vin and title_bar to be present, keeping only the RecyclerView. The first
 * missing ID is reported in a NullPointerException.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivitySpecialCarVinSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView vinRecyclerView;

    public ActivitySpecialCarVinSelectBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull RecyclerView vinRecyclerView) {
        this.rootView = rootView;
        this.vinRecyclerView = vinRecyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialCarVinSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialCarVinSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_special_car_vin_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarVinSelectBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException even when every child is present.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int id;
        missingId: {
            // The field name differs from the ID: rv_vin fills vinRecyclerView.
            id = R.id.rv_vin;
            RecyclerView vinRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (vinRecyclerView == null) {
                break missingId;
            }

            // title_bar is required, but the binding keeps no reference to it, so its absence
            // still makes bind throw.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivitySpecialCarVinSelectBinding(rootLayout, vinRecyclerView);
        }
        // id still holds the ID that failed, so the message names the first view missing in lookup
        // order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
