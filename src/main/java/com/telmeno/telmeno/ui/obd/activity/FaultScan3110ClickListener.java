/*
 * Routes a view's clicks to one of three static FaultScan3110Activity handlers, chosen by the kind
 * code fixed at construction, passing along the owning activity and the clicked view.
 */
package com.telmeno.telmeno.ui.obd.activity;

import android.view.View;

public final class FaultScan3110ClickListener implements View.OnClickListener {
    public final int kind;
    public final FaultScan3110Activity activity;

    public FaultScan3110ClickListener(FaultScan3110Activity faultScan3110Activity, int i) {
        this.kind = i;
        this.activity = faultScan3110Activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the more handler and 1 to the scan handler; any other value, such as 2 or
        // -1, falls through to the clear handler.
        switch (this.kind) {
            case 0:
                FaultScan3110Activity.onMoreClick(this.activity, view);
                return;
            case 1:
                FaultScan3110Activity.onScanClick(this.activity, view);
                return;
            default:
                FaultScan3110Activity.onClearClick(this.activity, view);
                return;
        }
    }
}
