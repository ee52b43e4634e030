/*
 * Binds the activity_vehicle_info layout, exposing the LinearLayout root, the info RecyclerView,
 * two tab TextViews and the TitleBar. inflate creates the tree and passes it to bind. bind finds
 * each of the four children in order and throws NullPointerException naming the first one missing.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * 车辆信息页面的 ViewBinding 类。
 */
public final class ActivityVehicleInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvInfo;

    @NonNull
    public final TextView tabAdvanced;

    @NonNull
    public final TextView tabBase;

    @NonNull
    public final TitleBar titleBar;

    public ActivityVehicleInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvInfo, @NonNull TextView tabAdvanced, @NonNull TextView tabBase, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rvInfo = rvInfo;
        this.tabAdvanced = tabAdvanced;
        this.tabBase = tabBase;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * 绑定车辆信息页面布局。
     *
     * @param inflater Inflater。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    /**
     * 绑定车辆信息页面布局。
     *
     * @param inflater   Inflater。
     * @param parent     父容器。
     * @param attachToRoot 是否附加到父容器。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater never attaches, so bind always gets the layout root. With attachToRoot
        // true, the parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.activity_vehicle_info, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVehicleInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each step sets id before searching. For example, if tabBase is missing, the message
            // is built from R.id.tabBase, after rvInfo and tabAdvanced were already found.
            id = R.id.rvInfo;
            RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
            if (rvInfo == null) {
                break missingId;
            }

            id = R.id.tabAdvanced;
            TextView tabAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (tabAdvanced == null) {
                break missingId;
            }

            id = R.id.tabBase;
            TextView tabBase = ViewBindings.findChildViewById(rootView, id);
            if (tabBase == null) {
                break missingId;
            }

            // This layout uses the id titleBar, not the title_bar id the help-type layout uses, so
            // the two R.id constants differ.
            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; the four found views become final fields.
            return new ActivityVehicleInfoBinding((LinearLayout) rootView, rvInfo, tabAdvanced, tabBase, titleBar);
        }
        // Reached only through a break.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
