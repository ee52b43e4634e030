/*
 * Serves InstrumentPanelActivity in two roles. As the circle navigator's click listener it
 * forwards the tapped index to the panel-selection handler. As an activity-result callback it
 * forwards the returned result to the alarm-setting handler.
 */
package com.telmeno.telmeno.ui.panel.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator;

public final class InstrumentPanelListener implements CircleRectNavigator.OnCircleClickListener, ActivityResultCallback {
    public final InstrumentPanelActivity activity;

    public InstrumentPanelListener(InstrumentPanelActivity instrumentPanelActivity) {
        this.activity = instrumentPanelActivity;
    }

    /**
     * The int is passed on unchanged, so any range check on the index belongs to selectPanelItem.
     */
    @Override // com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator.OnCircleClickListener
    public void onClick(int i) {
        InstrumentPanelActivity.selectPanelItem(this.activity, i);
    }

    /**
     * The callback is implemented without a type argument, so the result arrives as Object and is
     * cast to ActivityResult; any other object would throw ClassCastException.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        InstrumentPanelActivity.handleAlarmSettingResult(this.activity, (ActivityResult) obj);
    }
}
