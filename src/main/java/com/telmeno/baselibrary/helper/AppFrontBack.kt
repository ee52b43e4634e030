package com.telmeno.baselibrary.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.telmeno.baselibrary.log.LogUtil
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks app foreground/background transitions.
 * Call [register] to start tracking.
 */
object AppFrontBack : Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so getters on any thread see the latest value.
     */
    @Volatile
    private var currentActivityRef: WeakReference<Activity>? = null
    @Volatile
    private var appInForeground: Boolean = false

    private var listener: AppFrontBackListener? = null

    // Track activity starts/stops to avoid false positives across multiple activities
    private val startCount = AtomicInteger(0)

    // Helper to clear the current activity reference (thread-safe)
    private fun clearCurrentActivity(activity: Activity) {
        // Read once so the check and the clear apply to the same reference even if the field is
        // replaced.
        val ref = currentActivityRef
        if (ref?.get() === activity) {
            ref.clear()
            // Only set the field to null if still the same to avoid race with onActivityResumed
            union@run {
                // Nulls the field only if it still holds the reference checked above.
                if (currentActivityRef === ref) currentActivityRef = null
            }
        }
    }

    /**
     * Number of activities currently between onStart and onStop.
     */
    val activityStartCount: Int get() = startCount.get()

    /**
     * Get current resumed activity (may be null when activity isn't resumed).
     */
    fun getCurrentActivity(): Activity? = currentActivityRef?.get()

    fun isActivityForeground(vararg clazz: Class<out Activity>): Boolean {
        val current = getCurrentActivity() ?: return false
        val currentClass = current.javaClass
        for (i in clazz.indices) {
            if (clazz[i] == currentClass) return true
        }
        return false
    }

    fun isAppInForeground(): Boolean = appInForeground

    /**
     * Register the back/front listener. This also registers lifecycle callbacks on the application.
     */
    fun register(application: Application, listener: AppFrontBackListener) {
        this.listener = listener
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Unregister and clean up.
     */
    fun unregister(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        currentActivityRef?.clear()
        currentActivityRef = null
        listener = null
        startCount.set(0)
        appInForeground = false
    }

    override fun onActivityStarted(activity: Activity) {
        val started = startCount.incrementAndGet()

        // Fires only on the 0→1 transition. Starting a second activity while one is visible does
        // not fire.
        if (started == 1) {
            if (!appInForeground) {
                appInForeground = true
                try {
                    listener?.onFront(activity)
                } catch (e: Exception) {
                    LogUtil.e("Error in onFront callback: ${e.message}", tag = "AppFrontBack")
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val started = startCount.decrementAndGet()

        // During a switch the new activity starts before the old one stops, so the count stays
        // above zero.
        if (started == 0) {
            if (appInForeground) {
                appInForeground = false
                // Listener exceptions are logged and swallowed so lifecycle dispatch is not
                // interrupted.
                try {
                    listener?.onBack(activity)
                } catch (e: Exception) {
                    LogUtil.e("Error in onBack callback: ${e.message}", tag = "AppFrontBack")
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // The newest resumed activity wins. A later pause of the previous one will not clear it,
        // because the identities differ.
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // When an activity is paused, we may clear the reference if it was current
        clearCurrentActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        clearCurrentActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
