/*
 * Keeps the screen-on setting of activities in step with device connection state. Registered as
 * lifecycle callbacks, it turns screen-on for each new activity while any of the four
 * DevicesManager connection checks holds, and clears it when each activity is destroyed. The
 * companion functions switch the setting across every activity that ActivityManager currently
 * lists.
 */
package com.telmeno.telmeno.common.screen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.ext.closeScreenOn
import com.telmeno.telmeno.ext.isOpenScreenOn
import com.telmeno.telmeno.ext.openScreenOn
import com.telmeno.baselibrary.helper.ActivityManager

class ScreenManage(val application: Application) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Checked only at creation, so an activity created before a connection keeps its setting
        // until openAppScreenOn is called.
        if (DevicesManager.isDeviceConnectedUninitialized() || DevicesManager.isConnectSucceed() || DevicesManager.isConnectDevice() || DevicesManager.isConnectCar()){
            activity.openScreenOn()
        } else return


    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        activity.closeScreenOn()
    }
    companion object{
        /**
         * App级别关闭屏幕常亮
         */
        fun closeAppScreenOn(){
            // Only activities whose state differs are touched, so a second call in a row changes
            // nothing.
            ActivityManager.getAllActivity().forEach {
                if (it.isOpenScreenOn()){
                    it.closeScreenOn()
                }
            }
        }

        /**
         * App级别开启屏幕常亮
         */
        fun openAppScreenOn(){
            ActivityManager.getAllActivity().forEach {
                if (!it.isOpenScreenOn()){
                    it.openScreenOn()
                }
            }
        }

    }
}
