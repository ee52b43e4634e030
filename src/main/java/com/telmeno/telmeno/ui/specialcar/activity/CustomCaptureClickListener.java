/*
 * Routes a View click to one of three static CustomCaptureActivity handlers: close, choose result
 * or rescan. The handler is fixed by the caseId given at construction. Each call passes the owning
 * activity and the clicked view.
 */
package com.telmeno.telmeno.ui.specialcar.activity;

import android.view.View;

public final class CustomCaptureClickListener implements View.OnClickListener {
    public final int caseId;
    public final CustomCaptureActivity activity;

    public CustomCaptureClickListener(CustomCaptureActivity customCaptureActivity, int i) {
        this.caseId = i;
        this.activity = customCaptureActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                CustomCaptureActivity.onCloseClick(this.activity, view);
                return;
            case 1:
                CustomCaptureActivity.onChooseResultClick(this.activity, view);
                return;
            // Any caseId other than 0 or 1, including negative values, falls through to the rescan
            // handler.
            default:
                CustomCaptureActivity.onRescanClick(this.activity, view);
                return;
        }
    }
}
