/*
 * Startup task that sets up DeviceInfoUtils with the application and then constructs a
 * CrashHandler from it, without keeping the handler object; onlyMainProcess returns true.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.exception.CrashHandler
import com.telmeno.baselibrary.ext.SyncInitTask
import com.telmeno.baselibrary.utils.DeviceInfoUtils

class AppInitTask : SyncInitTask() {
    override fun asyncTaskName(): String = "AppInitTask init"
    override fun level(): Int = 0
    override fun init(application: Application) {
        DeviceInfoUtils.init(application)
        CrashHandler(application)
    }

    override fun onlyMainProcess(): Boolean = true
}
