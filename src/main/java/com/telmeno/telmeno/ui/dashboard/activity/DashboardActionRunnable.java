/*
 * Runs one of four dashboard actions when executed: kind 0 invokes the reset-dashboard handler, 1
 * the reset-pages-to-first handler, 2 the hide-title-bar-end handler, and any other value the
 * hide-title handler.
 */
package com.telmeno.telmeno.ui.dashboard.activity;

public final class DashboardActionRunnable implements Runnable {
    // selects which action this runnable performs
    public final int kind;
    public final ClassicDashboardActivity activity;

    public DashboardActionRunnable(ClassicDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only delegates; the activity is passed explicitly because every target here is a static
        // method.
        switch (this.kind) {
            case 0:
                ClassicDashboardActivity$confirmReset$1.invokeResetDashboard(this.activity);
                break;
            case 1:
                ClassicDashboardActivity.invokeResetPagesToFirst(this.activity);
                break;
            case 2:
                ClassicDashboardActivity.invokeHideTitleBarEnd(this.activity);
                break;
            default:
                ClassicDashboardActivity.invokeHideTitleRunnable(this.activity);
        }
    }
}
