/*
 * Delivers activity results to RealTimePidChartFragment, with the kind code fixed at construction
 * choosing between its two PID-selection result handlers.
 */
package com.telmeno.telmeno.ui.realtimedata.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class RealTimePidChartResultCallback implements ActivityResultCallback {
    public final int kind;
    public final RealTimePidChartFragment fragment;

    public RealTimePidChartResultCallback(RealTimePidChartFragment realTimePidChartFragment, int i) {
        this.kind = i;
        this.fragment = realTimePidChartFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Kind 0 goes to selectPidResultOne and any other value to selectPidResultTwo; both cast
        // the untyped result to ActivityResult, so any other object would throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                RealTimePidChartFragment.selectPidResultOne(this.fragment, (ActivityResult) obj);
                return;
            default:
                RealTimePidChartFragment.selectPidResultTwo(this.fragment, (ActivityResult) obj);
                return;
        }
    }
}
