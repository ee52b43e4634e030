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

/**
 * Registers itself for activity callbacks. Only onActivityCreated and onActivityResumed do any
 * work.
 */
class GlobalInitTask : SyncInitTask(), Application.ActivityLifecycleCallbacks {

    private var gpsAndBtManager: GpsAndBtManager? = null

    override fun asyncTaskName(): String ="Global Init"
    override fun level(): Int = 0

    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if(ActivityManager.isActivityExistsInStack(MainActivity::class.java)){
            if(activity is ComponentActivity){
                // Built once, from the first ComponentActivity created while MainActivity is in
                // the stack, and then kept for the life of the process.
                if (gpsAndBtManager == null) {
                    gpsAndBtManager = GpsAndBtManager(activity)
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Runs on every resume, so activities that come back also get the configured bar state.
        SystemBarHelper.hideNavigationBarIfConfigured(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onlyMainProcess(): Boolean = true
}
