/*
 * Initializes LogUtil as a level-0 task limited to the main process, passing the result of
 * isApkInDebug for the application.
 */
package com.telmeno.baselibrary.ext

import android.app.Application
import com.telmeno.baselibrary.log.LogUtil

class LoggerInitTask : SyncInitTask() {

    override fun init(application: Application) {
        LogUtil.initLogger(isApkInDebug(application))
    }

    override fun level(): Int = 0

    override fun asyncTaskName(): String {
        return "Logger"
    }

    override fun onlyMainProcess() = true
}
