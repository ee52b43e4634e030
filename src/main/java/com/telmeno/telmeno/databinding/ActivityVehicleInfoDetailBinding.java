/*
 * Binds the activity_vehicle_info_detail layout, exposing the LinearLayout root, the detail
 * RecyclerView and the TitleBar as final fields. inflate builds the tree and hands it to bind.
 * bind requires both children and otherwise throws NullPointerException with the missing view's
 * resource name.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * 车辆信息详情页面的 ViewBinding 类。
 */
public final class ActivityVehicleInfoDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvDetail;

    @NonNull
    public final TitleBar titleBar;

    public ActivityVehicleInfoDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDetail, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rvDetail = rvDetail;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * 绑定车辆信息详情页面布局。
     *
     * @param inflater Inflater。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityVehicleInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    /**
     * 绑定车辆信息详情页面布局。
     *
     * @param inflater   Inflater。
     * @param parent     父容器。
     * @param attachToRoot 是否附加到父容器。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityVehicleInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false keeps the inflated root as the return value. attachToRoot set to true then
        // calls addView, so it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_vehicle_info_detail, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVehicleInfoDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // rvDetail is checked before titleBar, so when both are absent the message names
            // rvDetail.
            id = R.id.rvDetail;
            RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvDetail == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Both lookups succeeded; the root must be a LinearLayout or the cast throws
            // ClassCastException.
            return new ActivityVehicleInfoDetailBinding((LinearLayout) rootView, rvDetail, titleBar);
        }
        // id holds the identifier that failed, converted to its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
