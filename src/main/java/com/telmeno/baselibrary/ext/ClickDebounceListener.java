/*
 * Click listener that hands each click, together with its stored interval and action, to one of
 * two ViewExtKt click handlers.
 */
package com.telmeno.baselibrary.ext;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickDebounceListener implements View.OnClickListener {

    // Selects which click handler is used; set by the constructor that was called.
    public final int kind;

    public final long interval;

    public final Function1 action;

    /**
     * Parameter order picks the handler: the (interval, action) order sets kind 0, which onClick
     * forwards to handleDebouncedClick.
     */
    public ClickDebounceListener(long interval, Function1 action) {
        this.kind = 0;
        this.interval = interval;
        this.action = action;
    }

    /**
     * The (action, interval) order sets kind 1, and onClick sends every kind other than 0 to
     * handleIntervalClick.
     */
    public ClickDebounceListener(Function1 action, long interval) {
        this.kind = 1;
        this.action = action;
        this.interval = interval;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ViewExtKt.handleDebouncedClick(this.interval, this.action, view);
                return;
            default:
                ViewExtKt.handleIntervalClick(this.interval, this.action, view);
                return;
        }
    }
}
