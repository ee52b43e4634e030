/*
 * Routes clicks for two activities that share the device base class: kind 0 calls the classic
 * dashboard's more-button handler, and any other kind calls the HUD screen's settings handler.
 */
package com.telmeno.telmeno.ui.dashboard.activity;

import android.view.View;

import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity;

public final class DashboardClickListener implements View.OnClickListener {
    // selects which click handler this listener forwards to
    public final int kind;
    public final BaseDeviceMvvmActivity activity;

    public DashboardClickListener(BaseDeviceMvvmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The stored activity is cast to the subclass that kind implies, so passing the wrong
        // activity for a kind fails with a ClassCastException on click.
        if (this.kind != 0) {
            ClassicDashboardHudActivity.onSettingClick((ClassicDashboardHudActivity) this.activity, v);
        } else {
            ClassicDashboardActivity.invokeInitViewMoreClick((ClassicDashboardActivity) this.activity, v);
        }
    }
}
