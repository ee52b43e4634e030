package com.telmeno.baselibrary.ext;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of two view animation handlers. Kind 0 selects the height one, and any other kind
 * selects the width one.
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
    public ViewAnimationRunnable(View view, int value, int kind, long duration, Animator.AnimatorListener listener, Function1 callback) {
        this.kind = kind;
        this.view = view;
        this.value = value;
        this.listener = listener;
        this.duration = duration;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewExtKt.animateHeight(this.view, this.value, this.listener, this.duration, this.callback);
                return;
            default:
                ViewExtKt.animateWidth(this.view, this.value, this.listener, this.duration, this.callback);
                return;
        }
    }
}
