/*
 * Startup task that initializes Bugly crash reporting and tags reports with the app's custom
 * device UUID. It uses the debug flag twice: once to pick the app id and once as Bugly's
 * debug-mode argument.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.baselibrary.ext.SyncInitTask
import com.telmeno.baselibrary.helper.MyAppHelper
import com.tencent.bugly.crashreport.CrashReport

class CrashInitTask : SyncInitTask() {
    override fun asyncTaskName(): String = "Bugly init "
    override fun level(): Int = 0
    override fun init(application: Application) {
        val userStrategy = CrashReport.UserStrategy(application)
        userStrategy.setDeviceID(AppInfoManager.getCustomDeviceUUID())
        // Debug builds and release builds report under separate app ids.
        val env = if(MyAppHelper.isDebug) "YOUR_BUGLY_DEBUG_APP_ID" else "YOUR_BUGLY_RELEASE_APP_ID"
        CrashReport.initCrashReport(MyAppHelper.application,env,MyAppHelper.isDebug,userStrategy)
    }

    override fun onlyMainProcess(): Boolean = true
}
