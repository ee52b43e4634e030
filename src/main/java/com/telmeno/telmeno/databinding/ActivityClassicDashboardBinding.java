/*
 * Binds the dashboard layout to typed references for an inner content container, an indicator, the
 * title bar and a ViewPager2, alongside the root. Both inflate overloads lead into bind. bind
 * finds each view by ID in a fixed order, stops at the first one that is absent, and throws with
 * its resource name. The binding keeps only final references and adds no behavior.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.baselibrary.widget.magicindicator.MagicIndicator;

/**
 * ViewBinding 类（布局视图未包含 &lt;merge /&gt; 根节点）
 */
public final class ActivityClassicDashboardBinding implements ViewBinding {

    /**
     * The outer layout returned by getRoot; it is a separate view from dashboardContentContainer,
     * even though both are ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout dashboardContentContainer;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the references bind resolved; no lookup or validation happens here.
     */
    public ActivityClassicDashboardBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout dashboardContentContainer,
                                            @NonNull MagicIndicator magicIndicator, @NonNull TitleBar titleBar,
                                            @NonNull ViewPager2 viewPager) {
        this.root = rootView;
        this.dashboardContentContainer = dashboardContentContainer;
        this.magicIndicator = magicIndicator;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityClassicDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClassicDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the parent only supplies layout params, and attaching
        // is left to the step below.
        View root = inflater.inflate(R.layout.activity_classic_dashboard, parent, false);
        // attachToParent true with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClassicDashboardBinding bind(@NonNull View rootView) {
        // After a failed lookup this still holds the ID that was searched for, which is used for
        // the error message.
        int id;
        missingId: {
            id = R.id.dashboard_content_container;
            // The search covers only rootView's children, so this container must be nested inside
            // the root rather than be the root itself.
            ConstraintLayout dashboardContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (dashboardContentContainer == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new ActivityClassicDashboardBinding((ConstraintLayout) rootView,
                    dashboardContentContainer, magicIndicator, titleBar, viewPager);
        }
        // For example, if view_pager is absent, the first three lookups pass and the message names
        // R.id.view_pager in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
