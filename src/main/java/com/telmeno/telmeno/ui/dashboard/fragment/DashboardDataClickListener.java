/*
 * Adapts a dialog click into one of two static handlers on ClassicDashboardPageFragment, chosen by
 * kind. The fragment, an item index and a payload are captured at construction and passed through
 * together with the dialog and the clicked which value.
 */
package com.telmeno.telmeno.ui.dashboard.fragment;

import android.content.DialogInterface;

import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem;

/**
 * 仪表盘页面数据对话框点击监听器
 */
public final class DashboardDataClickListener implements DialogInterface.OnClickListener {

    public final ClassicDashboardPageFragment fragment;
    public final int index;
    public final Object data;
    public final int kind;

    public DashboardDataClickListener(ClassicDashboardPageFragment fragment, int index, Object data, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 treats data as an int[]; every other kind casts data to ClassicDashboardItem. A
        // mismatched kind and data pair therefore throws ClassCastException at click time, not at
        // construction.
        switch (kind) {
            case 0:
                ClassicDashboardPageFragment.onMultiplierSelected(fragment, index, (int[]) data, dialog, which);
                break;
            default:
                ClassicDashboardPageFragment.onDisplayConfigSelected(fragment, index, (ClassicDashboardItem) data, dialog, which);
                break;
        }
    }
}
