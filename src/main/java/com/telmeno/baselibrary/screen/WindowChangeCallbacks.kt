/*
 * Records each created Activity's window size and attaches a WindowLayoutListener to its decor
 * view. The entry is dropped and the listener removed when the Activity is destroyed. The listener
 * shares the State object and re-runs strategy when the size changes.
 */
package com.telmeno.baselibrary.screen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import kotlin.jvm.internal.Ref
import me.jessyan.autosize.AutoAdaptStrategy
import java.util.WeakHashMap

internal class WindowChangeCallbacks(
    internal val strategy: AutoAdaptStrategy
) : Application.ActivityLifecycleCallbacks {
    data class State(
        var size: WindowSize,
        var updatePosted: Boolean = false,
        val listener: View.OnLayoutChangeListener
    )

    private val states = WeakHashMap<Activity, State>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        /**
         * A second onActivityCreated for the same instance keeps the first listener instead of
         * adding another.
         */
        if (states.containsKey(activity)) return
        /**
         * The listener needs the State and the State holds the listener, so the empty ref is
         * passed first and filled once the State exists.
         */
        val stateRef = Ref.ObjectRef<State>()
        val listener = WindowLayoutListener(stateRef, activity, this)
        val state = State(
            size = activity.currentAutoSizeWindow(),
            updatePosted = false,
            listener = listener
        )
        stateRef.element = state
        states[activity] = state
        activity.window.decorView.addOnLayoutChangeListener(listener)
    }

    override fun onActivityDestroyed(activity: Activity) {
        states.remove(activity)?.let { state ->
            activity.window.decorView.removeOnLayoutChangeListener(state.listener)
        }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

}
