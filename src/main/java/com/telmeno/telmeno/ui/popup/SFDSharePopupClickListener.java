/*
 * Routes a view's clicks to one of two static SFDSharePopup handlers, chosen by the kind code
 * fixed at construction.
 */
package com.telmeno.telmeno.ui.popup;

import android.view.View;

public final class SFDSharePopupClickListener implements View.OnClickListener {
    public final int kind;
    public final SFDSharePopup popup;

    public SFDSharePopupClickListener(SFDSharePopup sFDSharePopup, int i) {
        this.kind = i;
        this.popup = sFDSharePopup;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the share handler, and every other value, negatives included, goes to the
        // cancel handler.
        switch (this.kind) {
            case 0:
                SFDSharePopup.onShareClicked(this.popup, view);
                return;
            default:
                SFDSharePopup.onCancelClicked(this.popup, view);
                return;
        }
    }
}
