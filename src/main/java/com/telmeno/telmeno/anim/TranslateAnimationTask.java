/*
 * Deferred Runnable that holds a helper, two views and a position in final fields, and on run
 * passes them to one of two static TranslateAnimationHelper routines.
 */
package com.telmeno.telmeno.anim;

import android.view.View;

/**
 * 动画任务
 */
public final class TranslateAnimationTask implements Runnable {

    public final TranslateAnimationHelper helper;
    public final View layout;
    public final View bar;
    public final int position;

    public TranslateAnimationTask(TranslateAnimationHelper helper, View layoutView, View barView, int barPosition) {
        this.position = barPosition;
        this.helper = helper;
        this.layout = layoutView;
        this.bar = barView;
    }

    @Override
    public void run() {
        // Only 0 selects startGoneBarAnimation; every other value, negatives included, takes
        // startGoneIndicatorAnimation.
        switch (this.position) {
            case 0:
                TranslateAnimationHelper.startGoneBarAnimation(this.helper, this.layout, this.bar);
                break;
            default:
                TranslateAnimationHelper.startGoneIndicatorAnimation(this.helper, this.layout, this.bar);
                break;
        }
    }
}
