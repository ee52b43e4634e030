/*
 * Forwards each ValueAnimator frame to a static update method on one of three view classes, chosen
 * by the type fixed at construction.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import com.telmeno.telmeno.ui.widget.bottombar.ReadableBottomBar;
import com.telmeno.telmeno.widget.dashboard.circleprogress.CircleProgress;
import com.telmeno.telmeno.widget.view.FrameAnimationView;

import java.lang.ref.WeakReference;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    // Selects which view receives the update: 0 progress, 1 bottom bar, otherwise frame animation.
    public final int type;
    public final Object target;

    /**
     * The target has to match the type: a CircleProgress for 0, a ReadableBottomBar for 1, and a
     * WeakReference for any other value, or the cast in onAnimationUpdate throws
     * ClassCastException.
     */
    public AnimatorUpdateDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                CircleProgress.onProgressAnimationUpdate((CircleProgress) target, animation);
                return;
            case 1:
                ReadableBottomBar.onBarAnimationUpdate((ReadableBottomBar) target, animation);
                return;
            // Every value other than 0 and 1 lands here, including negative ones.
            default:
                FrameAnimationView.onAnimatorUpdate((WeakReference) target, animation);
                return;
        }
    }
}
