/*
 * Routes a dialog click to one of two static handlers on ClassicDashboardPageFragment, chosen by
 * the kind fixed at construction. The fragment, the captured index, the dialog and which are
 * forwarded.
 */
package com.telmeno.telmeno.ui.dashboard.fragment;

import android.content.DialogInterface;

/**
 * 仪表盘页面对话框点击监听器
 */
public final class DashboardFragmentClickListener implements DialogInterface.OnClickListener {

    public final ClassicDashboardPageFragment fragment;
    public final int index;
    public final int kind;

    public DashboardFragmentClickListener(ClassicDashboardPageFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only 0 reaches the delete-confirmation handler; any other value, not just 1, falls to
        // the gauge-style handler.
        switch (kind) {
            case 0:
                ClassicDashboardPageFragment.onDeleteGaugeConfirmed(fragment, index, dialog, which);
                break;
            default:
                ClassicDashboardPageFragment.onGaugeStyleSelected(fragment, index, dialog, which);
                break;
        }
    }
}
