/*
 * Routes a view's clicks to one of four static VehicleInfoActivity handlers, chosen by the kind
 * code fixed at construction, passing along the owning activity and the clicked view.
 */
package com.telmeno.telmeno.ui.obd.activity;

import android.view.View;

public final class VehicleInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final VehicleInfoActivity activity;

    public VehicleInfoClickListener(VehicleInfoActivity vehicleInfoActivity, int i) {
        this.kind = i;
        this.activity = vehicleInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 reloads, 1 selects the base tab and 2 the advanced tab; any other value, such as
        // 3 or -1, goes to the retry handler, so an unexpected code is treated as a retry.
        switch (this.kind) {
            case 0:
                VehicleInfoActivity.onReloadClick(this.activity, view);
                return;
            case 1:
                VehicleInfoActivity.onBaseTabClick(this.activity, view);
                return;
            case 2:
                VehicleInfoActivity.onAdvancedTabClick(this.activity, view);
                return;
            default:
                VehicleInfoActivity.onRetryClick(this.activity, view);
                return;
        }
    }
}
