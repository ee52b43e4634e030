/*
 * Startup task that passes the application to TelmenoSDK.init; it reports level 0 and returns true
 * from onlyMainProcess.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.baselibrary.ext.SyncInitTask

/**
 * TelmenoSDK 初始化任务
 */
class TelmenoSDKInitTask : SyncInitTask() {

    override fun asyncTaskName(): String = "TelmenoSDK init"

    override fun level(): Int = 0

    override fun init(application: Application) {
        TelmenoSDK.init(application)
    }

    override fun onlyMainProcess(): Boolean = true
}
