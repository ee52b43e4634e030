/*
 * Binds the classic dashboard HUD setting layout. inflate loads
 * R.layout.activity_classic_dashboard_hud_setting, and bind finds the color option container,
 * default color row, settings list, switch and title bar under the root before casting the root to
 * LinearLayoutCompat. Lookups run in a fixed order, and the first absent ID ends binding with an
 * exception, so a returned binding never holds a null view.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.suke.widget.SwitchButton;

public final class ActivityClassicDashboardHudSettingBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it has the same class as colorOptionContainer, but that one is
     * found among the root's descendants, so they are different views.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat colorOptionContainer;

    @NonNull
    public final RelativeLayout defaultColorRow;

    @NonNull
    public final RecyclerView hudSettingList;

    @NonNull
    public final SwitchButton switchDefaultColor;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Assigns each argument to the field of the same name with no checks; only bind guarantees the
     * views are non-null.
     */
    public ActivityClassicDashboardHudSettingBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat colorOptionContainer,
            @NonNull RelativeLayout defaultColorRow, @NonNull RecyclerView hudSettingList,
            @NonNull SwitchButton switchDefaultColor, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.colorOptionContainer = colorOptionContainer;
        this.defaultColorRow = defaultColorRow;
        this.hudSettingList = hudSettingList;
        this.switchDefaultColor = switchDefaultColor;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClassicDashboardHudSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClassicDashboardHudSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root; a non-null parent only supplies
        // layout params until addView attaches the root.
        View root = inflater.inflate(R.layout.activity_classic_dashboard_hud_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClassicDashboardHudSettingBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks here to the throw, with id still holding that lookup's ID.
        missingId: {
            id = R.id.color_option_container;
            LinearLayoutCompat colorOptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (colorOptionContainer == null) {
                break missingId;
            }

            id = R.id.default_color_row;
            RelativeLayout defaultColorRow = ViewBindings.findChildViewById(rootView, id);
            if (defaultColorRow == null) {
                break missingId;
            }

            id = R.id.hud_setting_list;
            RecyclerView hudSettingList = ViewBindings.findChildViewById(rootView, id);
            if (hudSettingList == null) {
                break missingId;
            }

            id = R.id.switch_default_color;
            // The result is cast to SwitchButton, so a view of any other class under
            // R.id.switch_default_color throws ClassCastException rather than reaching the null
            // check.
            SwitchButton switchDefaultColor = ViewBindings.findChildViewById(rootView, id);
            if (switchDefaultColor == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast only after all five lookups pass, so a root of another class throws
            // ClassCastException rather than the missing-view exception.
            return new ActivityClassicDashboardHudSettingBinding((LinearLayoutCompat) rootView,
                    colorOptionContainer, defaultColorRow, hudSettingList, switchDefaultColor,
                    titleBar);
        }
        // For example, if hud_setting_list is absent, the first two lookups succeed, id holds
        // R.id.hud_setting_list, and the message ends with id/hud_setting_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
