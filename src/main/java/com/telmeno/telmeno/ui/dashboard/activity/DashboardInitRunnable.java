/*
 * Runs, depending on kind, the configuration screen's scroll-to-top (kind 0) or the HUD screen's
 * title bar hide (any other kind).
 */
package com.telmeno.telmeno.ui.dashboard.activity;

import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity;

public final class DashboardInitRunnable implements Runnable {
    // selects which action this runnable performs
    public final int kind;
    public final BaseDeviceMvvmActivity activity;

    public DashboardInitRunnable(BaseDeviceMvvmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The cast depends on kind, so the activity passed in must be the matching subclass.
        if (this.kind != 0) {
            ClassicDashboardHudActivity.hideTitleBar((ClassicDashboardHudActivity) this.activity);
        } else {
            ClassicDashboardConfigActivity.scrollToTop((ClassicDashboardConfigActivity) this.activity);
        }
    }
}
