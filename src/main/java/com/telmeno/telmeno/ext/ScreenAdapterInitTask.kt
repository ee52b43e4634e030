/*
 * At startup, in the main process, registers a ScreenManage as activity lifecycle callbacks, so it
 * sees every later activity.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.common.screen.ScreenManage
import com.telmeno.baselibrary.ext.SyncInitTask

class ScreenAdapterInitTask : SyncInitTask() {
    override fun asyncTaskName(): String {
        return "ScreenAdapter init "
    }

    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(ScreenManage(application))
    }

    override fun level() = 0

    override fun onlyMainProcess() = true
}
