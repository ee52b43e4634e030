/*
 * Binds the battery start-check screen's layout to typed view references. Both inflate overloads
 * create the view tree and hand it to bind. bind looks up each required child by ID in a fixed
 * order, stops at the first one that is absent, and throws with that view's resource name. Four of
 * the found views are stored in final fields next to the root. Two more views must be present for
 * binding to succeed, but they are not stored.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * ViewBinding 类（布局视图未包含 &lt;merge /&gt; 根节点）
 */
public final class ActivityBatteryStartCheckBinding implements ViewBinding {

    /**
     * The top-level layout returned by getRoot; bind only succeeds when the inflated root is a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton btnConfirm;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvCurrentVoltage;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Only stores references that bind has already resolved; it performs no lookups or null checks
     * of its own.
     */
    public ActivityBatteryStartCheckBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull AppCompatButton btnConfirm,
                                             @NonNull TitleBar titleBar,
                                             @NonNull AppCompatTextView tvCurrentVoltage,
                                             @NonNull AppCompatTextView tvTips) {
        this.root = rootView;
        this.btnConfirm = btnConfirm;
        this.titleBar = titleBar;
        this.tvCurrentVoltage = tvCurrentVoltage;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityBatteryStartCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBatteryStartCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A parent, when given, only supplies layout
        // params; attaching happens explicitly below.
        View root = inflater.inflate(R.layout.activity_battery_start_check, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBatteryStartCheckBinding bind(@NonNull View rootView) {
        // Holds the last ID looked up, so after a break it names the first missing view.
        int id;
        // Any failed lookup breaks out of this block to the throw below; reaching the return means
        // every required view was found.
        missingId: {
            id = R.id.btn_confirm;
            AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // Looked up but not required
            Guideline contentDivider = ViewBindings.findChildViewById(rootView, R.id.content_divider);

            // Required even though no field keeps it: a layout without this view fails to bind.
            id = R.id.group_restart_tip;
            Group groupRestartTip = ViewBindings.findChildViewById(rootView, id);
            if (groupRestartTip == null) {
                break missingId;
            }

            id = R.id.iv_bat_reignite;
            AppCompatImageView ivBatReignite = ViewBindings.findChildViewById(rootView, id);
            if (ivBatReignite == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_current_voltage;
            AppCompatTextView tvCurrentVoltage = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentVoltage == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityBatteryStartCheckBinding((ConstraintLayout) rootView, btnConfirm,
                    titleBar, tvCurrentVoltage, tvTips);
        }
        // getResourceName returns the package:type/entry form, so a missing title bar gives a
        // message ending in id/title_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
