/*
 * Declares a synchronous startup task that installs WindowAdaptiveAutoSize on the application,
 * reporting main-process-only and level zero to its runner.
 */
package com.telmeno.baselibrary.ext

import android.app.Application
import com.telmeno.baselibrary.screen.WindowAdaptiveAutoSize

/**
 * 屏幕适配的初始化Task
 */
class ScreenAdaptationTask : SyncInitTask() {

    override fun asyncTaskName(): String {
        return "今日头条屏幕适配"
    }

    override fun onlyMainProcess(): Boolean {
        return true
    }

    override fun level(): Int {
        return 0
    }

    /**
     * All of this task's setup is this single install call.
     */
    override fun init(application: Application) {
        WindowAdaptiveAutoSize.install(application)
    }
}
