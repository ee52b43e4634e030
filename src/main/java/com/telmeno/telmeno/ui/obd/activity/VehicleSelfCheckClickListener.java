/*
 * Routes a view's clicks to one of two static VehicleSelfCheckActivity handlers, chosen by the
 * kind code fixed at construction.
 */
package com.telmeno.telmeno.ui.obd.activity;

import android.view.View;

public final class VehicleSelfCheckClickListener implements View.OnClickListener {
    public final int kind;
    public final VehicleSelfCheckActivity activity;

    public VehicleSelfCheckClickListener(VehicleSelfCheckActivity vehicleSelfCheckActivity, int i) {
        this.kind = i;
        this.activity = vehicleSelfCheckActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the report button handler, and every other value, negatives included,
        // goes to the start/stop handler, so one listener class serves both buttons.
        switch (this.kind) {
            case 0:
                VehicleSelfCheckActivity.onReportButtonClick(this.activity, view);
                return;
            default:
                VehicleSelfCheckActivity.onStartStopClick(this.activity, view);
                return;
        }
    }
}
