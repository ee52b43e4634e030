/*
 * Slides a top view and a bottom view in and out as a pair, using four shared translate animations
 * that are built lazily. initTranslateAnimation must run first: it stores both views and, 1500 ms
 * later, slides both out, sets them GONE and sets each tag to false. After that, each
 * startViewTranslateAnimation call reads the tags, shows a hidden view or hides a shown one, and
 * flips both tags. The two execute flags block a new toggle until an animation ends.
 */
package com.telmeno.telmeno.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

class TranslateAnimationHelper {
    private var topView: View? = null
    private var bottomView: View? = null

    /**
     * Both flags are set together, and whichever show or hide animation ends first clears both, so
     * they act as one busy lock.
     */
    internal var isTopExecute = false
    internal var isBottomExecute = false

    /**
     * Each instance is reused on every toggle, so each setAnimationListener call replaces the
     * listener set earlier, including the one from initTranslateAnimation.
     */
    private val visibleBarAnimation by lazy {
        AnimationUtil.moveTopToViewLocation(500)
    }

    private val goneBarAnimation by lazy {
        AnimationUtil.moveToViewTop(500)
    }

    private val visibleIndicatorAnimation by lazy {
        AnimationUtil.moveBottomToViewLocation(500)
    }

    private val goneIndicatorAnimation by lazy {
        AnimationUtil.moveToViewBottom(500)
    }

    /**
     * The view is set VISIBLE right after the animation starts, so it stays on screen while it
     * slides; GONE is applied only in onAnimationEnd.
     */
    private fun hideView(view: View, animation: TranslateAnimation) {
        animation.isFillEnabled = false
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                isTopExecute = false
                isBottomExecute = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        view.startAnimation(animation)
        view.visibility = View.VISIBLE
    }

    /**
     * Leaves the view VISIBLE after the animation ends and only releases the busy flags.
     */
    private fun showView(view: View, animation: TranslateAnimation) {
        animation.isFillEnabled = false
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                isTopExecute = false
                isBottomExecute = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(animation)
        view.visibility = View.VISIBLE
    }

    /**
     * Cancels only those of the four shared animations that have not ended; tags and flags are not
     * touched here.
     */
    fun cancelAllAnimation() {
        if (!goneBarAnimation.hasEnded()) {
            goneBarAnimation.cancel()
        }

        if (!visibleBarAnimation.hasEnded()) {
            visibleBarAnimation.cancel()
        }

        if (!goneIndicatorAnimation.hasEnded()) {
            goneIndicatorAnimation.cancel()
        }

        if (!visibleIndicatorAnimation.hasEnded()) {
            visibleIndicatorAnimation.cancel()
        }
    }

    fun initTranslateAnimation(topView: View?, bottomView: View?) {
        // If either view is null, nothing is stored, so later toggles return early.
        if (topView == null || bottomView == null) {
            return
        }

        this.topView = topView
        this.bottomView = bottomView

        // After a delay both views slide out; their tags then mark them as hidden
        topView.apply {
            // The Thread is only used as a Runnable: postDelayed runs it on the UI thread after
            // 1500 ms, and no thread is started.
            postDelayed(
                Thread {
                    goneBarAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            topView.visibility = View.GONE
                            topView.tag = false
                            bottomView.tag = false
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    topView.startAnimation(goneBarAnimation)
                },
                1500
            )
        }

        this.bottomView?.apply {
            postDelayed(
                Thread {
                    goneIndicatorAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            bottomView.visibility = View.GONE
                            bottomView.tag = false
                            topView.tag = false
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    bottomView.startAnimation(goneIndicatorAnimation)
                },
                1500
            )
        }

    }

    fun startViewTranslateAnimation() {
        // Ignores calls while a show or hide is still running.
        if (isTopExecute || isBottomExecute) {
            return
        }

        // Tags stay null until something sets them, such as the delayed hide in
        // initTranslateAnimation, and toggles are skipped until then.
        if ((topView == null || bottomView == null)
            || (topView?.tag == null || bottomView?.tag == null)
        ) {
            return
        }

        isTopExecute = true
        isBottomExecute = true

        // Each view's tag tells whether it is currently shown
        val topVisibility = topView?.tag as Boolean
        val bottomVisibility = bottomView?.tag as Boolean

        topView?.apply {
            if (!topVisibility) {
                showView(this, visibleBarAnimation)
            } else {
                hideView(this, goneBarAnimation)
            }
        }

        bottomView?.apply {
            if (!bottomVisibility) {
                showView(this, visibleIndicatorAnimation)
            } else {
                hideView(this, goneIndicatorAnimation)
            }
        }

        // Tags flip right away, before the animations finish, so they record the target state
        // rather than what is on screen.
        topView?.apply {
            this.tag = !topVisibility
        }

        bottomView?.apply {
            this.tag = !bottomVisibility
        }

    }
}
