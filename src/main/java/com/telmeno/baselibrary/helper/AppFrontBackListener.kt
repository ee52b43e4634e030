package com.telmeno.baselibrary.helper

import android.app.Activity

/**
 * Lifecycle callbacks for app foreground/background transitions.
 */
interface AppFrontBackListener {
    /**
     * Receives the activity whose start brought the app forward.
     */
    fun onFront(activity: Activity)
    /**
     * Receives the last started activity as it stops.
     */
    fun onBack(activity: Activity)
}
