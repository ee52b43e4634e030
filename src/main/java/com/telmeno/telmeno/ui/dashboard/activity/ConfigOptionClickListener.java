/*
 * Handles a click on one choice in a dashboard option list. It sends the choice's position and the
 * view to the decimal handler (kind 0), the multiplier handler (kind 1) or the style handler (any
 * other kind) of the configuration activity.
 */
package com.telmeno.telmeno.ui.dashboard.activity;

import android.view.View;

public final class ConfigOptionClickListener implements View.OnClickListener {
    /**
     * Index of the choice this listener belongs to, captured at construction and passed unchanged
     * to the handler.
     */
    public final int position;
    public final ClassicDashboardConfigActivity activity;
    // selects which choice handler this listener forwards to
    public final int kind;

    public ConfigOptionClickListener(ClassicDashboardConfigActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                ClassicDashboardConfigActivity.onStyleChoiceClick(this.activity, this.position, v);
            } else {
                ClassicDashboardConfigActivity.onMultiplierChoiceClick(this.activity, this.position, v);
            }
        } else {
            ClassicDashboardConfigActivity.onDecimalChoiceClick(this.activity, this.position, v);
        }
    }
}
