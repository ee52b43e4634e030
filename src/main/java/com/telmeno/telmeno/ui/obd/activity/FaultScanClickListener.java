/*
 * Routes a view's clicks to one of three static FaultScanActivity handlers, chosen by the kind
 * code fixed at construction, passing along the owning activity and the clicked view.
 */
package com.telmeno.telmeno.ui.obd.activity;

import android.view.View;

public final class FaultScanClickListener implements View.OnClickListener {
    public final int kind;
    public final FaultScanActivity activity;

    public FaultScanClickListener(FaultScanActivity faultScanActivity, int i) {
        this.kind = i;
        this.activity = faultScanActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the more-menu handler and 1 to the scan handler; any other value, such as
        // 2 or -1, falls through to the clear handler.
        switch (this.kind) {
            case 0:
                FaultScanActivity.onMoreMenuClick(this.activity, view);
                return;
            case 1:
                FaultScanActivity.onScanClick(this.activity, view);
                return;
            default:
                FaultScanActivity.onClearClick(this.activity, view);
                return;
        }
    }
}
