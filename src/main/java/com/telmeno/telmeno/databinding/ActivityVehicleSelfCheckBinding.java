/*
 * Binds the activity_vehicle_self_check layout, exposing the ConstraintLayout root, title bar,
 * complete header, the start image, container and text, the diagnostic list, progress and tip
 * texts, and a nested binding for the scanning header. inflate creates the tree and delegates to
 * bind. bind resolves each required child in a fixed order and throws NullPointerException naming
 * the first one missing. For the scanning header, bind finds the view here and hands it to
 * LayoutVehicleScanHeaderBinding.bind, so that part of the tree is wrapped by a second binding
 * object held inside this one.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * 车辆自检页面 ViewBinding。
 */
public final class ActivityVehicleSelfCheckBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TitleBar arlTitleBar;

    @NonNull
    public final ConstraintLayout completeHeader;

    @NonNull
    public final AppCompatImageView ivStart;

    @NonNull
    public final LinearLayout llStart;

    @NonNull
    public final RecyclerView rvDiagnostic;

    /**
     * Holds a binding object rather than a view; it is created by
     * LayoutVehicleScanHeaderBinding.bind from the view found under scanning_header.
     */
    @NonNull
    public final LayoutVehicleScanHeaderBinding scanningHeader;

    @NonNull
    public final AppCompatTextView tvProgressValue;

    @NonNull
    public final AppCompatTextView tvStart;

    @NonNull
    public final AppCompatTextView tvTips;

    public ActivityVehicleSelfCheckBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull TitleBar arlTitleBar,
                                           @NonNull ConstraintLayout completeHeader,
                                           @NonNull AppCompatImageView ivStart,
                                           @NonNull LinearLayout llStart,
                                           @NonNull RecyclerView rvDiagnostic,
                                           @NonNull LayoutVehicleScanHeaderBinding scanningHeader,
                                           @NonNull AppCompatTextView tvProgressValue,
                                           @NonNull AppCompatTextView tvStart,
                                           @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.arlTitleBar = arlTitleBar;
        this.completeHeader = completeHeader;
        this.ivStart = ivStart;
        this.llStart = llStart;
        this.rvDiagnostic = rvDiagnostic;
        this.scanningHeader = scanningHeader;
        this.tvProgressValue = tvProgressValue;
        this.tvStart = tvStart;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * 创建 Binding 对象的工厂方法。
     *
     * @param inflater Inflater。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityVehicleSelfCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller attaches getRoot().
        return inflate(inflater, null, false);
    }

    /**
     * 创建 Binding 对象的工厂方法。
     *
     * @param inflater   Inflater。
     * @param parent     父容器。
     * @param attachToParent 是否添加到父容器中。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityVehicleSelfCheckBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind receives the layout root. With attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_vehicle_self_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVehicleSelfCheckBinding bind(@NonNull View rootView) {
        // id starts at the title bar's identifier when declared, so the first lookup needs no
        // assignment inside the block; each later step reassigns it before searching.
        int id = R.id.arl_title_bar;
        missingId:
        {
            TitleBar arlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (arlTitleBar == null) {
                break missingId;
            }

            // The barrier is required like the other views; a layout without it fails here, before
            // complete_header is searched.
            id = R.id.barrier_header_state;
            Barrier barrierHeaderState = ViewBindings.findChildViewById(rootView, id);
            if (barrierHeaderState == null) {
                break missingId;
            }

            id = R.id.complete_header;
            ConstraintLayout completeHeader = ViewBindings.findChildViewById(rootView, id);
            if (completeHeader == null) {
                break missingId;
            }

            id = R.id.iv_start;
            AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
            if (ivStart == null) {
                break missingId;
            }

            // Optional view: looked up but not required
            ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, R.id.left_panel);

            // Required lookups resume here; left_panel is not part of the chain, so it never
            // changes id or triggers the exception.
            id = R.id.ll_start;
            LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
            if (llStart == null) {
                break missingId;
            }

            id = R.id.rvDiagnostic;
            RecyclerView rvDiagnostic = ViewBindings.findChildViewById(rootView, id);
            if (rvDiagnostic == null) {
                break missingId;
            }

            id = R.id.scanning_header;
            // Fetched as a plain View and passed on; any check of its children happens in
            // LayoutVehicleScanHeaderBinding.bind, not in the chain here.
            View scanningHeaderRoot = ViewBindings.findChildViewById(rootView, id);
            if (scanningHeaderRoot == null) {
                break missingId;
            }
            // Only runs once scanning_header was found, so the nested bind never receives null.
            // Anything it throws is not caught here and propagates out of this bind.
            LayoutVehicleScanHeaderBinding scanningHeader = LayoutVehicleScanHeaderBinding.bind(scanningHeaderRoot);

            id = R.id.tv_progress_value;
            AppCompatTextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressValue == null) {
                break missingId;
            }

            id = R.id.tv_start;
            AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Ten arguments: the cast root plus nine children, with scanningHeader passed as its
            // binding rather than its view.
            return new ActivityVehicleSelfCheckBinding((ConstraintLayout) rootView, arlTitleBar,
                    completeHeader, ivStart, llStart, rvDiagnostic,
                    scanningHeader, tvProgressValue, tvStart, tvTips);
        }
        // Reached only by a break; id then names the required view that was missing, for example
        // tv_tips if all earlier ones resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
