/*
 * Routes a view's clicks to one of four static SFDScanPopup handlers, chosen by the kind code
 * fixed at construction, passing along the popup and the clicked view.
 */
package com.telmeno.telmeno.ui.popup;

import android.view.View;

public final class SFDScanPopupClickListener implements View.OnClickListener {
    public final int kind;
    public final SFDScanPopup popup;

    public SFDScanPopupClickListener(SFDScanPopup sFDScanPopup, int i) {
        this.kind = i;
        this.popup = sFDScanPopup;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 scans, 1 opens the gallery handler and 2 cancels; any other value, such as 3 or
        // -1, goes to the confirm handler.
        switch (this.kind) {
            case 0:
                SFDScanPopup.onScanClicked(this.popup, view);
                return;
            case 1:
                SFDScanPopup.onGalleryClicked(this.popup, view);
                return;
            case 2:
                SFDScanPopup.onCancelClicked(this.popup, view);
                return;
            default:
                SFDScanPopup.onConfirmClicked(this.popup, view);
                return;
        }
    }
}
