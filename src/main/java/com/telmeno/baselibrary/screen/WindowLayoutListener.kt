/*
 * Watches the decor view's layouts. When the window size differs from the recorded one, it posts
 * one re-adapt followed by a relayout.
 */
package com.telmeno.baselibrary.screen

import android.app.Activity
import android.view.View
import kotlin.jvm.internal.Ref

/** Re-applies the adapt strategy once, after layout, when the Activity window size changes. */
internal class WindowLayoutListener(
    private val stateRef: Ref.ObjectRef<WindowChangeCallbacks.State>,
    private val activity: Activity,
    private val callbacks: WindowChangeCallbacks
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val currentSize = activity.currentAutoSizeWindow()
        // The updatePosted flag means a burst of layouts before the posted runnable runs produces
        // only one post.
        if (currentSize == stateRef.element.size || stateRef.element.updatePosted || activity.isDestroyed) {
            return
        }
        stateRef.element.updatePosted = true
        view.post {
            stateRef.element.updatePosted = false
            if (activity.isFinishing || activity.isDestroyed) return@post
            val latestSize = activity.currentAutoSizeWindow()
            // The size is read again when the runnable runs, so only the final size of a burst is
            // applied. requestLayout then remeasures views with the new density.
            if (latestSize == stateRef.element.size) return@post
            stateRef.element.size = latestSize
            callbacks.strategy.applyAdapt(activity, activity)
            activity.window.decorView.requestLayout()
        }
    }
}
