package com.telmeno.baselibrary.helper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.lang.ref.WeakReference

/**
 * Keeps weak references to the activities in the app's stack.
 *
 * Thread-safe.
 */
object ActivityManager {
    /**
     * Guarded by its own monitor: every read and write happens inside synchronized(tasks). Entries
     * keep push order, so the last live entry is the top.
     */
    private val tasks = mutableListOf<WeakReference<Activity>>()

    /**
     * Unwraps Context to Activity if possible.
     */
    private fun findActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * Caller must hold the tasks lock. Drops entries whose activity was collected or is already
     * destroyed.
     */
    private fun removeInvalidReferencesLocked() {
        tasks.removeAll {
            val activity = it.get()
            activity == null || activity.isDestroyed
        }
    }

    /**
     * Finish a specific Activity in stack.
     * @param clazz the class of Activity to finish
     */
    fun finishActivity(clazz: Class<out Activity>) {
        var toFinish: Activity? = null
        synchronized(tasks) {
            removeInvalidReferencesLocked()
            val it = tasks.iterator()
            while (it.hasNext()) {
                val activity = it.next().get()
                if (activity == null) {
                    it.remove()
                    continue
                }
                // Exact class match, so subclasses are not matched. Only the earliest pushed
                // instance is finished.
                if (activity.javaClass == clazz) {
                    toFinish = activity
                    it.remove()
                    break
                }
            }
        }
        // finish() is called after the lock is released, so the lock is never held while the
        // activity runs finish().
        toFinish?.finish()
    }

    /**
     * Finish all activities in stack.
     * [callback] — optional callback after all activities are finished.
     */
    fun finishAllActivity(callback: (() -> Unit)? = null) {
        val toFinish = mutableListOf<Activity>()
        synchronized(tasks) {
            removeInvalidReferencesLocked()
            for (ref in tasks) {
                ref.get()?.let { toFinish.add(it) }
            }
            // The list is emptied before finishing, so the activities being finished are no longer
            // tracked.
            tasks.clear()
        }
        for (a in toFinish) {
            a.finish()
        }
        // Runs once finish() has been called on each activity. Those activities may not be
        // destroyed yet.
        callback?.invoke()
    }

    /**
     * Finish all activities except [clazz].
     */
    fun finishOtherActivity(clazz: Class<out Activity>) {
        val toFinish = mutableListOf<Activity>()
        synchronized(tasks) {
            removeInvalidReferencesLocked()
            val it = tasks.iterator()
            while (it.hasNext()) {
                val activity = it.next().get()
                if (activity == null) {
                    it.remove()
                    continue
                }
                // Every instance of clazz is kept, including several of the same class.
                if (activity.javaClass != clazz) {
                    it.remove()
                    toFinish.add(activity)
                }
            }
        }
        for (a in toFinish) {
            a.finish()
        }
    }

    /**
     * Returns a snapshot list of all alive activities in stack.
     */
    fun getAllActivity(): List<Activity> {
        val result = mutableListOf<Activity>()
        synchronized(tasks) {
            removeInvalidReferencesLocked()
            for (ref in tasks) {
                ref.get()?.let { result.add(it) }
            }
        }
        // This is a copy, so later push or pop calls do not change it.
        return result
    }

    /**
     * Returns true if activity or context is destroyed or finishing.
     * Accepts both Activity and Context (will unwrap to Activity).
     */
    fun isActivityDestroy(context: Context): Boolean {
        val activity = findActivity(context)
        // Returns true when the context does not wrap an Activity, such as an application context.
        return activity == null || activity.isDestroyed || activity.isFinishing
    }

    /**
     * Returns true if an activity of [clazz] exists in stack.
     */
    fun isActivityExistsInStack(clazz: Class<out Activity>?): Boolean {
        if (clazz == null) return false
        val all = getAllActivity()
        if (all.isEmpty()) return false
        for (a in all) {
            if (a.javaClass == clazz) return true
        }
        return false
    }

    /**
     * Returns true if top activity in stack is one of [clazzList].
     */
    fun isActivityForeground(vararg clazzList: Class<out Activity>): Boolean {
        val top = top() ?: return false
        val topClass = top.javaClass
        for (c in clazzList) {
            if (c == topClass) return true
        }
        return false
    }

    /**
     * Remove activity from stack.
     */
    fun pop(activity: Activity) {
        synchronized(tasks) {
            tasks.removeAll {
                val current = it.get()
                // Matches by identity and also removes cleared references along the way.
                current == null || current === activity
            }
        }
    }

    /**
     * Add activity to stack.
     */
    fun push(activity: Activity) {
        synchronized(tasks) {
            // remove invalid refs first
            removeInvalidReferencesLocked()
            // avoid duplicate
            for (ref in tasks) {
                // Identity check: pushing the same instance again keeps its original position.
                if (ref.get() === activity) return
            }
            tasks.add(WeakReference(activity))
        }
    }

    /**
     * Get top Activity in stack.
     */
    fun top(): Activity? {
        val all = getAllActivity()
        // Skips finishing activities, so this is the newest one still alive. Returns null if there
        // is none.
        return all.lastOrNull { !it.isFinishing }
    }
}
