/*
 * Serves two callback roles for the classic dashboard. Clicks on the circle page indicator go
 * straight to the activity whatever the kind. Activity results go to the dashboard configuration
 * result handler for kind 0 and to the alarm setting result handler for any other kind.
 */
package com.telmeno.telmeno.ui.dashboard.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator;

public final class DashboardResultListener implements ActivityResultCallback, CircleRectNavigator.OnCircleClickListener {
    // selects which result handler this listener forwards to
    public final int kind;
    public final ClassicDashboardActivity activity;

    public DashboardResultListener(ClassicDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCircleClick(int index) {
        // The index of the tapped indicator circle is passed through unchanged.
        ClassicDashboardActivity.invokeCircleNavigatorClick(this.activity, index);
    }

    @Override
    public void onActivityResult(Object result) {
        // The callback interface is used in raw form, so the result arrives as Object and is cast
        // to ActivityResult before dispatch.
        if (this.kind != 0) {
            ClassicDashboardActivity.invokeAlarmSettingResult(this.activity, (ActivityResult) result);
        } else {
            ClassicDashboardActivity.invokeDashboardConfigResult(this.activity, (ActivityResult) result);
        }
    }
}
