/*
 * One View.OnLayoutChangeListener class serves four different owners. A target object and a kind
 * code are stored once, and every layout change forwards the view and all eight new and old bounds
 * to the static handler matching that kind. The caller must pair each kind with a target of the
 * type that handler casts to.
 */
package com.telmeno.telmeno.ui.dashboard.fragment;

import android.view.View;

import com.telmeno.telmeno.ui.dialog.DataStreamChartDialog;
import com.telmeno.telmeno.ui.realtimedata.RealTimeChartHelper;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

/**
 * 布局变化监听器，按类型分发到对应页面
 */
public final class DashboardLayoutChangeListener implements View.OnLayoutChangeListener {

    /**
     * Typed as Object because its real class depends on kind: a HUD page fragment, a dashboard
     * page fragment, a chart dialog builder or an AAChartView.
     */
    public final Object target;
    public final int kind;

    public DashboardLayoutChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                              int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Kinds 0 to 2 are explicit; any other value, negatives included, is taken as the
        // AAChartView case. A wrong target type fails with ClassCastException only when a layout
        // change arrives.
        switch (kind) {
            case 0:
                ClassicDashboardHudPageFragment.onHudLayoutChanged((ClassicDashboardHudPageFragment) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 1:
                ClassicDashboardPageFragment.onDashboardLayoutChanged((ClassicDashboardPageFragment) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 2:
                DataStreamChartDialog.Builder.onChartLayoutChanged((DataStreamChartDialog.Builder) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            default:
                RealTimeChartHelper.handleLayoutChange((AAChartView) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
