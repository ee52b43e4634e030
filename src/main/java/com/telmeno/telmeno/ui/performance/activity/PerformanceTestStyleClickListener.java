/*
 * Routes a view's clicks to one of three static PerformanceTestStyleActivity handlers, chosen by
 * the kind code fixed at construction, passing along the owning activity and the clicked view.
 */
package com.telmeno.telmeno.ui.performance.activity;

import android.view.View;

public final class PerformanceTestStyleClickListener implements View.OnClickListener {
    public final int kind;
    public final PerformanceTestStyleActivity activity;

    public PerformanceTestStyleClickListener(PerformanceTestStyleActivity performanceTestStyleActivity, int i) {
        this.kind = i;
        this.activity = performanceTestStyleActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 saves, 1 picks the default style, and any other value, such as 2 or -1, picks the
        // shine style, so an unexpected code selects that style rather than failing.
        switch (this.kind) {
            case 0:
                PerformanceTestStyleActivity.onSaveClick(this.activity, view);
                return;
            case 1:
                PerformanceTestStyleActivity.onDefaultStyleClick(this.activity, view);
                return;
            default:
                PerformanceTestStyleActivity.onShineStyleClick(this.activity, view);
                return;
        }
    }
}
