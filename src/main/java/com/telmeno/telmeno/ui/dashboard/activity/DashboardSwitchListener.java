/*
 * Combines a switch listener and an activity result callback for dashboard screens. Switch changes
 * always go to the HUD settings activity's default-color handler. Results go to the HUD screen's
 * setting result handler for any non-zero kind, or to the config screen's PID selection handler
 * for kind 0.
 */
package com.telmeno.telmeno.ui.dashboard.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity;
import com.suke.widget.SwitchButton;

public final class DashboardSwitchListener implements SwitchButton.OnCheckedChangeListener, ActivityResultCallback {
    // selects which result handler this listener forwards to
    public final int kind;
    public final BaseDeviceMvvmActivity activity;

    public DashboardSwitchListener(BaseDeviceMvvmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Ignores kind and always casts to the HUD settings activity, so an instance used as a
        // switch listener must be built with that activity.
        ClassicDashboardHudSettingActivity.onUseDefaultColorChanged((ClassicDashboardHudSettingActivity) this.activity, view, isChecked);
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is cast to ActivityResult because the raw callback interface delivers Object;
        // the activity cast likewise follows kind.
        if (this.kind != 0) {
            ClassicDashboardHudActivity.onHudSettingResult((ClassicDashboardHudActivity) this.activity, (ActivityResult) result);
        } else {
            ClassicDashboardConfigActivity.onPidSelectResult((ClassicDashboardConfigActivity) this.activity, (ActivityResult) result);
        }
    }
}
