package com.telmeno.baselibrary.ext;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of two view animation handlers. Kind 0 selects the delayed one, and any other kind
 * selects the pending one.
 */
public final class ViewAnimationRunnable implements Runnable {

    // Selects which animation handler is run.
    public final int kind;
    public final View view;

    public final int value;

    public final long duration;
    public final Animator.AnimatorListener listener;

    public final Function1 callback;

    /**
     * The first int is stored as value and the second as kind, so swapping them changes which
     * handler runs.
     */
    public ViewAnimationRunnable(View view, int i, int i2, long j, Animator.AnimatorListener animatorListener, Function1 function1) {
        this.kind = i2;
        this.view = view;
        this.value = i;
        this.listener = animatorListener;
        this.duration = j;
        this.callback = function1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewExtKt.runDelayedAnimation(this.view, this.value, this.listener, this.duration, this.callback);
                return;
            default:
                ViewExtKt.runPendingAnimation(this.view, this.value, this.listener, this.duration, this.callback);
                return;
        }
    }
}
