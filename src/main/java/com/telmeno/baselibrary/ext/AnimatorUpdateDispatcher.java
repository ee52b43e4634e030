/*
 * Forwards each animation frame from a ValueAnimator to a ViewExtKt handler chosen by kind,
 * passing the stored target cast to View and the argument cast to Function1.
 */
package com.telmeno.baselibrary.ext;

import android.animation.ValueAnimator;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    // Selects which handler the animator updates are forwarded to.
    public final int kind;
    public final Object target;
    public final Object argument;

    public AnimatorUpdateDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kind 0 goes to applyAnimatedHeight and kind 1 to applyAnimatedWidth; any other kind
        // ignores the update. The casts throw if target is not a View or argument is not a
        // Function1.
        switch (this.kind) {
            case 0:
                ViewExtKt.applyAnimatedHeight((View) this.target, (Function1) this.argument, valueAnimator);
                return;
            case 1:
                ViewExtKt.applyAnimatedWidth((View) this.target, (Function1) this.argument, valueAnimator);
                return;
        }
    }
}
