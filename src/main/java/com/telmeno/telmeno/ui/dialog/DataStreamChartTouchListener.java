/*
 * Holds no state and forwards every touch on the chart view to
 * DataStreamChartDialog.Builder.onChartTouch, returning its result as the consumed flag.
 */
package com.telmeno.telmeno.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 数据流图表触摸监听器
 */
public final class DataStreamChartTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return DataStreamChartDialog.Builder.onChartTouch(v, event);
    }
}
