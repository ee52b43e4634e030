/*
 * Binds the fault code list layout, exposing its root and its recycler list as fields. The inflate
 * methods create the layout and pass its root to bind. bind checks that the list and the title bar
 * exist, then returns the binding or throws, naming the first missing id.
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

public final class ActivitySpecialCarFaultCodeListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView faultCodeRecycler;

    public ActivitySpecialCarFaultCodeListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView faultCodeRecycler) {
        this.rootView = rootView;
        this.faultCodeRecycler = faultCodeRecycler;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialCarFaultCodeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialCarFaultCodeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false gives the root layout params from that parent
        // but keeps the returned view the layout root, which bind needs.
        View root = inflater.inflate(R.layout.activity_special_car_fault_code_list, parent, false);
        // With attachToParent true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarFaultCodeListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any missing-view check runs.
            ConstraintLayout rootClInside = (ConstraintLayout) rootView;

            // The faultCodeRecycler field comes from id special_car_fault_recycler.
            id = R.id.special_car_fault_recycler;
            RecyclerView faultCodeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (faultCodeRecycler == null) {
                break missingId;
            }

            // title_bar must be present for bind to return; it is checked after the recycler.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivitySpecialCarFaultCodeListBinding(rootClInside, faultCodeRecycler);
        }
        // Example: a layout that has the recycler but no title_bar reaches here with id equal to
        // R.id.title_bar, so the message ends with id/title_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
