/*
 * Routes a view's clicks to one of two static EvapTestActivity handlers, chosen by the kind code
 * fixed at construction.
 */
package com.telmeno.telmeno.ui.obd.activity;

import android.view.View;

public final class EvapTestClickListener implements View.OnClickListener {
    public final int kind;
    public final EvapTestActivity activity;

    public EvapTestClickListener(EvapTestActivity evapTestActivity, int i) {
        this.kind = i;
        this.activity = evapTestActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the help handler, and every other value, negatives included, goes to the
        // retest handler.
        switch (this.kind) {
            case 0:
                EvapTestActivity.onHelpClick(this.activity, view);
                return;
            default:
                EvapTestActivity.onRetestClick(this.activity, view);
                return;
        }
    }
}
