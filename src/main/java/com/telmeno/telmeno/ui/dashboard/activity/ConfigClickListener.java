/*
 * Dispatches clicks from the classic dashboard configuration screen to one of fifteen static
 * handlers on that activity, chosen by the kind value given at construction. Each instance holds
 * the activity and a fixed kind, so one class can serve the confirm button; the size, style,
 * decimal and multiplier menus; the gauge delete, drag and move-to-top actions; and the position,
 * range and PID fields.
 */
package com.telmeno.telmeno.ui.dashboard.activity;

import android.view.View;

public final class ConfigClickListener implements View.OnClickListener {
    // selects which click handler this listener forwards to
    public final int kind;
    /**
     * Passed as the first argument to every handler, because all the handlers are static methods
     * that take the activity explicitly.
     */
    public final ClassicDashboardConfigActivity activity;

    public ConfigClickListener(ClassicDashboardConfigActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 13 map one to one onto the cases below, and any other value, such as 14 or
        // -1, reaches the default branch.
        switch (this.kind) {
            case 0:
                ClassicDashboardConfigActivity.onConfirmClick(this.activity, v);
                break;
            case 1:
                ClassicDashboardConfigActivity.onSizeMenuClick(this.activity, v);
                break;
            case 2:
                ClassicDashboardConfigActivity.onPidSettingMenuClick(this.activity, v);
                break;
            case 3:
                ClassicDashboardConfigActivity.onStyleMenuClick(this.activity, v);
                break;
            case 4:
                ClassicDashboardConfigActivity.onDeleteGaugeClick(this.activity, v);
                break;
            case 5:
                ClassicDashboardConfigActivity.onDragMoveClick(this.activity, v);
                break;
            case 6:
                ClassicDashboardConfigActivity.onMoveToTopClick(this.activity, v);
                break;
            case 7:
                ClassicDashboardConfigActivity.onSizeEditClick(this.activity, v);
                break;
            case 8:
                ClassicDashboardConfigActivity.onLeftPercentClick(this.activity, v);
                break;
            case 9:
                ClassicDashboardConfigActivity.onTopPercentClick(this.activity, v);
                break;
            case 10:
                ClassicDashboardConfigActivity.onMinValueClick(this.activity, v);
                break;
            case 11:
                ClassicDashboardConfigActivity.onMaxValueClick(this.activity, v);
                break;
            case 12:
                ClassicDashboardConfigActivity.onPidSelectClick(this.activity, v);
                break;
            case 13:
                ClassicDashboardConfigActivity.onDecimalMenuClick(this.activity, v);
                break;
            // The default branch calls the multiplier menu handler, so an out-of-range kind opens
            // that menu instead of being ignored.
            default:
                ClassicDashboardConfigActivity.onMultiplierMenuClick(this.activity, v);
                break;
        }
    }
}
