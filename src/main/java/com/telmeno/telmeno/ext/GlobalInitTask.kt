/*
 * Startup task that registers itself for the application's activity lifecycle callbacks. On every
 * resume it asks SystemBarHelper to hide the navigation bar if that is configured. It keeps one
 * GpsAndBtManager tied to the first ComponentActivity created while MainActivity is in the stack,
 * and drops both references when that activity is destroyed, so the next qualifying creation
 * builds a new one.
 */
package com.telmeno.telmeno.ext

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.telmeno.telmeno.common.devices.manager.GpsAndBtManager
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.baselibrary.ext.SyncInitTask
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.utils.SystemBarHelper

class GlobalInitTask : SyncInitTask(), Application.ActivityLifecycleCallbacks {

    /**
     * These two fields are assigned and cleared together, so they are either both null or both
     * set.
     */
    private var gpsAndBtManager: GpsAndBtManager? = null
    private var gpsAndBtManagerActivity: Activity? = null

    override fun asyncTaskName(): String ="Global Init"
    override fun level(): Int = 0

    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if(ActivityManager.isActivityExistsInStack(MainActivity::class.java)){
            if(activity is ComponentActivity){
                // Built from the first ComponentActivity created while MainActivity is in
                // the stack, and kept until that activity is destroyed.
                if (gpsAndBtManager == null) {
                    gpsAndBtManager = GpsAndBtManager(activity)
                    gpsAndBtManagerActivity = activity
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        SystemBarHelper.hideNavigationBarIfConfigured(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity comparison means only the owning activity's destruction releases the
        // manager; destroying any other activity leaves it in place. Clearing the activity
        // reference also stops this long-lived callback object from holding a destroyed activity.
        if (activity === gpsAndBtManagerActivity) {
            gpsAndBtManager = null
            gpsAndBtManagerActivity = null
        }

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onlyMainProcess(): Boolean = true
}
